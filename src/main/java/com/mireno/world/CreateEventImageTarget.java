package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * The view given to the constructor goes to the superclass, but the drawable is always set on
 * activity.eventImage.
 */
class CreateEventImageTarget extends b {

    final CreateEventActivity activity;

    CreateEventImageTarget(CreateEventActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void a(Bitmap bitmap) {
        // The drawable is built from the activity context's resources and the received bitmap.
        ac circularBitmapDrawable =
                ae.a(activity.activityContext.getResources(), bitmap);
        circularBitmapDrawable.a(true);
        activity.eventImage.setImageDrawable(circularBitmapDrawable);
    }
}
