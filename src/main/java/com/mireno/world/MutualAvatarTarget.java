/*
 * Glide target that shows an avatar loaded from a URL in MutualConnectionFragment as a circular
 * drawable.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class MutualAvatarTarget extends BitmapImageViewTarget
{
	final MutualConnectionFragment fragment;
	final ImageView imageView;
	
	MutualAvatarTarget(MutualConnectionFragment fragment, ImageView view, ImageView imageView)
	{
		super(view);
		this.fragment = fragment;
		this.imageView = imageView;
	}
	
	@Override
	protected void setResource(Bitmap bitmap)
	{
		// getActivity() supplies the resources, so the fragment must still be attached when the
		// load completes.
		android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(), bitmap);
		drawable.setCircular(true);
		imageView.setImageDrawable(drawable);
	}
}
