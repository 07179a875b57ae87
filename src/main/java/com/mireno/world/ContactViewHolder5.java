/*
 * Holds the views of one list_item_contact row, so UnassignedNetworkMemberAdapter can store it as
 * a keyed view tag and skip findViewById on recycled rows.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/*package */class ContactViewHolder5 {
    final UnassignedNetworkMemberListActivity activity;
    ImageView avatarView;
    Button deleteButton;
    TextView nameView;
    TextView designationView;

    ContactViewHolder5(UnassignedNetworkMemberListActivity unassignedNetworkMemberListActivity) {
        this.activity = unassignedNetworkMemberListActivity;
    }
}
