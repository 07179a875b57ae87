/*
 * Dispatches an overflow popup choice by comparing the item's title with the same string resources
 * used to build the menu. It then opens the matching screen or the delete dialog.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

class OverflowMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final OverflowMenuClickListener4 menuClickListener;

    OverflowMenuItemListener(OverflowMenuClickListener4 menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Titles are compared as text, so each menu entry must keep exactly the string resource it
        // was added with. An item whose title matches none of the four checks falls through to the
        // last branch.
        if(item.getTitle().equals(menuClickListener.activity.getResources().getString(R.string.tv_manage_networks))){

            Intent intent = new Intent(menuClickListener.activity, ManageNetworkActivity.class);
            menuClickListener.activity.startActivity(intent);
            menuClickListener.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        else if(item.getTitle().equals(menuClickListener.activity.getResources().getString(R.string.overflow_delete_all))){
            // Shows the activity's delete dialog, passing 2, instead of starting a screen.
            menuClickListener.activity.showDeleteDialog(2);
        }
        else if(item.getTitle().equals(menuClickListener.activity.getResources().getString(R.string.tv_import_contacts))) {
            Intent intent = new Intent(menuClickListener.activity, ImportContactsActivity.class);
            menuClickListener.activity.startActivity(intent);
            menuClickListener.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        else if(item.getTitle().equals(menuClickListener.activity.getResources().getString(R.string.resolve_duplicates))) {
            Intent intent = new Intent(menuClickListener.activity, DuplicateResolutionListActivity.class);
            menuClickListener.activity.startActivity(intent);
            menuClickListener.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        else {
            // Any other title, including entries inflated from popup_menu, opens
            // AddContactsActivity, built with the activity's context field.
            Intent intent = new Intent(menuClickListener.activity.context, AddContactsActivity.class);
            menuClickListener.activity.startActivity(intent);
            menuClickListener.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        }
        return true;
    }
}
