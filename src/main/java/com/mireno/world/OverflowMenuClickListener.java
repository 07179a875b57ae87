/*
 * Handles the network overflow menu by matching the tapped item's title against a string array.
 * The first entry opens AddNewNetworkActivity with this network's id. Any other item shows a
 * confirm dialog for the network's URL with request code 1.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

class OverflowMenuClickListener implements  PopupMenu.OnMenuItemClickListener{
    final NetworkMemberListActivity activity;

    OverflowMenuClickListener(NetworkMemberListActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String[] mdeleteMenuItems = activity.getResources().getStringArray(R.array.overflow_menu_item_manange_network);

        // Titles are compared as text, so the array's first entry must equal the menu item's title
        // exactly.
        if(item.getTitle().equals(mdeleteMenuItems[0])) {
            Intent sendIntent = new Intent(activity, AddNewNetworkActivity.class);
            sendIntent.putExtra("network_id", activity.networkId);
            activity.startActivity(sendIntent);
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        else {
            String url = "https://api.sample-network.example/1/networks/"+activity.networkId;
            activity.showConfirmDialogIfOnline(activity.getString(R.string.title_dialog_delete),
                    activity.getString(R.string.tv_dialog_text),
                    activity.getString(R.string.btn_dialog_ok),
                    activity.getString(R.string.btn_dialog_cancel),
                    url,
                    1);

        }
        // Returning true marks the click as handled.
        return true;
    }
}
