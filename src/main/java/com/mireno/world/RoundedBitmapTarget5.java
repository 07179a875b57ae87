/*
 * A Glide bitmap target that shows each loaded image as a circle. Instead of setting the bitmap
 * directly, it wraps the bitmap in a rounded drawable built with the adapter's activity resources.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedBitmapTarget5 extends BitmapImageViewTarget
{
    final HistoryAdapter adapter;

    RoundedBitmapTarget5(HistoryAdapter adapter, ImageView imageView)
    {
        super(imageView);
        this.adapter = adapter;
    }

    protected void setResource(Bitmap bitmap)
    {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.adapter.activity.getResources(), bitmap);
        // Sets the corner radius to half the bitmap's shorter side, so the image is drawn as a
        // circle rather than a rectangle.
        drawable.setCircular(true);
        this.view.setImageDrawable(drawable);
    }
}
