package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class BirthdayAvatarTarget extends b {
    final UpcomingBirthdaysActivity activity;
    final ImageView imageView;

    /**
     * The first image view goes to the superclass. The bitmap is set on the second one, so callers
     * choose which view is updated.
     */
    BirthdayAvatarTarget(UpcomingBirthdaysActivity upcomingBirthdaysActivity, ImageView imageView2, ImageView imageView) {
        super(imageView2);
        this.activity = upcomingBirthdaysActivity;
        this.imageView = imageView;
    }

    /**
     * Casts to Bitmap and forwards to the typed overload; any other result type throws
     * ClassCastException.
     */
    @Override
    protected void a(Object obj) {
        a((Bitmap) obj);
    }

    @Override
    protected void a(Bitmap bitmap) {

        android.support.v4.c.a.ac create = android.support.v4.c.a.ae.a(this.activity.getResources(), bitmap);
        create.a(true);
        this.imageView.setImageDrawable(create);

    }
}
