package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Writes every loaded bitmap to activity.eventImage, whatever view was given to the superclass.
 */
class EventHeaderImageTarget extends b {
    final EventDetailActivity activity;

    EventHeaderImageTarget(EventDetailActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void a(Bitmap resource) {
        ac circularBitmapDrawable =
                ae.a(activity.getResources(), resource);
        circularBitmapDrawable.a(true);
        activity.eventImage.setImageDrawable(circularBitmapDrawable);
    }
}
