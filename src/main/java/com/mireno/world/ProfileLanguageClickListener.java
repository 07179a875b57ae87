/*
 * Opens ProfileLanguageActivity for the language entry whose contactDetailId was fixed when the
 * listener was made. The screen is started from the LanguageAdapter's activity with the
 * right-to-left slide transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ProfileLanguageClickListener implements View.OnClickListener {

    final LanguageAdapter adapter;
    final String contactDetailId;

    ProfileLanguageClickListener(LanguageAdapter adapter, String contactDetailId) {
        this.adapter = adapter;
        this.contactDetailId = contactDetailId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ProfileLanguageActivity.class);
        intent.putExtra("contact_detail_id", contactDetailId);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
