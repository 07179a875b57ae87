/*
 * Groups view references for a recent-activity row layout as package-visible fields, with no
 * constructor and no methods.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RecentActivityViews {

    LinearLayout rootLayout;
    RelativeLayout contactContainer;
    RelativeLayout actionContainer;
    ImageView avatarImage;
    TextView titleText;
    TextView subtitleText;
    TextView timeText;
    ImageView noteIcon;
    ImageView secondaryIcon;
    ImageView badgeIcon;

}
