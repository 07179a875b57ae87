/*
 * Glide bitmap target holding UpcomingBirthdaysActivity: each delivered bitmap becomes a circular
 * RoundedBitmapDrawable, created with the activity's resources, on the imageView field.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class BirthdayAvatarTarget extends BitmapImageViewTarget {
    final UpcomingBirthdaysActivity activity;
    final ImageView imageView;

    /**
     * imageView2 goes to super as the view Glide tracks; the drawable itself lands on imageView,
     * and the two arguments are independent.
     */
    BirthdayAvatarTarget(UpcomingBirthdaysActivity upcomingBirthdaysActivity, ImageView imageView2, ImageView imageView) {
        super(imageView2);
        this.activity = upcomingBirthdaysActivity;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap bitmap) {

        // The activity's resources let the factory scale the bitmap for the screen density.
        android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(this.activity.getResources(), bitmap);
        circularBitmapDrawable.setCircular(true);
        this.imageView.setImageDrawable(circularBitmapDrawable);

    }
}
