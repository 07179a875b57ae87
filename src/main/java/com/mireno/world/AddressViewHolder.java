/*
 * Caches a list row's name text and icon so AddressListAdapter skips repeated view lookups.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder {
	
	final AddressListAdapter adapter;
	
	public TextView nameView;
	public ImageView icon;
	
	AddressViewHolder(AddressListAdapter adapter) {
		this.adapter = adapter;
	}

}
