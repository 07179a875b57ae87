/*
 * Glide target that turns each loaded bitmap into a circular drawable using the activity's
 * resources. The superclass receives view, the view Glide measures and tracks for the load, while
 * the finished drawable is set on imageView. They coincide only when the caller supplies one
 * instance for both constructor parameters.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedBitmapTargetCopy extends BitmapImageViewTarget {
    final SearchContactActivity activity;
    final ImageView imageView;

    RoundedBitmapTargetCopy(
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
        // Circular mode overrides any corner radius set on the drawable.
        roundedBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(roundedBitmapDrawable);
    }
}
