/*
 * Glide bitmap target that shows each loaded image cropped to a circle, not as a plain rectangular
 * bitmap.
 */
package com.mireno.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CircleAvatarTarget extends BitmapImageViewTarget {
    final InsightCompareWithActivity activity;
    final Context context;
    final ImageView imageView;

    CircleAvatarTarget(InsightCompareWithActivity instance, ImageView imageRec, Context ctx, ImageView imageVw) {
        super(imageRec);

        this.activity = instance;
        context = ctx;
        imageView = imageVw;
    }

    /**
     * Replaces Glide's default bitmap assignment. The decoded bitmap is wrapped in a
     * RoundedBitmapDrawable built with context's resources and marked circular. The drawable is
     * then set on imageView, the fourth constructor argument, not on the view handed to super.
     */
    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
