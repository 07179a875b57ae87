/*
 * Caches the child views of one inflated community row. CommunityListAdapter4 stores it as the
 * row's tag, so recycled rows skip findViewById.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommunityViewHolder4 {
    CircularNetworkImageview avatarView;
    TextView nameView;
    TextView memberCountView;
    TextView postCountView;
    ImageView arrowView;
    ImageView privateIcon;
    ImageView publicIcon;
    RelativeLayout containerView;
    final CommunityListAdapter4 adapter;

    CommunityViewHolder4(CommunityListAdapter4 adapter) {
        this.adapter = adapter;
    }
}
