/*
 * Glide target that wraps each loaded bitmap in a circular RoundedBitmapDrawable and shows it in
 * the stored ImageView.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedBitmapTargetB extends BitmapImageViewTarget {
	final CommunityPostAdapter adapter;
	final ImageView imageView;

	RoundedBitmapTargetB(CommunityPostAdapter adapter, ImageView view, ImageView imageView) {
		super(view);
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	protected void setResource(Bitmap resource) {
		final RoundedBitmapDrawable circularBitmapDrawable =
				RoundedBitmapDrawableFactory.create(adapter.context.getResources(), resource);
		circularBitmapDrawable.setCircular(true);
		// The image is set on the imageView field rather than through the base target's view. The
		// two constructor arguments therefore decide separately which view Glide tracks and which
		// view shows the picture.
		imageView.setImageDrawable(circularBitmapDrawable);
	}
}
