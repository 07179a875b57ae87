/*
 * Glide target that turns the loaded bitmap into a circular RoundedBitmapDrawable and places it in
 * a given ImageView.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedCoverTarget extends BitmapImageViewTarget {
    final ImageView targetView;
    final InsightActivity insightActivity;

    RoundedCoverTarget(InsightActivity activity, ImageView view, ImageView targetView) {
        super(view);
        this.insightActivity = activity;
        this.targetView = targetView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Only targetView receives the drawable; the view passed to the super constructor is not
        // touched here, so both arguments are normally the same ImageView.
        android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(insightActivity.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        targetView.setImageDrawable(circularBitmapDrawable);
    }
}
