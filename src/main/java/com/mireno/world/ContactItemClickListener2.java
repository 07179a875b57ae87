package com.mireno.world;

import android.content.Intent;
import android.view.View;

import com.mireno.world.model.ContactInfo;

/**
 * Opens a profile screen for the tapped contact. The screen it opens depends on the contact's city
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
        // A connected ("CN") contact opens the public profile keyed by getEmail() alone.
        if (contact.getCity().equals("CN")) {
            intent = new Intent(holder.adapter.activity, PublicProfileActivity.class);
            intent.putExtra("user_id", contact.getEmail());
            holder.adapter.activity.startActivity(intent);
            holder.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            // Every other code passes the contact id (getFax), the user id, the duplicate flag
            // (getAddress) and the type code (getCity).
            intent = new Intent(holder.adapter.activity, EnvoyCustomProfileSwitcher.class);
            intent.putExtra("contact_id", contact.getFax());
            intent.putExtra("user_id", contact.getEmail());
            intent.putExtra("duplicate", contact.getAddress());
            intent.putExtra("type", contact.getCity());
            holder.adapter.activity.startActivity(intent);
            holder.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
