/*
 * Glide target used when a community has no image URL, receiving the bundled community drawable as
 * a bitmap. setResource makes it a circular RoundedBitmapDrawable with the fragment activity's
 * resources and puts it on the holder's imageView, so placeholder rows look like the round remote
 * images.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class OwnCommunityPlaceholderTarget extends BitmapImageViewTarget
{
	final OwnCommunityListAdapter adapter;
	final OwnCommunityViewHolder holder;

	OwnCommunityPlaceholderTarget(final OwnCommunityListAdapter adapter,
			ImageView view, final OwnCommunityViewHolder holder)
	{
		super(view);
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	protected void setResource(Bitmap bitmap)
	{
		RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
				.create(this.adapter.fragment.getActivity()
						.getResources(), bitmap);
		circularBitmapDrawable.setCircular(true);
		this.holder.imageView.setImageDrawable(circularBitmapDrawable);
	}
}
