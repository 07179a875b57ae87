/*
 * Glide target that makes each loaded bitmap circular and sets it on CreateNewCommunityActivity's
 * communityImageView, whatever view was passed to the constructor. That is the same view
 * CommunityIconTarget fills.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CommunityPhotoTarget extends BitmapImageViewTarget {
    final CreateNewCommunityActivity activity;

    CommunityPhotoTarget(CreateNewCommunityActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.activity.getResources(), bitmap);
        drawable.setCircular(true);
        // Setting the drawable directly replaces the plain-bitmap display that
        // BitmapImageViewTarget would do.
        this.activity.communityImageView.setImageDrawable(drawable);
    }
}
