/*
 * Holds the looked-up child views of one mutual-connection row; MutualListAdapter creates one per
 * inflated row.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MutualViewHolder
{
	ImageView contactImage, connectionIndicator, networkIcon;
	TextView name, designation, requestSent;
	Button inviteButton;
	final MutualListAdapter adapter;
	
	public MutualViewHolder (MutualListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
