package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Glide target to show rounded image
 */

class RoundedPhotoTarget extends b {
    final ExperiencesActivity activity;
    final ImageView targetView;

    RoundedPhotoTarget(ExperiencesActivity activity, ImageView imageView, ImageView targetView) {
        super(imageView);
        this.activity = activity;
        this.targetView = targetView;
    }

    /**
     * The result is built with the activity's resources and shown on targetView, not necessarily
     * on the view passed to the superclass.
     */
    @Override
    protected void a(Bitmap resource) {
        android.support.v4.c.a.ac circularBitmapDrawable = android.support.v4.c.a.ae.a(activity.context.getResources(), resource);
        circularBitmapDrawable.a(false);
        targetView.setImageDrawable(circularBitmapDrawable);
    }
}
