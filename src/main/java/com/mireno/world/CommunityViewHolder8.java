/*
 * Caches the views of one suggestion row so that getView and the image targets can reach them
 * without repeated lookups; the holder is stored in the row's tag.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommunityViewHolder8 {
    ImageView avatarView;
    RelativeLayout container;
    TextView flagText;
    ImageView indicator;
    TextView nameText;
    final CommunityArrayAdapter adapter;

    CommunityViewHolder8(CommunityArrayAdapter communityarrayadapter) {
        super();
        adapter = communityarrayadapter;
    }
}
