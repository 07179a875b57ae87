package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class CircularBitmapTarget extends b {
    final SelectedImagesActivity activity;
    final ImageView imageView;

    CircularBitmapTarget(SelectedImagesActivity paramSelectedImagesActivity, ImageView paramTargetView, ImageView paramImageView) {
        super(paramTargetView);
        this.activity = paramSelectedImagesActivity;
        this.imageView = paramImageView;
    }

    /**
     * The bitmap goes into the third constructor argument, which need not be the view handed to
     * the superclass constructor.
     */
    @Override
    protected void a(Bitmap paramBitmap) {
        android.support.v4.c.a.ac drawable = android.support.v4.c.a.ae.a(this.activity.getResources(), paramBitmap);
        drawable.a(false);
        this.imageView.setImageDrawable(drawable);
    }
}
