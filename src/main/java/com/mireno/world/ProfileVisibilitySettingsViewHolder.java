/*
 * Caches the group-name label of one settings row so the adapter can refill a recycled row
 * directly.
 */
package com.mireno.world;

import android.widget.TextView;

public class ProfileVisibilitySettingsViewHolder {

    // Properties

    final ProfileVisibilitySettingsActivity activity;


    TextView nameText;


    // Constructor

    public ProfileVisibilitySettingsViewHolder(ProfileVisibilitySettingsActivity activity1) {
        activity = activity1;
    }

}
