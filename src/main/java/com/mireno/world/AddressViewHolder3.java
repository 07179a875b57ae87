/*
 * Holds the address label and the edit icon of one row, so a recycled row skips findViewById.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

public class AddressViewHolder3 {

	public TextView addressText;
	public ImageView editIcon;
	final AddressListAdapter3 adapter;

	public AddressViewHolder3(AddressListAdapter3 adapter) {
		this.adapter = adapter;
	}
}
