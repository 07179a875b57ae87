/*
 * Receives a decoded bitmap from Glide and shows it as a circular drawable. It is used when a
 * community has no image URL and the bundled default image is loaded instead.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ResourceImageTarget extends BitmapImageViewTarget {

    final ShareToNetworkFragment shareToNetworkFragment;

    ImageView imageView;

    ResourceImageTarget(ShareToNetworkFragment fragment, ImageView view, ImageView imageView) {
        super(view);
        this.shareToNetworkFragment = fragment;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The activity's resources give the drawable the display density, and setCircular clips it
        // to a circle before it goes into the imageView field.
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(shareToNetworkFragment.activity.getResources(), resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);

    }
}
