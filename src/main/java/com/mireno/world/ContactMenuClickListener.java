/*
 * Acts on a popup menu choice for one member of the members list by matching the chosen item's
 * title against localized strings. Connect opens an invitation dialog, send message opens the
 * compose screen, and select network opens a network picker. Any other title records the member's
 * id as the fragment's deletedUserId. The contact map and the display name are fixed when the
 * listener is created.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.PopupMenu;

import java.util.TreeMap;

class ContactMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final MembersFragment host;
    final TreeMap contact;
    final String contactName;

    ContactMenuClickListener(MembersFragment host, TreeMap contact, String contactName) {
        this.host = host;
        this.contact = contact;
        this.contactName = contactName;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Titles are compared with resource strings, so menu items must use these same strings, or
        // only the final else branch can run.
        if (item.getTitle().equals(host.getActivity().getResources().getString(R.string.tv_connect))) {
            String firstName;
            // The greeting name is first_name when present and non-empty, else last_name; for
            // example, an empty first_name makes the last name the greeting.
            if (contact.get("first_name") != null && !((String) contact.get("first_name")).equals(""))
                firstName = ((String) contact.get("first_name"));
            else
                firstName = ((String) contact.get("last_name"));

            String contactDialogTitle = host.getActivity().getResources().getString(R.string.tv_connection_dialog_title);
            String connectionButtonTitle = host.getActivity().getResources().getString(R.string.btn_send_connection);
            // The template's placeholder, itself a resource string, is replaced by the chosen
            // name.
            String connectionMsg = host.getActivity().getResources().getString(R.string.msg_conenct_request).replace(host.getResources().getString(R.string.msg_contact), firstName);

            // This offline path is the only one that returns false; every other path returns true.
            if (!AppUtils.isNetworkAvailable(host.getActivity())) {
                AppUtils.showShortToast(host.getActivity(), host.getActivity().getString(R.string.no_internet));
                return false;
            } else {
                // Degree must be a numeric string, since Integer.valueOf throws
                // NumberFormatException otherwise.
                InvitationDialog connectionRequestDialog = new InvitationDialog(host.getActivity(), ((String) contact.get("connection_preference")), ((String) contact.get("user_id")), firstName, contactDialogTitle, connectionButtonTitle, connectionMsg, Integer.valueOf((String) contact.get("Degree")), 10);
                connectionRequestDialog.show();
            }
        } else if (item.getTitle().equals(host.getActivity().getResources().getString(R.string.title_send_message))) {
            Intent messageIntent = new Intent(host.getActivity(), CreateMessageActivity.class);
            messageIntent.putExtra("user_id", (String) contact.get("user_id"));
            messageIntent.putExtra("name", contactName);
            host.startActivity(messageIntent);
            host.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else if (item.getTitle().equals(host.getActivity().getResources().getString(R.string.tv_network_select_network))) {
            ((EventManagerMemberActivity) host.getActivity()).setUserId((String) contact.get("user_id"));
            // The cast just above requires the host activity to be an EventManagerMemberActivity,
            // and the user id is stored there before the picker opens.
            SelectNetworkDialog dialog = new SelectNetworkDialog(host.getActivity(), (String) contact.get("user_id"), 0);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
        }
        else {
            // Any unmatched title lands here: it only sets deletedUserId on the fragment, and
            // shows a toast when offline.
            host.deletedUserId = (String) contact.get("user_id");
            if (!AppUtils.isNetworkAvailable(host.getActivity()))
                AppUtils.showShortToast(host.getActivity(), host.getString(R.string.no_internet));
        }
        return true;
    }
}
