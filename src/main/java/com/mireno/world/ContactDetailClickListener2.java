package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Opens ClubsAndMembershipsActivity for the contact id captured when the listener was built.
 */
class ContactDetailClickListener2 implements View.OnClickListener {
    final ClubListAdapter2 holder;
    final String contactId;

    ContactDetailClickListener2(ClubListAdapter2 holder, String contactId) {
        this.holder = holder;
        this.contactId = contactId;
    }

    @Override
    public void onClick(View v) {
        Intent viewLinkedMembersIntent = new Intent(holder.activity, ClubsAndMembershipsActivity.class);
        // The screen reads the contact id under the "contact_detail_id" key.
        viewLinkedMembersIntent.putExtra("contact_detail_id", this.contactId);
        this.holder.activity.startActivity(viewLinkedMembersIntent);
        this.holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
