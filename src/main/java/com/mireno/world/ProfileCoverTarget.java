/*
 * Glide target that turns a loaded bitmap into a circular RoundedBitmapDrawable for
 * PublicProfileActivity's profile picture. Only setResource is overridden. Placeholder and error
 * drawables therefore still go through BitmapImageViewTarget to the view given to the constructor,
 * without the circular crop.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ProfileCoverTarget extends BitmapImageViewTarget {

    ProfileCoverTarget(final PublicProfileActivity publicProfileActivity, final ImageView view) {
        super(view);
        activity = publicProfileActivity;
    }

    final PublicProfileActivity activity;

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        // Draws into activity.profileImage, not the view passed to super, with resources from
        // activity.context.
        activity.profileImage.setImageDrawable(circularBitmapDrawable);
    }

}
