/*
 * Caches one member row's child views so a recycled row can be rebound without looking them up
 * again; the adapter fills every field when it inflates the row.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder {
    final MembersListAdapter adapter;
    TextView nameView;
    TextView designationView;
    ImageView avatarView;
    ImageView deleteView;
    ImageView connectionIndicator;
    TextView requestSendView;
    Button connectButton;

    MemberViewHolder(MembersListAdapter adapter) {
        this.adapter = adapter;
    }
}
