package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Sets a loaded bitmap, as a drawable built from the host activity's context resources, on the
 * holder's contactImage.
 */
class WorldAvatarTarget extends BitmapImageViewTarget
{
	final AboutMeAdapter host;
	final WorldItemHolder holder;
	
	WorldAvatarTarget(AboutMeAdapter aboutMeAdapter, ImageView view, WorldItemHolder worldItemHolder)
	{
		super(view);
		this.host = aboutMeAdapter;
		this.holder = worldItemHolder;
	}

	@Override
	protected void setResource(Bitmap bitmap)
	{
		android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(host.activity.context.getResources(), bitmap);
		drawable.setCircular(true);
		// The holder's contactImage is read when the bitmap arrives, not when this target was
		// made.
		holder.contactImage.setImageDrawable(drawable);
	}
}
