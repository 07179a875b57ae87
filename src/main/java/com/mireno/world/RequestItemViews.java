/*
 * Holds the views of one request row: names, status, contact and own images, criteria pop-up, time
 * and contact areas.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RequestItemViews
{
    TextView contactName;
    TextView ownName;
    TextView status;
    ImageView contactImage;
    ImageView ownImage;
    ImageView criteriaPopup;
    ImageView time;
    ImageView ownContactArea;
    RelativeLayout contactArea;
}
