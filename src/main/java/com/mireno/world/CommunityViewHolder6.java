/*
 * Holds one row's child views. They are found once when the row is inflated in
 * CommunityListAdapter5.getView and kept as the row's tag for reuse.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View Holder for list accessed in CommunityListAdapter5
 */
class CommunityViewHolder6 {

    final CommunityListAdapter5 adapter;

    CommunityViewHolder6(CommunityListAdapter5 adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    TextView memberCountView;
    TextView postCountView;
    CircularNetworkImageview imageView;
    ImageView privateIcon;
    ImageView publicIcon;
    ImageView arrowIcon;
    RelativeLayout container;

}
