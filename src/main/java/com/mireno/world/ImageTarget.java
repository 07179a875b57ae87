/*
 * Glide target for full-size images in MultipleImagesActivity.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Sets the bitmap on imageView, wrapped by RoundedBitmapDrawableFactory.create with setCircular(false). Unlike ProgressHidingTarget, it
 * leaves progressBar untouched.
 */
class ImageTarget extends BitmapImageViewTarget {

    final MultipleImagesActivity activity;
    final ImageView imageView;

    /**
     * view goes to the superclass for Glide's sizing and request tracking, while the bitmap is
     * drawn on imageView; the two are separate arguments.
     */
    ImageTarget(MultipleImagesActivity activity, ImageView view, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {

        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
        // Not circular, and the default corner radius is zero, so the image keeps its rectangular
        // shape.
        circularBitmapDrawable.setCircular(false);
        imageView.setImageDrawable(circularBitmapDrawable);
    }

}
