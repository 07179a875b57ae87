package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class CircularBitmapTargetTwo extends b {
    final SelectedImagesActivity activity;
    final ImageView imageView;

    CircularBitmapTargetTwo(SelectedImagesActivity paramSelectedImagesActivity, ImageView paramTargetView, ImageView paramImageView) {
        super(paramTargetView);
        this.activity = paramSelectedImagesActivity;
        this.imageView = paramImageView;
    }

    /**
     * Works like CircularBitmapTarget: the bitmap lands in the third constructor argument, not
     * necessarily the superclass's view.
     */
    @Override
    protected void a(Bitmap paramBitmap) {
        android.support.v4.c.a.ac drawable = android.support.v4.c.a.ae.a(this.activity.getResources(), paramBitmap);
        drawable.a(false);
        this.imageView.setImageDrawable(drawable);
    }
}
