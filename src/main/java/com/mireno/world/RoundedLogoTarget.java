/*
 * Glide bitmap target for a logo that wraps the loaded bitmap in a RoundedBitmapDrawable and shows
 * it in targetView. The view passed to super is not given the bitmap, because setResource is
 * replaced. There is no circular crop and no corner radius.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Target to load network image using Glide and make it rounded.
 */

class RoundedLogoTarget extends BitmapImageViewTarget {
    final ExperiencesActivity activity;
    final ImageView targetView;

    RoundedLogoTarget(ExperiencesActivity activity, ImageView imageView, ImageView targetView) {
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
