/*
 * Glide target for community images loaded from a URL. The finished bitmap is wrapped in a rounded
 * drawable and shown as a circle.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class UrlImageTarget2 extends BitmapImageViewTarget {
    final ShareToNetworkFragment shareToNetworkFragment;
    ImageView imageView;

    UrlImageTarget2(ShareToNetworkFragment fragment, ImageView view, ImageView imageView) {
        super(view);
        this.shareToNetworkFragment = fragment;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The drawable goes into the imageView field rather than the target's own view; loadImage
        // passes the same view for both.
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(shareToNetworkFragment.activity.getResources(), resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
