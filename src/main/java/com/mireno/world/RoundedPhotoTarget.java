/*
 * Glide bitmap target for a photo that wraps each loaded bitmap in a RoundedBitmapDrawable and
 * shows it in targetView instead of the superclass view. Circular cropping is off and no corner
 * radius is set in this class.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target to show rounded image
 */

class RoundedPhotoTarget extends BitmapImageViewTarget {
    final ExperiencesActivity activity;
    final ImageView targetView;

    RoundedPhotoTarget(ExperiencesActivity activity, ImageView imageView, ImageView targetView) {
        super(imageView);
        this.activity = activity;
        this.targetView = targetView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(activity.context.getResources(), resource);
        circularBitmapDrawable.setCircular(false);
        targetView.setImageDrawable(circularBitmapDrawable);
    }
}
