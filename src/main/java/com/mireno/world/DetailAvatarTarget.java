/*
 * Glide target for the collaboration detail screen that turns each loaded bitmap into a circular
 * RoundedBitmapDrawable and shows it on an avatar view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Draws the loaded bitmap into avatar, which can differ from the superclass's ImageView. Resources
 * are read from context.
 */
class DetailAvatarTarget extends BitmapImageViewTarget {
    final CollaborationMultipleDetailView activity;
    final ImageView avatar;

    DetailAvatarTarget(CollaborationMultipleDetailView activity, ImageView imageView, ImageView avatar) {
        super(imageView);
        this.activity = activity;
        this.avatar = avatar;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Reads activity.context, so that field must be set before any load completes.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.activity.context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        // This override replaces the superclass behaviour, so the ImageView passed to super gets
        // no bitmap here. Only avatar shows the result.
        this.avatar.setImageDrawable(circularBitmapDrawable);
    }
}
