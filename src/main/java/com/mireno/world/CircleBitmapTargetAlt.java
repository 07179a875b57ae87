/*
 * Glide bitmap target with the same behaviour as CircleBitmapTarget. setResource turns each loaded
 * bitmap into a circular RoundedBitmapDrawable.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CircleBitmapTargetAlt extends BitmapImageViewTarget
{

	final OwnCommunityActivity activity;

	CircleBitmapTargetAlt(OwnCommunityActivity activity, ImageView view)
	{
		super(view);
		this.activity = activity;
	}

	@Override
	protected void setResource(Bitmap resource) 
	{
		RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
		circularBitmapDrawable.setCircular(true);
		// As in the other target, the result is set on the activity's profileImage field
		// regardless of which view the constructor received.
		activity.profileImage.setImageDrawable(circularBitmapDrawable);
	}
	
	
}
