/*
 * Handles a choice from the members fragment's popup menu by comparing the item title with string
 * resources. Connect builds an invitation message and opens InvitationDialog when online. Send
 * message starts CreateMessageActivity. Select network gives the member's id to the host
 * OwnCommunityDetailedActivity and opens SelectNetworkDialog. Any other title is treated as
 * removal: the id goes into selectedUserId and the delete dialog opens if the network is
 * available.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.PopupMenu;

import java.util.TreeMap;

class MemberMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final OwnMembersFragment fragment;
    final TreeMap member;
    /**
     * Holds the display name that showPopupMenu passes in; it is sent as the name extra of the
     * message screen.
     */
    final String memberId;

    MemberMenuItemListener(OwnMembersFragment fragment, TreeMap member, String memberId) {
        this.fragment = fragment;
        this.member = member;
        this.memberId = memberId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getTitle().equals(fragment.getActivity().getResources().getString(R.string.tv_connect))) {
            String contactName;
            // The last name is used when the first name is absent or empty.
            if (member.get("first_name") == null || ((String) member.get("first_name")).equals("")) {
                contactName = (String) member.get("last_name");
            } else {
                contactName = (String) member.get("first_name");
            }
            String connectionDialogTitle = fragment.getActivity().getResources().getString(R.string.tv_connection_dialog_title);
            String buttonText = fragment.getActivity().getResources().getString(R.string.btn_send_connection);
            String connectionMessageTitle = fragment.getActivity().getResources().getString(R.string.msg_conenct_request);
            // The msg_contact text inside the template is replaced with the contact name.
            String connectionMessage = connectionMessageTitle.replace(fragment.getResources().getString(R.string.msg_contact), contactName);
            if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
                AppUtils.showShortToast(fragment.getActivity(), fragment.getActivity().getString(R.string.no_internet));
                // Returned as not handled when offline, after the toast.
                return false;
            } else {
                // Integer.valueOf parses Degree, so it must be a numeric string; 9 is passed as
                // the last argument.
                InvitationDialog connectionRequestDialog = new InvitationDialog(fragment.getActivity(), (String) member.get("connection_preference"), (String) member.get("user_id"),
                        contactName, connectionDialogTitle, buttonText, connectionMessage, Integer.valueOf((String) member.get("Degree")), 9);
                connectionRequestDialog.show();
            }
        } else if (item.getTitle().equals(fragment.getActivity().getResources().getString(R.string.title_send_message))) {
            Intent sendMessageIntent = new Intent(fragment.getActivity(), CreateMessageActivity.class);
            sendMessageIntent.putExtra("user_id", (String) member.get("user_id"));
            sendMessageIntent.putExtra("name", memberId);
            fragment.startActivity(sendMessageIntent);
            fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else if (item.getTitle().equals(fragment.getActivity().getResources().getString(R.string.tv_network_select_network))) {
            ((OwnCommunityDetailedActivity)fragment.getActivity()).setUserId((String) member.get("user_id"));
            // The host activity has just received the id through setUserId; that cast requires the
            // fragment to sit inside OwnCommunityDetailedActivity.
            SelectNetworkDialog dialog2 = new SelectNetworkDialog(fragment.getActivity(), (String) member.get("user_id"), 0);
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.show();
        } else {
            // Stored before the network check so MembersReceiver can find the matching row when
            // the delete result arrives.
            fragment.selectedUserId = (String) member.get("user_id");

            if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
                AppUtils.showShortToast(fragment.getActivity(), fragment.getString(R.string.no_internet));

            } else {
                fragment.showDeleteDialog(fragment.selectedUserId);
            }
        }
        // Every branch except an offline connect reports the click as handled.
        return true;
    }
}
