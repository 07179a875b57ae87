/*
 * Stores the sound switch state as the sound_status preference through the activity's editor.
 */
package com.mireno.world;

import android.widget.CompoundButton;

class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SoundToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change is saved with apply(), which does not block the UI thread.
        if (isChecked)
            this.activity.settingsEditor.putBoolean("sound_status", true).apply();
        else
            this.activity.settingsEditor.putBoolean("sound_status", false).apply();
    }
}
