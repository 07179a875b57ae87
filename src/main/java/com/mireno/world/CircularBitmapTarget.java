package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CircularBitmapTarget extends BitmapImageViewTarget {
    final SelectedImagesActivity activity;
    final ImageView imageView;

    CircularBitmapTarget(SelectedImagesActivity paramSelectedImagesActivity, ImageView paramTargetView, ImageView paramImageView) {
        super(paramTargetView);
        this.activity = paramSelectedImagesActivity;
        this.imageView = paramImageView;
    }

    /**
     * The bitmap goes into the third constructor argument, which need not be the view handed to
     * the superclass constructor.
     */
    @Override
    protected void setResource(Bitmap paramBitmap) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(this.activity.getResources(), paramBitmap);
        drawable.setCircular(false);
        this.imageView.setImageDrawable(drawable);
    }
}
