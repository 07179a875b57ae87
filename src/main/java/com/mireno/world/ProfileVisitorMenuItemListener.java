/*
 * Handles the visitor popup menu. The send_message item opens CreateMessageActivity with the user
 * id and name, and the select_network item shows a SelectNetworkDialog with no title for that
 * user.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.PopupMenu;

class ProfileVisitorMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final ProfileVisitorsActivity activity;
    final String userId;
    final String name;

    // Constructor

    ProfileVisitorMenuItemListener(ProfileVisitorsActivity a, String pId, String n) {
        activity = a;
        userId = pId;
        name = n;
    }

    // Methods

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.send_message:

                Intent intent = new Intent(activity, CreateMessageActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("name", name);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            case R.id.select_network:
                SelectNetworkDialog networkDialog = new SelectNetworkDialog(activity.context, userId, 0);
                // The no-title feature has to be requested before show() builds the dialog's
                // window content.
                networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                networkDialog.show();
                break;
        }
        // Returns true for every item, including ids not matched above, so the menu treats each
        // click as handled.
        return true;
    }

}
