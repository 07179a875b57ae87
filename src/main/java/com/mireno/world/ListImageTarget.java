/*
 * Glide bitmap target that shows a loaded bitmap as a circle. setResource wraps the bitmap in a
 * RoundedBitmapDrawable built with the activity's resources, makes it circular and sets it on
 * imageView, which is kept apart from the view handed to the base target.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ListImageTarget extends BitmapImageViewTarget
{
	final ManagedCommunitiesActivity activity;
	final ImageView imageView;

	ListImageTarget(final ManagedCommunitiesActivity activity,
			ImageView view, final ImageView imageView)
	{
		super(view);
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	protected void setResource(Bitmap bitmap)
	{
		RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.activity
				.getResources(), bitmap);
		circularBitmapDrawable.setCircular(true);
		this.imageView.setImageDrawable(circularBitmapDrawable);
	}
}
