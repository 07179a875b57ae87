/*
 * Glide target used by the collaboration detail screen. It converts the loaded bitmap into a
 * circular drawable for an avatar image.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * The bitmap goes to avatar, not the ImageView passed to the superclass. Resources come from the
 * activity's context.
 */
class DetailRoundedAvatarTarget extends BitmapImageViewTarget {
    final CollaborationMultipleDetailView activity;
    final ImageView avatar;

    DetailRoundedAvatarTarget(CollaborationMultipleDetailView activity, ImageView imageView, ImageView avatar) {
        super(imageView);
        this.activity = activity;
        this.avatar = avatar;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // activity.context must be non-null when Glide delivers the bitmap, since its Resources
        // build the drawable.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.activity.context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        // Since setResource is overridden, the bitmap is never set on the superclass view by this
        // method. Only avatar changes.
        this.avatar.setImageDrawable(circularBitmapDrawable);
    }
}
