/*
 * Glide bitmap target that the request fragment uses when a row has an avatar URL; the downloaded
 * bitmap is shown cropped to a circle.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class AvatarUrlTarget2 extends BitmapImageViewTarget {
    final ConnectionRequestFragment fragment;
    final ImageView imageView;

    AvatarUrlTarget2(ConnectionRequestFragment owner, ImageView target, ImageView imageView) {
        super(target);
        fragment = owner;
        this.imageView = imageView;
    }

    /**
     * This override does not call the base class, so the stored image view only gets the circular
     * drawable, which is built with the fragment's resources.
     */
    protected void setResource(Bitmap resource) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(fragment.context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
