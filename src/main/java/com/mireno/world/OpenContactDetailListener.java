/*
 * Opens EducationActivity for the contact detail id stored when the listener was built. It uses
 * the adapter's activity to start it and slides the new screen in from the right.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenContactDetailListener implements View.OnClickListener {
    final EducationListAdapter owner;
    final String contactDetailId;

    OpenContactDetailListener(EducationListAdapter adapter, String s) {
        owner = adapter;
        contactDetailId = s;
    }

    public void onClick(View view) {
        owner.activity.startActivity((new Intent(owner.activity, EducationActivity.class)).putExtra("contact_detail_id", contactDetailId));
        owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
