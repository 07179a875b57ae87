/*
 * Glide bitmap target that shows each loaded bitmap cropped to a circle. Glide passes the decoded
 * bitmap to setResource. That method wraps it in a circular RoundedBitmapDrawable built with the
 * activity's resources.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CircleBitmapTarget extends BitmapImageViewTarget
{

	final OwnCommunityActivity activity;

	CircleBitmapTarget(OwnCommunityActivity activity, ImageView view)
	{
		super(view);
		this.activity = activity;
	}

	@Override
	protected void setResource(Bitmap resource) 
	{
		RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
		circularBitmapDrawable.setCircular(true);
		// The drawable goes to the activity's profileImage field, not through this target's own
		// view, so the image lands there whatever view was passed to the constructor.
		activity.profileImage.setImageDrawable(circularBitmapDrawable);
	}
}
