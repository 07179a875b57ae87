/*
 * Caches the views of one connection row so getView can fill a recycled row without searching its
 * layout again. It is stored as the row's tag.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ConnectionViewHolder3 {
    RelativeLayout rowLayout;
    CheckBox checkBox;
    TextView nameView;
    ImageView avatarView;
    final ConnectionListAdapter3 adapter;

    ConnectionViewHolder3(ConnectionListAdapter3 adapter) {
        this.adapter=adapter;
    }
}
