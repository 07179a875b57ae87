package com.mireno.world;

import android.content.Intent;
import android.view.View;

import com.mireno.world.model.ContactInfo;

/**
 * Opens a profile screen for the tapped contact. The screen it opens depends on the contact's type
 * code.
 */
class ContactItemClickListener2 implements View.OnClickListener {
    final ContactViewHolder7 holder;
    final ContactInfo contact;

    ContactItemClickListener2(ContactViewHolder7 holder, ContactInfo contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // A connected ("CN") contact opens the public profile keyed by getUserId() alone.
        if (contact.getContactType().equals("CN")) {
            intent = new Intent(holder.adapter.activity, PublicProfileActivity.class);
            intent.putExtra("user_id", contact.getUserId());
            holder.adapter.activity.startActivity(intent);
            holder.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            // Every other code passes the contact id, the user id, the duplicate flag and the type
            // code.
            intent = new Intent(holder.adapter.activity, EnvoyCustomProfileSwitcher.class);
            intent.putExtra("contact_id", contact.getContactId());
            intent.putExtra("user_id", contact.getUserId());
            intent.putExtra("duplicate", contact.getDuplicate());
            intent.putExtra("type", contact.getContactType());
            holder.adapter.activity.startActivity(intent);
            holder.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
