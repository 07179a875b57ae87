/*
 * Glide target for thumbnails that turns the delivered bitmap into a round drawable.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target that wraps the loaded bitmap in a RoundedBitmapDrawable, built with
 * activity.context's resources, and puts it on imageView.
 */
class RoundedThumbTarget2 extends BitmapImageViewTarget {
    final SharedPostsDetailsActivity activity;
    final ImageView imageView;
    RoundedThumbTarget2(SharedPostsDetailsActivity activity, ImageView view, ImageView imageView) {
        // The parent class is given view, but the round drawable is set on imageView. Pass the
        // same view twice for them to match.
        super(view);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(activity.context.getResources(), resource);
        // With the circular flag set, the RoundedBitmapDrawable draws as a circle, whatever corner
        // radius it had.
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }

}
