/*
 * Holds the child views of one inflated community row, so a recycled row can be rebound without
 * searching its layout again.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommunityViewHolder5 {
    final CommunityAdapter2 communityAdapter2;
    CheckBox checkBox;
    TextView nameView, flagView;
    ImageView imageView;
    RelativeLayout rowLayout;

    CommunityViewHolder5(CommunityAdapter2 adapter2) {
        this.communityAdapter2 = adapter2;
    }
}
