/*
 * Glide bitmap target that the request fragment uses when a row has no avatar URL, so the bundled
 * default avatar is drawn cropped to a circle.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class AvatarDefaultTarget extends BitmapImageViewTarget {
    final ConnectionRequestFragment fragment;
    final ImageView imageView;

    AvatarDefaultTarget(ConnectionRequestFragment owner, ImageView target, ImageView imageView) {
        super(target);
        fragment = owner;
        this.imageView = imageView;
    }

    /**
     * The base implementation is never called, so the image view only gets the circular drawable,
     * which is built with the owning fragment's resources.
     */
    protected void setResource(Bitmap resource) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(fragment.context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
