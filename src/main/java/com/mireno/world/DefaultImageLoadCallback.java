/*
 * Glide target for news feed images that crops each loaded bitmap to a circle and shows it on
 * targetView rather than on the view Glide tracks.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class DefaultImageLoadCallback extends BitmapImageViewTarget {

	final ImageView targetView;
	final MyWorldNewsFeedAdapter owner;

	DefaultImageLoadCallback(MyWorldNewsFeedAdapter owner, ImageView view, ImageView view2) {
		// Glide sizes and tracks the first view; only view2 receives the drawable.
		super(view);
		this.owner = owner;
		targetView = view2;
	}

	@Override
	protected void setResource(Bitmap resource) {
		RoundedBitmapDrawable circularBitmapDrawable =
				RoundedBitmapDrawableFactory.create(owner.context.getResources(), resource);
		circularBitmapDrawable.setCircular(true);
		targetView.setImageDrawable(circularBitmapDrawable);
	}
}
