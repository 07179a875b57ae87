/*
 * Glide target for a visitor's remote photo, drawn as a circle. setResource wraps the bitmap with
 * RoundedBitmapDrawableFactory using the activity's resources and sets it on holder.contactImage,
 * which is the view the adapter also passes to the superclass.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ProfileVisitorImageTarget extends BitmapImageViewTarget {
    final ProfileVisitorsAdapter adapter;
    final ProfileVisitorViewHolder holder;

    // Constructor

    ProfileVisitorImageTarget(ProfileVisitorsAdapter a, ImageView imageView, ProfileVisitorViewHolder holder1) {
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
