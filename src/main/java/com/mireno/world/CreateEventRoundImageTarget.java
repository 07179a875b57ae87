package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Same body as CreateEventImageTarget: the drawable always goes to activity.eventImage, whichever
 * view the constructor received.
 */
class CreateEventRoundImageTarget extends b {
    final CreateEventActivity activity;

    CreateEventRoundImageTarget(CreateEventActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void a(Bitmap bitmap) {
        ac circularBitmapDrawable =
                ae.a(activity.activityContext.getResources(), bitmap);
        circularBitmapDrawable.a(true);
        activity.eventImage.setImageDrawable(circularBitmapDrawable);
    }
}
