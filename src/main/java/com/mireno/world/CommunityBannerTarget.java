/*
 * Glide target that takes each loaded bitmap, wraps it in a circular RoundedBitmapDrawable built
 * from the activity's resources, and shows it in imageView.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CommunityBannerTarget extends BitmapImageViewTarget {
    final CommunitiesActivity activity;
    final ImageView imageView;

    CommunityBannerTarget(CommunitiesActivity activity, ImageView target, ImageView imageView) {
        super(target);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // This override does not call super, so the plain bitmap is never set on the target view.
        // Only imageView gets the circular drawable, and it may be a different view from the
        // target passed to super.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
