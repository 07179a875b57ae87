/*
 * Toggles the activity's group switch only while connectionNames holds more than two entries; with
 * two or fewer, the switch is forced off. For example, three entries with the switch on turns it
 * off, and two entries always leave it off.
 */
package com.mireno.world;

import android.view.View;

class CheckboxToggleClickListener implements View.OnClickListener {
    final PostMessageActivity activity;

    CheckboxToggleClickListener(PostMessageActivity postMessageActivity) {
        this.activity = postMessageActivity;
    }

    public void onClick(View view) {
        if (this.activity.connectionNames.size() > 2) {
            if (this.activity.groupSwitch.isChecked()) {
                this.activity.groupSwitch.setChecked(false);
                return;
            }
            this.activity.groupSwitch.setChecked(true);
            return;
        }
        this.activity.groupSwitch.setChecked(false);
    }
}
