package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class SummaryCoverTarget extends b {
    final ProfileSummaryActivity activity;

    SummaryCoverTarget(ProfileSummaryActivity activity, ImageView imageView) {
        super(imageView);
        this.activity = activity;
    }


    @Override
    protected void a(Object resource) {

        // The resource must be a Bitmap; anything else throws ClassCastException.
        this.a((Bitmap) resource);
    }


    @Override
    protected void a(Bitmap bitmap) {
        // Built with context46's resources; the result goes to activity.profileImage.
        android.support.v4.c.a.ac imageDrawable = android.support.v4.c.a.ae.a(activity.context46.getResources(), (Bitmap) bitmap);
        imageDrawable.a(true);

        activity.profileImage.setImageDrawable(imageDrawable);

    }
}
