/*
 * Holds a contact row's name, change text, avatar and time views, so recycled rows skip view
 * lookups.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

public class ContactViewHolder6 {
        TextView nameView;
        TextView companyView;
        ImageView avatarView;
        TextView timeView;
        final ContactListAdapter3 adapter;

    public ContactViewHolder6(ContactListAdapter3 adapter) {
        this.adapter = adapter;
    }
}
