/*
 * Glide bitmap target that shows a loaded image as a square RoundedBitmapDrawable using the
 * activity's resources.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ChangeSquareAvatarTarget extends BitmapImageViewTarget {

    final MessageDetailViewActivityChange activity;
    /**
     * This is the third constructor argument; the bitmap is drawn here, not into the view handed
     * to super.
     */
    final ImageView imageView;

    ChangeSquareAvatarTarget(MessageDetailViewActivityChange activity, ImageView imageView, ImageView target) {
        super(imageView);
        this.activity = activity;
        this.imageView = target;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.activity.getResources(), bitmap);
        // Non-circular with no corner radius, so the image keeps square corners.
        drawable.setCircular(false);
        this.imageView.setImageDrawable(drawable);
    }
}
