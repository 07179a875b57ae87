package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/*
 * View holder design pattern to cache views inside each list item
 */
class ConnectionViewHolder5 {
    final ConnectionAdapter adapter;
    /**
     * Set once when the row is inflated, then read back through the row's tag.
     */
    TextView nameView;
    ImageView avatarView;
    CheckBox checkBox;
    RelativeLayout container;
    ConnectionViewHolder5(ConnectionAdapter adapter) {
        this.adapter = adapter;
    }
}
