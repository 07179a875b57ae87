/*
 * Runs the option picked from showMemberMenu's popup by comparing the clicked title with the same
 * string resources used to build the menu. Connect opens an InvitationDialog addressed by first
 * name. Send message starts CreateMessageActivity. Network selection records the user on the host
 * activity and then shows SelectNetworkDialog. Any other title is treated as removal, which stores
 * selectedUserId on the fragment before confirming; ManagerResponseReceiver later uses it to drop
 * the row.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.PopupMenu;

import java.util.TreeMap;

class MemberMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final CommunityManagersFragment fragment;
    final TreeMap<String, String> member;
    final String memberName;

    MemberMenuItemClickListener(CommunityManagersFragment fragment, TreeMap<String, String> member, String memberName) {
        this.fragment = fragment;
        this.member = member;
        this.memberName = memberName;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        if (menuItem.getTitle().equals(fragment.getActivity().getResources().getString(R.string.tv_connect))) {
            String firstName;
            InvitationDialog dialog;
            // A null or empty first name falls back to the last name; since populateMembers turns
            // JSON null into "", a member with no first name is greeted by last name.
            if (member.get("first_name") != null && !member.get("first_name").equals(""))
                firstName = member.get("first_name");
            else
                firstName = member.get("last_name");
            String titleString = fragment.getActivity().getResources().getString(R.string.tv_connection_dialog_title);
            String actionString = fragment.getActivity().getResources().getString(R.string.btn_send_connection);
            String messageString = fragment.getActivity().getResources().getString(R.string.msg_conenct_request);
            // The msg_contact text inside the template is replaced with that name; if the template
            // doesn't contain it, the message is used unchanged.
            String requestMessage = messageString.replace(fragment.getResources().getString(R.string.msg_contact), firstName);
            // Offline, a toast shows and false is returned, so the click is reported as not
            // handled and no dialog opens.
            if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
                AppUtils.showShortToast(fragment.getActivity(), fragment.getActivity().getString(R.string.no_internet));
                return false;
            }
            // Integer.valueOf needs Degree to be numeric text; any other value throws
            // NumberFormatException.
            dialog = new InvitationDialog(fragment.getActivity(), member.get("connection_preference"), member.get("user_id"), firstName, titleString, actionString, requestMessage, Integer.valueOf(member.get("Degree")), 8);
            dialog.show();

        } else if (menuItem.getTitle().equals(fragment.getActivity().getResources().getString(R.string.title_send_message))) {
            Intent message = new Intent(fragment.getActivity(), CreateMessageActivity.class);
            message.putExtra("user_id", member.get("user_id"));
            message.putExtra("name", memberName);
            fragment.startActivity(message);
            fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        } else if (menuItem.getTitle().equals(fragment.getActivity().getResources().getString(R.string.tv_network_select_network))) {
            ((EventManagerMemberActivity) fragment.getActivity()).setUserId(member.get("user_id"));
            // setUserId on the host activity runs first, so the activity holds the member's id
            // while the dialog is open; the host must be EventManagerMemberActivity for that cast.
            SelectNetworkDialog dialog = new SelectNetworkDialog(fragment.getActivity(), member.get("user_id"), 0);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
        } else {
            // Stored before the dialog opens because the delete broadcast carries no id, and the
            // receiver matches rows against this field.
            fragment.selectedUserId = member.get("user_id");
            if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
                fragment.showDeleteDialog(fragment.selectedUserId);
            } else {
                AppUtils.showShortToast(fragment.getActivity(), fragment.getString(R.string.no_internet));
            }
        }
        return true;
    }
}
