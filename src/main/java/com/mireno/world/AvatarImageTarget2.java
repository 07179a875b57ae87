/*
 * Glide bitmap target for the about-me screen: each loaded bitmap is wrapped in a circular
 * RoundedBitmapDrawable built with the activity's resources and set on the activity's profileImage
 * view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class AvatarImageTarget2 extends BitmapImageViewTarget {

    final AboutMeActivity activity;

    AvatarImageTarget2(AboutMeActivity aboutMeActivity, ImageView iView) {
        super(iView);
        this.activity = aboutMeActivity;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(activity.context.getResources(), resource);
        // setCircular(true) rounds the drawable to a circle sized by the bitmap's shorter side.
        circularBitmapDrawable.setCircular(true);
        activity.profileImage.setImageDrawable(circularBitmapDrawable);
    }
}
