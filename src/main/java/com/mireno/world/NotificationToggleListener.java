/*
 * Saves the switch state as the notification_status preference through the activity's shared
 * editor.
 */
package com.mireno.world;

import android.widget.CompoundButton;

class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    NotificationToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches store the isChecked value, and apply() writes it without blocking.
        if (isChecked)
            this.activity.settingsEditor.putBoolean("notification_status", true).apply();
        else
            this.activity.settingsEditor.putBoolean("notification_status", false).apply();
    }
}
