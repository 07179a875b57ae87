/*
 * Holds the name, count and extra text views of one network row for reuse.
 */
package com.mireno.world;

import android.widget.TextView;

class ManageNetworkViewHolder
{
	TextView nameView;
	TextView countView;
	TextView extraView;
	final ManageNetworkActivity activity;

	ManageNetworkViewHolder(final ManageNetworkActivity activity)
	{
		this.activity = activity;
	}
}
