/*
 * Glide bitmap target for the comparison report that shows each loaded bitmap as a circle rather
 * than as the plain square image.
 */
package com.mireno.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ComparisonRoundAvatarTarget extends BitmapImageViewTarget {

    final InsightComparisonReportActivity activity;
    final Context context;
    final ImageView imageView;

    /**
     * Glide tracks view, but setResource draws into imageView. Because the two are kept
     * separately, the circular image always lands in imageView. context supplies the resources
     * that the rounded drawable is built with.
     */
    ComparisonRoundAvatarTarget(InsightComparisonReportActivity activity, ImageView view,
                                Context context, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.context = context;
        this.imageView = imageView;
    }

    /**
     * The bitmap is wrapped by RoundedBitmapDrawableFactory.create with context's resources, setCircular(true) is set on it, and the result
     * replaces imageView's image.
     */
    @Override
    protected void setResource(Bitmap resource) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
