/*
 * Glide bitmap target that displays a loaded bitmap cropped to a circle. setResource builds a
 * RoundedBitmapDrawable from the activity's resources, marks it circular and puts it on the stored
 * imageView, a field separate from the view given to the base target.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ListImageTargetAlt extends BitmapImageViewTarget
{
	final ManagedCommunitiesActivity activity;
	final ImageView imageView;

	ListImageTargetAlt(final ManagedCommunitiesActivity activity,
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
