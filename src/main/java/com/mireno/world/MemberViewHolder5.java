/*
 * Caches the child views of one member row so MemberListAdapter2 can refill a recycled row without
 * looking them up again. The holder is stored as the row view's tag.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder5 {

    final MemberListAdapter2 adapter;

    TextView nameView;
    TextView designationView;
    ImageView avatarView;
    TextView invitedView;
    Button inviteButton;
    ImageView connectionView;

    MemberViewHolder5(final MemberListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
