/*
 * Glide target for the default avatar. It wraps the loaded bitmap in a circular
 * RoundedBitmapDrawable and sets it on the holder's contactImage. The adapter passes that same
 * view to the constructor, so the drawable lands on the view Glide tracks.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ProfileVisitorFallbackImageTarget extends BitmapImageViewTarget {
    final ProfileVisitorsAdapter adapter;
    final ProfileVisitorViewHolder holder;

    // Constructor

    ProfileVisitorFallbackImageTarget(ProfileVisitorsAdapter a, ImageView imageView, ProfileVisitorViewHolder holder1) {
        super(imageView);
        adapter = a;
        holder = holder1;
    }

    // Methods

    @Override
    protected void setResource(Bitmap bitmap) {
        RoundedBitmapDrawable roundedImage = RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), bitmap);
        roundedImage.setCircular(true);
        holder.contactImage.setImageDrawable(roundedImage);
    }

}
