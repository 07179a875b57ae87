/*
 * Handles a pick in the phone-number chooser that RelationShipActivity shows when a contact has
 * several numbers. The action "call" opens the dialer with the chosen number. Any other action,
 * such as "message" from ContactMenuItemListener, opens an SMS compose screen.
 */
package com.mireno.world;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ContactActionItemClickListener implements AdapterView.OnItemClickListener {
    final RelationShipActivity activity;
    final String action;
    final ArrayList phoneNumbers;

    ContactActionItemClickListener(RelationShipActivity activity, String action, ArrayList phoneNumbers) {
        this.activity = activity;
        this.action = action;
        this.phoneNumbers = phoneNumbers;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (this.action.equals("call")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // position indexes phoneNumbers directly, so the list shown must be in the same order
            // as this list.
            intent.setData(Uri.parse("tel:" + this.phoneNumbers.get(position)));
            this.activity.startActivity(intent);
        } else {
            Uri smsUri = Uri.parse("smsto:" + this.phoneNumbers.get(position));
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
            this.activity.startActivity(intent);
        }

    }
}
