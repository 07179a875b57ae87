/*
 * Holds one row's avatar, name, time and description views, so UpdatedContactInfoAdapter can reuse
 * them through the row's tag.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

public class UpdatedContactViewHolder {
    final UpdatedContactInfoAdapter adapter;
    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView companyView;

    public UpdatedContactViewHolder(UpdatedContactInfoAdapter updatedContactInfoAdapter) {
        this.adapter = updatedContactInfoAdapter;
    }
}
