/*
 * Caches the views of one visitor row (name, title, visit date in degreeText, request status,
 * avatar, indicators, connect button and network icon) so a recycled row can be refilled without
 * repeated lookups.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ProfileVisitorViewHolder {

    // Properties

    final ProfileVisitorsAdapter adapter;


    TextView nameText;
    TextView designationText;
    TextView requestSentText;
    TextView degreeText;
    ImageView contactImage;
    ImageView connectionIndicator;
    ImageView connectionIndicatorBadge;
    Button connectButton;
    ImageView networkImage;



    // Constructor

    public ProfileVisitorViewHolder(ProfileVisitorsAdapter adapter1) {

        adapter = adapter1;
    }

}
