/*
 * Opens the clubs-and-memberships screen for one contact when tapped, passing the contact id fixed
 * at construction as the "contact_detail_id" extra and sliding the new screen in from the right.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ContactDetailClickListener2 implements View.OnClickListener {
    final ClubListAdapter2 adapter;
    final String contactId;

    ContactDetailClickListener2(ClubListAdapter2 adapter, String contactId) {
        this.adapter = adapter;
        this.contactId = contactId;
    }

    @Override
    public void onClick(View v) {
        Intent viewLinkedMembersIntent = new Intent(adapter.activity, ClubsAndMembershipsActivity.class);
        viewLinkedMembersIntent.putExtra("contact_detail_id", this.contactId);
        this.adapter.activity.startActivity(viewLinkedMembersIntent);
        this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
