/*
 * Turns each bitmap Glide delivers into a circular drawable for the profile summary screen and
 * places it in profileImage, instead of letting the base target set the raw bitmap.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

//glide libarary
class SummaryPhotoTarget extends BitmapImageViewTarget {
    final ProfileSummaryActivity activity;

    SummaryPhotoTarget(ProfileSummaryActivity activity, ImageView imageView) {
        // Glide measures this view for the load size; the drawable still ends up in profileImage.
        super(imageView);
        this.activity = activity;
    }



    @Override
    protected void setResource(Bitmap bitmap) {
        // Built with context's resources and shown in profileImage.
        android.support.v4.graphics.drawable.RoundedBitmapDrawable imageDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(activity.context.getResources(), bitmap);
        imageDrawable.setCircular(true);

        activity.profileImage.setImageDrawable(imageDrawable);

    }
}
