package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Shows the loaded bitmap in targetView, which may be a different view from the one passed to
 * super.
 */
class RoundedAvatarTarget2 extends b {
    final ImageView targetView;
    final InsightActivity insightActivity;

    RoundedAvatarTarget2(InsightActivity activity, ImageView view, ImageView targetView) {
        super(view);
        this.insightActivity = activity;
        this.targetView = targetView;
    }

    @Override
    protected void a(Object resource) {
        // Forwards to the Bitmap overload. A resource that is not a Bitmap throws
        // ClassCastException.
        this.a((Bitmap) resource);
    }

    @Override
    protected void a(Bitmap resource) {
        android.support.v4.c.a.ac circularBitmapDrawable = android.support.v4.c.a.ae.a(insightActivity.getResources(), resource);
        circularBitmapDrawable.a(true);
        targetView.setImageDrawable(circularBitmapDrawable);
    }
}
