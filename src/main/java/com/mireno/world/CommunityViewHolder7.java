/*
 * Holds the child views of one community row, looked up once at inflation and kept as the row's
 * tag so that binding a recycled row skips findViewById.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommunityViewHolder7 {
    TextView nameText, memberCountText, postCountText, joinText, memberSinceText, attendingText;
    ImageView communityImage;
    ImageView publicIcon;
    ImageView privateIcon;
    RelativeLayout container;
    final CommunityListAdapter6 adapter;

    CommunityViewHolder7(CommunityListAdapter6 adapter) {
        this.adapter = adapter;
    }
}
