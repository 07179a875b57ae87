/*
 * Handles taps on the two swipe actions of a contact row: position 0 is message and position 1 is
 * call, in the order SlideMenuBuilder creates them. Each action reads the activity's
 * chosenContactPhones. One number is used at once, several numbers open the number picker, and
 * none shows a toast.
 */
package com.mireno.world;

import android.content.Intent;
import android.net.Uri;

class ContactMenuItemListener implements MenuItemSelectListener {
    final RelationShipActivity activity;

    ContactMenuItemListener(RelationShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int buttonNumber, SlideMenu slideMenu, int position) {

        switch (position) {
            case 0:

                // Show message.

                if (this.activity.chosenContactPhones.size() == 1) {

                    Uri smsUri = Uri.parse("smsto:" + this.activity.chosenContactPhones.get(0));
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    this.activity.startActivity(intent);

                } else if (this.activity.chosenContactPhones.size() > 1) {

                    // The action string passed here is what ContactActionItemClickListener checks;
                    // only "call" dials, so "message" leads to SMS.
                    this.activity.showContactPicker(this.activity.chosenContactPhones, "message");

                } else {

                    NetworkUtils.showShortToast(this.activity, this.activity
                            .getResources().getString(R.string.msg_no_phone_number));
                }

                break;

            case 1:
                if (this.activity.chosenContactPhones.size() == 1) {

                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only fills the dialer with the number; the user still places the
                    // call.
                    intent.setData(Uri.parse("tel:" + this.activity.chosenContactPhones.get(0)));
                    this.activity.startActivity(intent);

                } else if (this.activity.chosenContactPhones.size() > 1) {

                    this.activity.showContactPicker(this.activity.chosenContactPhones, "call");

                } else {

                    NetworkUtils.showShortToast(this.activity, this.activity
                            .getResources().getString(R.string.msg_no_phone_number));
                }

                break;

        }
        // Returns false for every position, including positions other than 0 and 1, which do
        // nothing.
        return false;
    }
}
