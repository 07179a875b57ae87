/*
 * Glide target that wraps each loaded bitmap in a circular drawable and shows it in the detail
 * activity's profileImage.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class EventImageTarget extends BitmapImageViewTarget {
    final EventDetailActivity activity;

    EventImageTarget(EventDetailActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The result is written to activity.profileImage instead of through the base class, so
        // that view gets the image whichever view the load used.
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        activity.profileImage.setImageDrawable(circularBitmapDrawable);
    }
}
