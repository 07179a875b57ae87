/*
 * Holds a row's child views, looked up once on inflation and kept in the row's tag so recycled
 * rows skip the lookups.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OwnCommunityViewHolder
{
	TextView nameView;
	TextView memberCountView;
	TextView postCountView;
	CircularNetworkImageview imageView;
	ImageView privateIcon;
	ImageView publicIcon;
	RelativeLayout container;
	final OwnCommunityListAdapter owner;

	OwnCommunityViewHolder(final OwnCommunityListAdapter owner)
	{
		this.owner = owner;
	}
}
