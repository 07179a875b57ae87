package com.mireno.world;

import android.widget.CompoundButton;

class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    NotificationToggleListener(SettingsActivity paramSettingsActivity) {
        this.activity = paramSettingsActivity;
    }

    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // Stores the switch state under notification_status. apply() writes asynchronously and
        // reports no result.
        if (paramBoolean)
            this.activity.settingsEditor.putBoolean("notification_status", true).apply();
        else
            this.activity.settingsEditor.putBoolean("notification_status", false).apply();
    }
}
