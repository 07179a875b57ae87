/*
 * Glide target that draws a loaded bitmap as a circular drawable into the create-event activity's
 * event image view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CreateEventRoundImageTarget extends BitmapImageViewTarget {
    final CreateEventActivity activity;

    CreateEventRoundImageTarget(CreateEventActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // Uses the activity's resources for density, and sets activity.eventImage directly instead
        // of the view wrapped by this target.
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(activity.context.getResources(), bitmap);
        // The circle's diameter is the shorter side of the bitmap, so non-square photos are
        // cropped.
        circularBitmapDrawable.setCircular(true);
        activity.eventImage.setImageDrawable(circularBitmapDrawable);
    }
}
