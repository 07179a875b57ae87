/*
 * Glide bitmap target that shows the loaded image cropped to a circle, placing it on the image
 * view given as the third constructor argument rather than using the default bitmap setter.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class FilterRoundedImageTarget extends BitmapImageViewTarget
{
    final FilterActivity activity;
    final ImageView imageView;
    FilterRoundedImageTarget(final FilterActivity filteractivity, final ImageView targetView, final ImageView imageview)
    {
        super(targetView);
        activity = filteractivity;
        imageView = imageview;
    }

    protected void setResource(final Bitmap bitmap)
    {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(activity.context.getResources(), bitmap);
        // setCircular sets the corner radius to half the bitmap's smaller side, giving a circle.
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
