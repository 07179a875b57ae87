/*
 * Plain holder for the text, image and layout views of one contact row, plus the adapter passed to
 * its constructor; it has no behavior of its own.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ContactItemHolder {
    TextView nameText, requestSentText, designationText;
    ImageView contactImage, connectionBadge, arrowIcon;
    CircularNetworkImageview networkImage;
    RelativeLayout connectionIcon;
    final ActiveCommunitiesAdapter adapter;

    ContactItemHolder(final ActiveCommunitiesAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
