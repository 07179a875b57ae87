/*
 * Holds the widgets of one notification row for the click listeners. The constructor only stores
 * the adapter, so every view field stays null until it is assigned.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewHolder {
    TextView nameView, progressView, inputView;
    RelativeLayout actionRow, actionContainer;
    LinearLayout rowContainer;
    ImageView iconView, avatarView, sendView;
    final NotificationAdapter adapter;

    public ItemViewHolder(NotificationAdapter adapter) {
        this.adapter = adapter;
    }
}
