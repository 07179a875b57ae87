/*
 * Holds the views of one recent-activity row, so getView can fill a recycled row without looking
 * them up again. The adapter stores it as a view tag.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RecentActivityViewHolder {
    TextView activityText;
    RelativeLayout contactContainer;
    TextView timeText;
    ImageView contactImage;
    ImageView noteIcon;
    final RecentActivitiesAdapter adapter;
    RecentActivityViewHolder(RecentActivitiesAdapter adapter){

        this.adapter=adapter;
    }
}
