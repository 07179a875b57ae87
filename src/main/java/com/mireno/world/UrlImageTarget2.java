package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class UrlImageTarget2 extends b {
    final ShareToNetworkFragment shareToNetworkFragment;
    ImageView imageView;

    UrlImageTarget2(ShareToNetworkFragment fragment, ImageView view, ImageView imageView) {
        super(view);
        this.shareToNetworkFragment = fragment;
        this.imageView = imageView;
    }

    /**
     * Shows the loaded bitmap in imageView, wrapped using the fragment's activity resources.
     * activity must already be set by onCreateView.
     */
    @Override
    protected void a(Bitmap resource) {
        android.support.v4.c.a.ac drawable = android.support.v4.c.a.ae.a(shareToNetworkFragment.activity.getResources(), resource);
        drawable.a(true);
        imageView.setImageDrawable(drawable);
    }
}
