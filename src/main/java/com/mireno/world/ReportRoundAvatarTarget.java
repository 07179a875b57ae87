package com.mireno.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Receives the loaded bitmap and shows it in imageView, which may be a different view from the one
 * passed to super.
 */
class ReportRoundAvatarTarget extends b {

    final InsightReportsActivity activity;
    final Context context;
    final ImageView imageView;

    ReportRoundAvatarTarget(InsightReportsActivity activity, ImageView view, Context context, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.context = context;
        this.imageView = imageView;
    }

    /**
     * Wraps the bitmap through ae.a with context's resources, sets a(true) on it, then shows it in
     * imageView.
     */
    @Override
    protected void a(Bitmap resource) {
        android.support.v4.c.a.ac drawable = android.support.v4.c.a.ae.a(context.getResources(), resource);
        drawable.a(true);
        imageView.setImageDrawable(drawable);
    }
}
