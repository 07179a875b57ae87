package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Same behaviour as CircleBitmapTarget.
 */
class CircleBitmapTargetAlt extends b
{

	final OwnCommunityActivity activity;

	CircleBitmapTargetAlt(OwnCommunityActivity activity, ImageView view)
	{
		super(view);
		this.activity = activity;
	}

	@Override
	protected void a(Object obj) {
		a((Bitmap)obj);
	}

	@Override
	protected void a(Bitmap resource) 
	{
		ac circularBitmapDrawable = ae.a(activity.getResources(), resource);
		circularBitmapDrawable.a(true);
		// The result also goes to activity.profileImage, not to the constructor's view.
		activity.profileImage.setImageDrawable(circularBitmapDrawable);
	}
	
	
}
