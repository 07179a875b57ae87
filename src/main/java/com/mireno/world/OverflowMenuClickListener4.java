/*
 * Shows the overflow popup of the contacts screen, listing management actions that
 * OverflowMenuItemListener then matches by title.
 */
package com.mireno.world;

import android.view.View;
import android.widget.PopupMenu;

class OverflowMenuClickListener4 implements View.OnClickListener {
    final VaultActivity activity;

    OverflowMenuClickListener4(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Until the contact_saved preference is true, the click does nothing.
        if (activity.preferences.getBoolean("contact_saved", false)) {

            PopupMenu popup = new PopupMenu(activity.context, v);

            popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
            // Entries are added by title alone, after whatever popup_menu inflates.
            popup.getMenu().add(activity.getResources().getString(R.string.tv_manage_networks));
            // The delete-all entry appears only while at least one non-connected contact exists.
            if (activity.nonConnectedContacts.size() > 0) {
                popup.getMenu().add(activity.getResources().getString(R.string.overflow_delete_all));
            }
            popup.getMenu().add(activity.getResources().getString(R.string.tv_import_contacts));
            popup.getMenu().add(activity.getResources().getString(R.string.resolve_duplicates));
            popup.getMenu().add(activity.getResources().getString(R.string.overflow_add_new_contact));
            popup.setOnMenuItemClickListener(new OverflowMenuItemListener(this));
            popup.show();
        }
    }
}
