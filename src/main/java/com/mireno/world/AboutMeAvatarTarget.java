package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

        /*===============================================================================
         * Custom Glide target that shows the loaded bitmap as a rounded drawable
         * in the profile image.
         * =============================================================================*/
class AboutMeAvatarTarget extends BitmapImageViewTarget {
    final AboutMeActivity activity;

    /**
     * Sets the drawable on activity.profileImage and takes resources from activity.context. Both
     * fields must be set before the load finishes.
     */
    @Override
    protected void setResource(Bitmap bitmap) {

        // round the received bitmap and display it in the image container
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(activity.context.getResources(),
                bitmap);
        bitmapDrawable.setCircular(true);

        activity.profileImage.setImageDrawable(bitmapDrawable);
    }

    AboutMeAvatarTarget(AboutMeActivity aboutmeactivity, ImageView imageView) {
        super(imageView);
        activity = aboutmeactivity;
    }
}
