/*
 * Holds the image view of one social media row, found by id when the holder is created.
 */
package com.mireno.world;

import android.view.View;
import android.widget.ImageView;

public class SocialMediaViewHolder2 extends android.support.v7.widget.RecyclerView.ViewHolder
{
	final SocialMediaAdapter3 adapter;

	public SocialMediaViewHolder2(final SocialMediaAdapter3 adapter, View v)
	{
		super(v);

		this.adapter			=	adapter;

		image 					= 	(ImageView)v.findViewById(R.id.iv_contactImage);
	}

	public ImageView image;
}
