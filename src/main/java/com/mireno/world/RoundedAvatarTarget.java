package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Target to load network image using Glide and make it rounded.
 */

class RoundedAvatarTarget extends b {
    final ExperiencesActivity activity;
    final ImageView targetView;

    RoundedAvatarTarget(ExperiencesActivity activity, ImageView imageView, ImageView targetView) {
        super(imageView);
        this.activity = activity;
        this.targetView = targetView;
    }

    /**
     * The drawable is built with the activity's resources and set on targetView, which may differ
     * from the view given to the superclass.
     */
    @Override
    protected void a(Bitmap resource) {

        android.support.v4.c.a.ac circularBitmapDrawable = android.support.v4.c.a.ae.a(activity.context.getResources(), resource);
        circularBitmapDrawable.a(false);
        targetView.setImageDrawable(circularBitmapDrawable);
    }
}
