/*
 * Glide bitmap target used by loadAvatar when there is no image URL, so the bitmap it receives is
 * the placeholder drawable itself. The bitmap is wrapped in a RoundedBitmapDrawable built with the
 * fragment's context resources and shown in imageView. loadAvatar passes the same view as both the
 * target view and imageView.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class FallbackImageTarget extends BitmapImageViewTarget
{
    final ConnectRequestFragment2 fragment;
    final ImageView imageView;

    FallbackImageTarget(ConnectRequestFragment2 fragment, ImageView targetView, ImageView imageView)
    {
        super(targetView);
        this.fragment = fragment;
        this.imageView = imageView;
    }

    // Shows the loaded bitmap as a circular drawable
    @Override
    protected void setResource(Bitmap resource)
    {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable =
                android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(fragment.context.getResources(), resource);
        // setCircular sets the corner radius to half the bitmap's smaller side, e.g. 40 for a
        // 120x80 bitmap.
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
