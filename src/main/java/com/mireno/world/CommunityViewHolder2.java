/*
 * Stores the child views of one inflated community row so CommunityListAdapter2 finds them once
 * per inflation and reuses them when the row is recycled.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommunityViewHolder2 {
	TextView nameView;
	TextView typeView;
	TextView dateView;
	TextView postCountView;
	/**
	 * Cast from the row layout in getView, so the layout's view must be a
	 * CircularNetworkImageview.
	 */
	CircularNetworkImageview communityImage;	
	ImageView privateIcon;
	ImageView publicIcon;	
	RelativeLayout itemContainer;
	RelativeLayout userTypeContainer;
	RelativeLayout rootContainer;
	ImageView arrowIcon;
	final CommunityListAdapter2 adapter;
	
	CommunityViewHolder2(CommunityListAdapter2 adapter1) {
		adapter = adapter1;
	}
}
