/*
 * Handles a tap on a vault contact's connect/invite button, and does nothing unless the
 * "contact_saved" preference is true. It builds a display name, then picks one of three outcomes.
 * A "C" contact with no invites, no duplicate and a connection preference other than "4" opens an
 * InvitationDialog worded as a connection request. An "I" non-duplicate contact opens one worded
 * as an invitation. Any other contact only hides the row's request text. Before a dialog opens,
 * the position, contact id and invited count are stored on the activity.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mireno.world.model.ContactInfo;

class ConnectClickListener implements View.OnClickListener {
    final VaultContactsAdapter adapter;
    final int position;
    final ContactInfo contact;
    final RecyclerView.ViewHolder holder;

    ConnectClickListener(VaultContactsAdapter adapter, int position, ContactInfo contact, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.contact = contact;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.preferences.getBoolean("contact_saved", false)) {
            // position is the adapter position, which counts the header row, so it is one more
            // than the searchResults index.
            adapter.activity.selectedPosition = position;
            String name = "";
            // Both name parts present gives "First Last", and only a first name gives "First";
            // otherwise getLastName() is used as it is. The text "null" counts as missing, e.g.
            // first "Ana" and last "null" gives "Ana".
            if (contact.getFirstName() != null && !contact.getFirstName().equals("") && !contact.getFirstName().equals("null") && contact.getLastName() != null && !contact.getLastName().equals("") && !contact.getLastName().equals("null")) {
                name = contact.getFirstName() + " " + contact.getLastName();
            } else if (contact.getFirstName() != null && !contact.getFirstName().equals("") && !contact.getFirstName().equals("null")) {
                name = contact.getFirstName();
            } else {
                name = contact.getLastName();
            }
            // getContactType(), getInvitedCount(), getDuplicate() and getConnectionPreference()
            // must be non-null here, as equals is called on each of them.
            if (contact.getContactType().equals("C") && contact.getInvitedCount().equals("0") && contact.getDuplicate().equals("0") && !contact.getConnectionPreference().equals("4")) {
                // This branch requires getInvitedCount() to equal "0", so requestCount is always
                // set to 0 here.
                adapter.activity.requestCount = Integer.parseInt(contact.getInvitedCount());
                adapter.activity.selectedContactId = contact.getContactId();
                String dialogTitleText = adapter.activity.getResources().getString(R.string.tv_connection_dialog_title);
                String invitaionText = adapter.activity.getResources().getString(R.string.btn_send_connection);
                // The message template has its R.string.msg_contact text replaced by the display
                // name.
                String placeHolderText = adapter.activity.getResources().getString(R.string.msg_conenct_request).replace(adapter.activity.getResources().getString(R.string.msg_contact), name);
                InvitationDialog invitationDialog = new InvitationDialog(adapter.activity, contact.getConnectionPreference(), adapter.activity.selectedContactId, name, dialogTitleText, invitaionText, placeHolderText, -1, 3);
                invitationDialog.show();
            } else if (contact.getContactType().equals("I") && contact.getDuplicate().equals("0")) {
                // isFiltered is set only on the invitation path.
                adapter.activity.isFiltered = true;
                // Unlike the "C" branch, any invited count reaches here, so it must be a decimal
                // integer string, or parseInt throws NumberFormatException.
                adapter.activity.requestCount = Integer.parseInt(contact.getInvitedCount());
                adapter.activity.selectedContactId = contact.getContactId();
                String dialogTitleText = adapter.activity.getResources().getString(R.string.tv_invitaion_dialog_title);
                String invitaionText = adapter.activity.getResources().getString(R.string.tv_send);
                String placeHolderText = adapter.activity.getResources().getString(R.string.et_inviting).replace(adapter.activity.getResources().getString(R.string.msg_contact), name);
                InvitationDialog invitationDialog = new InvitationDialog(adapter.activity, contact.getConnectionPreference(), adapter.activity.selectedContactId, name, dialogTitleText, invitaionText, placeHolderText, -1, 3);
                invitationDialog.show();
            } else {
                ((ContactViewHolder7) holder).requestSentText.setVisibility(View.GONE);
            }
        }
    }
}
