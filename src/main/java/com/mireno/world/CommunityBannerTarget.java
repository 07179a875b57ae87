package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Shows the loaded bitmap in imageView, which need not be the view passed to super.
 */
class CommunityBannerTarget extends b {
    final CommunitiesActivity activity;
    final ImageView imageView;

    CommunityBannerTarget(CommunitiesActivity activity, ImageView target, ImageView imageView) {
        super(target);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void a(Object resource) {
        // Assumes the resource is a Bitmap; any other type throws ClassCastException here.
        Bitmap sourceBitmap = (Bitmap) resource;
        a(sourceBitmap);
    }

    @Override
    protected void a(Bitmap resource) {
        ac circularBitmapDrawable = ae.a(activity.getResources(), resource);
        circularBitmapDrawable.a(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
