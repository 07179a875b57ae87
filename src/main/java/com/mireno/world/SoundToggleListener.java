package com.mireno.world;

import android.widget.CompoundButton;

class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SoundToggleListener(SettingsActivity paramSettingsActivity) {
        this.activity = paramSettingsActivity;
    }

    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // Stores the switch state under sound_status. apply() writes asynchronously and reports no
        // result.
        if (paramBoolean)
            this.activity.settingsEditor.putBoolean("sound_status", true).apply();
        else
            this.activity.settingsEditor.putBoolean("sound_status", false).apply();
    }
}
