/*
 * Glide target that wraps each loaded bitmap in a RoundedBitmapDrawable. It puts the result on the
 * ImageView passed as the constructor's second view, not necessarily the view handed to super.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CircularBitmapTarget extends BitmapImageViewTarget {
    final SelectedImagesActivity activity;
    final ImageView imageView;

    CircularBitmapTarget(SelectedImagesActivity activity, ImageView targetView, ImageView imageView) {
        super(targetView);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(this.activity.getResources(), bitmap);
        // setCircular(false) applies no circular crop, and no corner radius is set here, so the
        // bitmap keeps square corners.
        drawable.setCircular(false);
        this.imageView.setImageDrawable(drawable);
    }
}
