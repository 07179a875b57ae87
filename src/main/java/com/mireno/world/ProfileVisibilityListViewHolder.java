/*
 * Holds the name label and privacy button of one visibility row, so a recycled row can be refilled
 * without looking them up again.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.TextView;

public class ProfileVisibilityListViewHolder {

    // Properties

    final ProfileVisibilityListActivity activity;


    TextView nameText;
    Button actionButton;


    // Constructor

    public ProfileVisibilityListViewHolder(ProfileVisibilityListActivity activity1) {
        activity = activity1;

    }

}
