/*
 * Glide target that shows a loaded bitmap as a circle in the summary screen's profileImage, in
 * place of the base class's plain bitmap display.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class SummaryAvatarTarget extends BitmapImageViewTarget {
    final ProfileSummaryActivity activity;

    SummaryAvatarTarget(ProfileSummaryActivity activity, ImageView imageView) {
        // Glide sizes the load against this view, while the finished drawable goes to
        // profileImage.
        super(imageView);
        this.activity = activity;
    }



    @Override
    protected void setResource(Bitmap bitmap) {
        // The drawable is built with context's resources and shown in profileImage.
        android.support.v4.graphics.drawable.RoundedBitmapDrawable imageDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(activity.context.getResources(), bitmap);
        imageDrawable.setCircular(true);

        activity.profileImage.setImageDrawable(imageDrawable);

    }
}
