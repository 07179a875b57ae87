/*
 * Caches the child views of one list_item_mutual row so ConnectionListAdapter2.getView can refill
 * a recycled row without repeated lookups.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ConnectionViewHolder2
{
	ImageView contactImage, connectionIndicator, networkIcon;
	TextView name, designation, requestSent;
	Button inviteButton;
	final ConnectionListAdapter2 adapter;
	
	public ConnectionViewHolder2 (ConnectionListAdapter2 adapter)
	{
		this.adapter = adapter;
	}
}
