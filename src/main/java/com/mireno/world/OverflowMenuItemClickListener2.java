/*
 * Acts on a tapped overflow item by comparing its title with the same string resources
 * OverflowMenuClickListener3 used to add it, so a renamed string changes both sides together. The
 * matching items open ManageNetworkActivity, show the delete-all sync dialog or open
 * DuplicateResolutionListActivity.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

class OverflowMenuItemClickListener2 implements PopupMenu.OnMenuItemClickListener {
    final OverflowMenuClickListener3 owner;

    OverflowMenuItemClickListener2(OverflowMenuClickListener3 owner) {
        this.owner = owner;
    }

    public boolean onMenuItemClick(MenuItem item) {
        if (item.getTitle().equals(
                this.owner.activity.getResources().getString(
                        R.string.tv_manage_networks))) {
            Intent intent = new Intent(this.owner.activity, ManageNetworkActivity.class);
            this.owner.activity.startActivity(intent);
            // Each new screen slides in from the right, using the same pair of animations as the
            // other listeners.
            this.owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        } else if (item.getTitle().equals(
                this.owner.activity.getResources().getString(
                        R.string.overflow_delete_all))) {
            this.owner.activity.showSyncDialog(2);
        } else if (item.getTitle().equals(
                this.owner.activity.getResources().getString(
                        R.string.item_resolve_duplicate))) {
            Intent intent = new Intent(this.owner.activity,
                    DuplicateResolutionListActivity.class);
            this.owner.activity.startActivity(intent);
            this.owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            // Any title that matches none of the three strings, including items inflated from
            // popup_menu, opens ImportContactsActivity.
            Intent intent = new Intent(this.owner.activity, ImportContactsActivity.class);
            this.owner.activity.startActivity(intent);
            this.owner.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

        // Returning true marks the click as handled for every item.
        return true;
    }
}
