/*
 * Glide target that shows a loaded bitmap as a circle in the create-event activity's event image
 * view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CreateEventImageTarget extends BitmapImageViewTarget {

    final CreateEventActivity activity;

    CreateEventImageTarget(CreateEventActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // The result is written to activity.eventImage, not through the wrapped view; Glide still
        // uses the constructor's view for sizing and request tracking.
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(activity.context.getResources(), bitmap);
        // setCircular rounds the drawable into a circle whose diameter is the bitmap's shorter
        // side.
        circularBitmapDrawable.setCircular(true);
        activity.eventImage.setImageDrawable(circularBitmapDrawable);
    }
}
