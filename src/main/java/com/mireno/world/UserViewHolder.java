/*
 * Caches the name, two count views and avatar of one CollaborationMultipleAdapter row. The row
 * keeps it in its tag under tag_101.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder {
    final CollaborationMultipleAdapter adapter;

    UserViewHolder(CollaborationMultipleAdapter adapter)
    {
        this.adapter = adapter;
    }


    TextView userName,connectionCount,contactCount;
    ImageView userImage;
}
