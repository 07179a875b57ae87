/*
 * Caches one row's checkbox and name view so ConnectionMethodAdapter skips findViewById when a row
 * is recycled.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.TextView;

class ConnectionMethodViewHolder {
    TextView nameView;
    CheckBox checkBox;
    final ConnectionPreferenceSettingsActivity activity;

    ConnectionMethodViewHolder(ConnectionPreferenceSettingsActivity activity) {
        this.activity = activity;
    }
}
