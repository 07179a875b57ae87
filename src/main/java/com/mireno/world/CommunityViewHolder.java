/*
 * Caches a row's child views, found once when the row is inflated and stored in its tag, so
 * rebinding a recycled row skips the lookups.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommunityViewHolder
{
	TextView nameView;
	TextView memberCountView;
	TextView postCountView;
	CircularNetworkImageview imageView;
	ImageView privateIcon;
	ImageView publicIcon;
	ImageView arrowIcon;
	RelativeLayout container;
	final CommunityListAdapter owner;

	CommunityViewHolder(final CommunityListAdapter owner)
	{
		this.owner = owner;
	}

}
