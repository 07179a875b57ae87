/*
 * Handles the popup menu for one contact, using the userId, name and contactId captured when the
 * menu was built. select_network opens a SelectNetworkDialog for the user, send_message opens
 * CreateMessageActivity with user_id and name, and custom_info opens CustomInformationActivity
 * with both ids. The two activities open with the same slide transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.PopupMenu;

class ContactMenuItemListener2 implements PopupMenu.OnMenuItemClickListener {
    final RelationShipActivity activity;
    final String userId;
    final String name;
    final String contactId;

    ContactMenuItemListener2(RelationShipActivity activity, String userId, String name, String contactId) {
        this.activity = activity;
        this.userId = userId;
        this.name = name;
        this.contactId = contactId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.select_network:
                SelectNetworkDialog mNetworkDailog = new SelectNetworkDialog(activity.context, userId, 0);
                // The dialog is shown without a title and ignores taps outside it, so the user
                // must close it from inside.
                mNetworkDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mNetworkDailog.setCanceledOnTouchOutside(false);
                mNetworkDailog.show();
                break;
            case R.id.send_message:
                Intent compose = new Intent(activity, CreateMessageActivity.class);
                compose.putExtra("user_id", userId);
                compose.putExtra("name", name);
                activity.startActivity(compose);
                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.custom_info:
                Intent customIntent = new Intent(activity, CustomInformationActivity.class);
                customIntent.putExtra("contact_id", contactId);
                customIntent.putExtra("user_id", userId);
                // The custom_info flag travels with both ids.
                customIntent.putExtra("custom_info", true);
                activity.startActivity(customIntent);
                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
        }
        // Returning true reports every click as handled, including item ids that match no case.
        return true;
    }
}
