/*
 * Holds the name, company, checkbox, avatar and clickable row views of one invite-list row, stored
 * as the row's tag for reuse.
 */
package com.mireno.world;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class InviteMemberViewHolder {
    final InviteMemberAdapter adapter;
    TextView textViewName;
    TextView textViewCompany;
    CheckBox checkBox;
    ImageView imageViewAvatar;
    RelativeLayout relativeLayoutRow;

    InviteMemberViewHolder(InviteMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
