/*
 * Caches the checkbox and method-name views of one recycled preference row so
 * ConnectionPreferencesAdapter skips repeated view lookups.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.TextView;

class ConnectionPreferencesViewHolder {
    CheckBox checkBox;
    TextView textViewMethodName;
    final CommunityPreferenceSettingsActivity activity;

    ConnectionPreferencesViewHolder(CommunityPreferenceSettingsActivity activity) {
        this.activity = activity;
    }
}
