/*
 * Glide bitmap target for the insight reports list that turns each loaded bitmap into a circular
 * drawable before showing it.
 */
package com.mireno.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ReportAvatarTarget extends BitmapImageViewTarget {

    final InsightReportsActivity activity;
    final Context context;
    final ImageView imageView;

    /**
     * Glide tracks view, but setResource writes into imageView, so the shown image follows
     * imageView. context provides the resources used to build the rounded drawable.
     */
    ReportAvatarTarget(InsightReportsActivity activity, ImageView view, Context context, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.context = context;
        this.imageView = imageView;
    }

    /**
     * Wraps the bitmap through RoundedBitmapDrawableFactory.create with context's resources, sets setCircular(true) on it, then shows it in
     * imageView.
     */
    @Override
    protected void setResource(Bitmap resource) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
