/*
 * For a connected ("CN") contact, calls the activity's showNetworkPopup with the user id, the
 * contact id, a display name and the tapped view; taps for any other type do nothing. The name is
 * "First Last" when a first name is present and is neither empty nor "null"; otherwise it is the
 * last name alone.
 */
package com.mireno.world;

import android.view.View;

import com.mireno.world.model.ContactInfo;

class NetworkIconClickListener implements View.OnClickListener {
    final VaultContactsAdapter adapter;
    final ContactInfo contact;

    NetworkIconClickListener(VaultContactsAdapter adapter, ContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        String name = "";
        // getContactType() must be non-null.
        if (contact.getContactType().equals("CN")) {
            if (contact.getFirstName() != null && !contact.getFirstName().equals("") && !contact.getFirstName().equals("null")) {
                name = contact.getFirstName() + " " + contact.getLastName();
            } else {
                name = contact.getLastName();
            }
            adapter.activity.showNetworkPopup(contact.getUserId(), contact.getContactId(), name, v);
        }
    }
}
