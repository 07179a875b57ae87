/*
 * Caches the name, title, invited label, avatar and checkbox views of one member row. This lets
 * MemberListAdapter3 look them up only when a row is inflated.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder6 {
    TextView nameView;
    TextView titleView;
    TextView invitedView;
    ImageView avatarView;
    CheckBox checkBox;
    final MemberListAdapter3 adapter;

    MemberViewHolder6(MemberListAdapter3 adapter) {
        super();
        this.adapter = adapter;
    }
}
