/*
 * Caches the name, two count views and image of one nested user row. CollaborationUserListAdapter
 * keeps it under tag_102 and fills it in bindUser.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

class UserListViewHolder {
    final CollaborationUserListAdapter adapter;

    UserListViewHolder(CollaborationUserListAdapter adapter)
    {
        this.adapter = adapter;
    }


    TextView userName,connectionCount,contactCount;
    ImageView userImage;
}
