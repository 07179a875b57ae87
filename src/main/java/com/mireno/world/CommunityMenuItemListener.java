/*
 * Handles a choice from a member's popup menu in the managers fragment, telling items apart by
 * comparing the clicked title with string resources. Connect checks the network and opens an
 * InvitationDialog. Send message starts CreateMessageActivity with the member's id and name.
 * Select network gives the id to the host OwnCommunityDetailedActivity and opens
 * SelectNetworkDialog. Any other title counts as removal: the id goes into the fragment's
 * selectedUserId and a delete confirmation opens.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.PopupMenu;

import java.util.TreeMap;

class CommunityMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final OwnCommunityManagersFragment fragment;
    final TreeMap member;
    final String memberName;

    CommunityMenuItemListener(OwnCommunityManagersFragment fragment, TreeMap member, String memberName) {
        this.fragment = fragment;
        this.member = member;
        this.memberName = memberName;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Titles are compared as text, so the menu items must be added with exactly these resource
        // strings or they fall through to the removal branch.
        if(item.getTitle().equals(this.fragment.getActivity().getResources().getString(R.string.tv_connect))) {
            String contactName;
            // The greeting name falls back to the last name when the first name is missing or
            // empty: first "Ann", last "Lee" gives "Ann"; an empty first name gives "Lee".
            if(this.member.get("first_name") != null && !((String)this.member.get("first_name")).equals("")) {
                contactName = (String)this.member.get("first_name");
            } else {
                contactName = (String)this.member.get("last_name");
            }

            String dialogTitle = this.fragment.getActivity().getResources().getString(R.string.tv_connection_dialog_title);
            String buttonText = this.fragment.getActivity().getResources().getString(R.string.btn_send_connection);
            // The msg_contact placeholder text inside the request template is replaced with the
            // chosen name.
            String connectionMessage = this.fragment.getActivity().getResources().getString(R.string.msg_conenct_request).replace(this.fragment.getResources().getString(R.string.msg_contact), contactName);
            if(!AppUtils.isNetworkAvailable(this.fragment.getActivity())) {
                AppUtils.showShortToast(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.no_internet));
                // Returning false reports the click as not handled when there is no network.
                return false;
            } else {
                // Degree is parsed with Integer.valueOf, so a value that is not a number throws
                // NumberFormatException here; 8 is passed as the last argument.
                InvitationDialog connectionDialog = new InvitationDialog(this.fragment.getActivity(), (String) this.member.get("connection_preference"), (String)this.member.get("user_id"), contactName, dialogTitle, buttonText, connectionMessage, Integer.valueOf((String)this.member.get("Degree")).intValue(), 8);
                connectionDialog.show();
            }
        } else {
            Intent intent;
            if(item.getTitle().equals(this.fragment.getActivity().getResources().getString(R.string.title_send_message))) {
                intent = new Intent(this.fragment.getActivity(), CreateMessageActivity.class);
                intent.putExtra("user_id", (String)this.member.get("user_id"));
                intent.putExtra("name", this.memberName);
                this.fragment.startActivity(intent);
                this.fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else if(item.getTitle().equals(this.fragment.getActivity().getResources().getString(R.string.tv_network_select_network))) {
                ((OwnCommunityDetailedActivity)this.fragment.getActivity()).setUserId((String)this.member.get("user_id"));
                // The id has just been given to the host activity (the cast requires an
                // OwnCommunityDetailedActivity), and the dialog is opened with the same id.
                SelectNetworkDialog networkDialog = new SelectNetworkDialog(this.fragment.getActivity(), (String)this.member.get("user_id"), 0);
                networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                networkDialog.show();
            } else {
                // The id is stored on the fragment before the network check, so it is kept even
                // when the offline toast ends the attempt.
                this.fragment.selectedUserId = (String)this.member.get("user_id");
                if(AppUtils.isNetworkAvailable(this.fragment.getActivity())) {
                    this.fragment.showDeleteDialog(this.fragment.selectedUserId);
                } else {
                    AppUtils.showShortToast(this.fragment.getActivity(), this.fragment.getString(R.string.no_internet));
                }
            }
        }

        // Every path except an offline connect reports the click as handled, including an offline
        // removal.
        return true;
    }
}
