/*
 * Caches the title and address texts and the delete and edit icons of one address row;
 * AddressListAdapter2.getView fills it in.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

public class AddressViewHolder2{
    final AddressListAdapter2 adapter;
    public TextView titleText,addressText;
    public ImageView deleteIcon,editIcon;
    public AddressViewHolder2(AddressListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
