/*
 * Glide bitmap target that displays each loaded bitmap as a circular drawable.
 */
package com.mireno.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CircleImageTarget extends BitmapImageViewTarget {
    final InsightCompareWithActivity activity;
    final Context context;
    final ImageView imageView;

    CircleImageTarget(InsightCompareWithActivity cmpActivity, ImageView imageViewRec, Context ctx, ImageView imageViewIn) {
        super(imageViewRec);
        this.activity = cmpActivity;
        context = ctx;
        imageView = imageViewIn;
    }

    /**
     * Builds a RoundedBitmapDrawable from the bitmap with context's resources and marks it
     * circular so the picture is clipped to a circle. It then sets the drawable on imageView, the
     * fourth constructor argument; the view given to super is not touched here.
     */
    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
