package com.mireno.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Receives the loaded avatar bitmap and shows it in imageView, which may be a different view from
 * the one passed to super.
 */
class ComparisonRoundAvatarTarget extends b {

    final InsightComparisonReportActivity activity;
    final Context context;
    final ImageView imageView;

    ComparisonRoundAvatarTarget(InsightComparisonReportActivity activity, ImageView view,
                                Context context, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.context = context;
        this.imageView = imageView;
    }

    /**
     * The bitmap is wrapped by ae.a with context's resources, a(true) is set on it, and the result
     * replaces imageView's image.
     */
    @Override
    protected void a(Bitmap resource) {
        android.support.v4.c.a.ac drawable = android.support.v4.c.a.ae.a(context.getResources(), resource);
        drawable.a(true);
        imageView.setImageDrawable(drawable);
    }
}
