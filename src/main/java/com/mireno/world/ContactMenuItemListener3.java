/*
 * Handles the three entries of a contact's popup menu: messaging the contact, choosing networks in
 * a SelectNetworkDialog, or editing custom information. The ids and name given at construction are
 * copied into the launched intent or dialog.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.PopupMenu;

class ContactMenuItemListener3 implements PopupMenu.OnMenuItemClickListener {

    final VaultActivity activity;
    final String contactId;
    final String userName;
    final String userId;

    ContactMenuItemListener3(VaultActivity activity, String contactId, String userName, String userId) {
        this.activity = activity;
        this.contactId = contactId;
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Every branch, and any unknown item, ends by returning true, so the click always counts
        // as handled.
        switch (item.getItemId()) {
            case R.id.send_message:

                Intent intent = new Intent(activity, CreateMessageActivity.class);
                intent.putExtra("user_id", contactId);
                intent.putExtra("name", userName);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.select_network:

                SelectNetworkDialog dialog = new SelectNetworkDialog(activity.context, contactId, 0);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog opens without a title bar and does not close on a touch outside it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case R.id.custom_info:

                Intent intent1 = new Intent(activity, CustomInformationActivity.class);
                // Here userId goes under contact_id and contactId under user_id, with custom_info
                // set to true.
                intent1.putExtra("contact_id", userId);
                intent1.putExtra("user_id", contactId);
                intent1.putExtra("custom_info", true);
                activity.startActivity(intent1);
                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            default:
                break;
        }
        return true;
    }
}
