package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Glide target that shows the loaded bitmap as a circular drawable.
 */
class CircleBitmapTarget extends b
{

	final OwnCommunityActivity activity;

	CircleBitmapTarget(OwnCommunityActivity activity, ImageView view)
	{
		super(view);
		this.activity = activity;
	}

	@Override
	protected void a(Object obj) {
		// Casts and forwards to the Bitmap overload.
		a((Bitmap)obj);
	}

	@Override
	protected void a(Bitmap resource) 
	{
		ac circularBitmapDrawable = ae.a(activity.getResources(), resource);
		circularBitmapDrawable.a(true);
		// Draws into activity.profileImage, not into the view passed to the constructor.
		activity.profileImage.setImageDrawable(circularBitmapDrawable);
	}
}
