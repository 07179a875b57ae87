/*
 * Holds the child views of one post row, so the adapter can update a reused row without looking
 * the views up again. Only the adapter is set by the constructor. Every view field starts null and
 * is package-private, so the code that builds a row can fill it.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PostViewHolder {
    CheckBox likeCheckBox;
    final SharedPostsAdapter adapter;
    TextView nameView;
    TextView dateView;
    TextView typeView;
    TextView countView;
    TextView shareCountView;
    ImageView avatarView;
    ImageView photoView;
    ImageView iconView;

    LinearLayout extraLayout;
    RelativeLayout contentLayout;
    RelativeLayout footerLayout;
    RelativeLayout actionLayout;
    RelativeLayout shareLayout;
    TextView timeView;
    TextView statusView;
    CheckBox sympathyCheckBox;
    PostViewHolder(SharedPostsAdapter sharedpostsadapter) {
        adapter = sharedpostsadapter;
  }
}
