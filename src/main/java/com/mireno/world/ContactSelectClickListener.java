/*
 * Handles a tap on a contact row's network icon. For a type "C" contact it builds a display name,
 * stores it in the adapter's selectedName, and opens the activity's connect menu anchored to the
 * tapped view. Other types do nothing.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class ContactSelectClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final TreeMap contact;

    ContactSelectClickListener(ContactAdapter adapter, TreeMap contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        if (contact != null) {
            if (((String)contact.get("type")).equals("C")) {
                // Only an unusable first name is checked, so first "A" with a missing last name
                // gives "A null".
                if (contact.get("first_name") == null || contact.get("first_name").equals("") || contact.get("first_name").equals("null")) {
                    adapter.selectedName = (String) contact.get("last_name");
                } else {
                    adapter.selectedName = contact.get("first_name") + " " + contact.get("last_name");
                }
                adapter.activity.showConnectMenu((String) contact.get("user_id"), (String) contact.get("contact_id"), adapter.selectedName, view);
            }
        }
    }
}
