/*
 * Opens the interest and causes screen for one contact detail, using the adapter's aboutMeActivity
 * as the launching context.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ContactDetailClickListener implements View.OnClickListener {
    final InterestAdapter adapter;
    final String contactDetailId;

    ContactDetailClickListener(InterestAdapter adapter, String contactDetailId) {
        this.adapter = adapter;
        this.contactDetailId = contactDetailId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.aboutMeActivity, InterestAndCausesActivity.class);
        // The id travels under the "contact_detail_id" extra key, so the opened screen must read
        // that same key. The slide-in-from-right transition is applied right after startActivity
        // so it replaces the default animation.
        intent.putExtra("contact_detail_id", this.contactDetailId);
        this.adapter.aboutMeActivity.startActivity(intent);
        this.adapter.aboutMeActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
