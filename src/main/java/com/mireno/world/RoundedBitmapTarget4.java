/*
 * Glide bitmap target that shows each loaded bitmap as a circular drawable built with the
 * activity's resources. The superclass is bound to view, which is the view Glide sizes and tracks
 * for the request, while the drawable is placed on the separate imageView field. The two are the
 * same view only if the caller passes the same instance for both parameters.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedBitmapTarget4 extends BitmapImageViewTarget {
    final SearchContactActivity activity;
    final ImageView imageView;

    RoundedBitmapTarget4(
            final SearchContactActivity activity,
            final ImageView view,
            final ImageView imageView
    ) {
        super(view);

        this.activity = activity;
        this.imageView = imageView;
    }

    /**
     * Builds the drawable from activity.context's resources before setting it on imageView.
     */
    @Override
    protected void setResource(final Bitmap bitmap) {
        final RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.context.getResources(),
                bitmap);
        // Circular mode replaces any corner radius on the drawable.
        roundedBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(roundedBitmapDrawable);
    }
}
