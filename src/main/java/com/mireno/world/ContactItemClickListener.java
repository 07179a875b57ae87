/*
 * Opens a profile screen for the tapped row, looked up by position in the activity's
 * visibleContacts, and plays the same slide transition in both cases.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final RelationShipActivity activity;

    ContactItemClickListener(RelationShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
        // position has to index visibleContacts, so that list must be the one the list view is
        // showing.
        TreeMap<String, String> contact = (TreeMap<String, String>) activity.visibleContacts.get(position);
        // An is_connection above 0 opens PublicProfileActivity with only user_id. A value of 0 or
        // below opens EnvoyCustomProfileSwitcher with contact_id, user_id and type. A missing or
        // non-numeric value makes parseInt throw.
        if (Integer.parseInt(contact.get("is_connection")) > 0) {
            Intent selectedContact = new Intent(activity, PublicProfileActivity.class);
            selectedContact.putExtra("user_id", contact.get("user_id"));
            activity.startActivity(selectedContact);
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            Intent selectedContact = new Intent(activity, EnvoyCustomProfileSwitcher.class);
            selectedContact.putExtra("contact_id", contact.get("contact_id"));
            selectedContact.putExtra("user_id", contact.get("user_id"));
            selectedContact.putExtra("type", contact.get("type"));
            activity.startActivity(selectedContact);
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
