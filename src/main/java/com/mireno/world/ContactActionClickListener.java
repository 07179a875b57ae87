/*
 * Handles the connect or invite button of a contact row. It builds a display name from first_name
 * and last_name. For type "E" it opens the activity's connection-request dialog, and for type "N"
 * its invitation dialog. Before either dialog it stores requestCount and contactId on the
 * activity, where the dialog flow reads them. Any other type hides the row's status text.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import java.util.TreeMap;

class ContactActionClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final TreeMap contact;
    final ContactViewHolder4 holder;

    ContactActionClickListener(ContactAdapter adapter, TreeMap contact, ContactViewHolder4 holder) {
        this.adapter = adapter;
        this.contact = contact;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (contact!=null) {
            String name = "";
            // A null, empty or "null" first name falls back to last_name alone; otherwise an
            // unusable last name gives the first name alone. For example, first "" and last "B"
            // gives "B", and first "A" and last "B" gives "A B".
            if (contact.get("first_name") == null || contact.get("first_name").equals("") || contact.get("first_name").equals("null")) {
                name = (String) contact.get("last_name");
            } else {
                if (contact.get("last_name") == null || contact.get("last_name").equals("") || contact.get("last_name").equals("null"))
                    name = (String) contact.get("first_name");
                else {
                    name = contact.get("first_name") + " " + contact.get("last_name");
                }
            }
            // type must be present, since a null type makes this equals call throw.
            if (((String)contact.get("type")).equals("E")) {
                // reqested_or_invited_count must hold an integer string; a missing or non-numeric
                // value makes parseInt throw a NumberFormatException here.
                adapter.activity.requestCount = Integer.parseInt((String) contact.get("reqested_or_invited_count"));
                adapter.activity.contactId = (String) contact.get("contact_id");
                String title = adapter.activity.getResources().getString(R.string.tv_connection_dialog_title);
                String positiveBtnText = adapter.activity.getResources().getString(R.string.btn_send_connection);
                // The contact placeholder inside the message template is replaced by the built
                // name.
                String message = adapter.activity.getResources().getString(R.string.msg_conenct_request).replace(adapter.activity.getResources().getString(R.string.msg_contact), name);
                adapter.activity.showInvitationDialog(adapter.activity, "", adapter.activity.contactId, name, title, positiveBtnText, message, (String)contact.get("connection_preference"));
            } else if (((String)contact.get("type")).equals("N")) {
                // Only this branch sets isInvitePending; the "E" branch leaves whatever value it
                // held before.
                adapter.activity.isInvitePending = true;
                adapter.activity.requestCount = Integer.parseInt((String) contact.get("reqested_or_invited_count"));
                adapter.activity.contactId = (String) contact.get("contact_id");
                Log.e("mContactId", "" + contact.get("user_id"));
                String title = adapter.activity.getResources().getString(R.string.tv_invitaion_dialog_title);
                String positiveBtnText = adapter.activity.getResources().getString(R.string.tv_send);
                String message = adapter.activity.getResources().getString(R.string.et_inviting).replace(adapter.activity.getResources().getString(R.string.msg_contact), name);
                adapter.activity.showInvitationDialog(adapter.activity, "", adapter.activity.contactId, name, title, positiveBtnText, message, (String)contact.get("connection_preference"));
            } else {
                // Reached for any type other than "E" or "N", and no dialog opens.
                holder.statusText.setVisibility(View.GONE);
            }
        }
    }
}
