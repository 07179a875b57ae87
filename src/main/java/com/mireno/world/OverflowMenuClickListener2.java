package com.mireno.world;

import android.view.View;
import android.widget.PopupMenu;

/**
 * OnClickListener for the overflow menu
 */
class OverflowMenuClickListener2 implements View.OnClickListener {

    final PublicProfileActivity activity;

    OverflowMenuClickListener2(final PublicProfileActivity publicProfileActivity) {
        activity = publicProfileActivity;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(activity.context, v);
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

        // The extra items are added by title only. OverflowMenuItemClickListener matches clicks by
        // comparing those titles to this same array, so its order must not change.
        String[] items = activity.getResources().getStringArray(R.array.overflow_items_public_profile);
        // The message, custom information and disconnect items appear only when isConnection is
        // exactly "1"; OverflowMenuItemClickListener handles items[3] with the disconnect dialog.
        if (activity.isConnection != null && activity.isConnection.equals("1")) {
            popup.getMenu().add(items[0]);
            popup.getMenu().add(items[1]);
            popup.getMenu().add(items[3]);
        }
        // A null reportSpamFlag hides items[2], the same as a value of "1".
        if (activity.reportSpamFlag != null && !activity.reportSpamFlag.equals("1")) {
            popup.getMenu().add(items[2]);
        }

        popup.setOnMenuItemClickListener(new OverflowMenuItemClickListener(this));
        popup.show();
    }

}
