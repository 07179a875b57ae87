/*
 * Glide target that crops each loaded bitmap into a circle and shows it in the activity's
 * communityImageView, whichever view was handed to the constructor.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CommunityIconTarget extends BitmapImageViewTarget {
    final CreateNewCommunityActivity activity;

    CommunityIconTarget(CreateNewCommunityActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // The Resources argument sets the drawable's density for this activity.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.activity.getResources(), bitmap);
        drawable.setCircular(true);
        this.activity.communityImageView.setImageDrawable(drawable);
    }
}
