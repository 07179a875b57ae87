package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Follows the same display path as UrlImageTarget2, and is used when the row has no image URL.
 */
class ResourceImageTarget extends b {

    final ShareToNetworkFragment shareToNetworkFragment;

    ImageView imageView;

    ResourceImageTarget(ShareToNetworkFragment fragment, ImageView view, ImageView imageView) {
        super(view);
        this.shareToNetworkFragment = fragment;
        this.imageView = imageView;
    }

    @Override
    protected void a(Bitmap resource) {
        // Needs the fragment's activity field, set in onCreateView, for its resources.
        android.support.v4.c.a.ac drawable = android.support.v4.c.a.ae.a(shareToNetworkFragment.activity.getResources(), resource);
        drawable.a(true);
        imageView.setImageDrawable(drawable);

    }
}
