/*
 * Builds and shows the overflow popup for the relationship screen. It starts with the items from
 * R.menu.popup_menu, then adds text items for managing networks, deleting all contacts, resolving
 * duplicates and importing contacts. OverflowMenuItemClickListener2 later tells these items apart
 * by their titles.
 */
package com.mireno.world;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

class OverflowMenuClickListener3 implements View.OnClickListener {
    final RelationShipActivity activity;

    OverflowMenuClickListener3(RelationShipActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(this.activity.context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.getMenu().add(
                this.activity.getResources().getString(
                        R.string.tv_manage_networks));
        // Delete all is left out when there are no network contacts, so that case never reaches
        // showSyncDialog(2).
        if (this.activity.networkContacts.size() > 0) {
            popup.getMenu().add(
                    this.activity.getResources().getString(
                            R.string.overflow_delete_all));
        }

        popup.getMenu().add(
                this.activity.getResources().getString(
                        R.string.item_resolve_duplicate));

        popup.getMenu().add(
                this.activity.getResources().getString(
                        R.string.tv_import_contacts));
        popup.setOnMenuItemClickListener(new OverflowMenuItemClickListener2(this));
        popup.show();
    }
}
