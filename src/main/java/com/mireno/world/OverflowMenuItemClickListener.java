/*
 * Handles a tap in the public profile's overflow popup by matching the item title against entries
 * of R.array.overflow_items_public_profile. That is the same array OverflowMenuClickListener2 uses
 * for the titles it adds. Index 0 opens CreateMessageActivity, index 1 opens
 * CustomInformationActivity, index 3 shows the disconnect dialog, and any other title opens
 * SelectNetworkDialog.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.PopupMenu;

class OverflowMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final OverflowMenuClickListener2 overflowMenu;

    OverflowMenuItemClickListener(OverflowMenuClickListener2 overflowMenuClickListener) {
        overflowMenu = overflowMenuClickListener;
    }

    // implement PopupMenu.OnMenuItemClickListener
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The array is reloaded from resources for each comparison. Matching is by exact title
        // text, so two equal entries in the array would both match the first branch.
        final String item = overflowMenu.activity.getResources().getStringArray(R.array.overflow_items_public_profile)[0];
        if (menuItem.getTitle().equals(item)) {
            Intent intent = new Intent(overflowMenu.activity, CreateMessageActivity.class);
            intent.putExtra("user_id", overflowMenu.activity.userId);
            // The name comes from the text currently shown in nameText, not from the loaded
            // profile data.
            intent.putExtra("name", overflowMenu.activity.nameText.getText().toString());
            overflowMenu.activity.startActivity(intent);
            overflowMenu.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        } else if (menuItem.getTitle().equals(overflowMenu.activity.getResources().getStringArray(R.array.overflow_items_public_profile)[1])) {
            Intent intent = new Intent(overflowMenu.activity, CustomInformationActivity.class);
            intent.putExtra("user_id", overflowMenu.activity.userId);
            overflowMenu.activity.startActivity(intent);
            overflowMenu.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        } else if (menuItem.getTitle().equals(overflowMenu.activity.getResources().getStringArray(R.array.overflow_items_public_profile)[3])) {
            // disconnect
            overflowMenu.activity.showDisconnectDialog();
        } else {
            // Any other title lands here, including item 2 and any entry inflated from
            // R.menu.popup_menu. This opens SelectNetworkDialog for this user with 1 as its third
            // argument.
            SelectNetworkDialog networkDialog = new SelectNetworkDialog(
                    overflowMenu.activity.context,
                    overflowMenu.activity.userId, 1);
            networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            networkDialog.show();
        }
        // Returns true for every tap, so even an unmatched title counts as handled.
        return true;
    }
}
