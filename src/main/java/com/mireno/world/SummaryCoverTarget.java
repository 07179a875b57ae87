/*
 * Glide bitmap target that clips each loaded bitmap to a circle and shows it in the activity's
 * profileImage, taking over from the base class's default display.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class SummaryCoverTarget extends BitmapImageViewTarget {
    final ProfileSummaryActivity activity;

    SummaryCoverTarget(ProfileSummaryActivity activity, ImageView imageView) {
        // The view passed here sets the size Glide loads at; the result itself is routed to
        // profileImage.
        super(imageView);
        this.activity = activity;
    }



    @Override
    protected void setResource(Bitmap bitmap) {
        // Built with context's resources; the result goes to activity.profileImage.
        android.support.v4.graphics.drawable.RoundedBitmapDrawable imageDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(activity.context.getResources(), bitmap);
        imageDrawable.setCircular(true);

        activity.profileImage.setImageDrawable(imageDrawable);

    }
}
