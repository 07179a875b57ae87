/*
 * Glide target that shows a loaded avatar bitmap as a circle in a recent-activity row.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ContactBitmapTarget extends BitmapImageViewTarget {
    final RecentActivitiesAdapter adapter;
    final RecentActivityViewHolder holder;
    ContactBitmapTarget(RecentActivitiesAdapter adapter , ImageView view, RecentActivityViewHolder holder){
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The factory uses the context's resources for display density, and setCircular clips the
        // drawable to a circle whose radius is half of its shorter side.
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(adapter.context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        // Overriding setResource replaces Glide's default of setting the square bitmap. The
        // drawable goes to holder.contactImage, which is the same view the adapter passes to the
        // constructor.
        holder.contactImage.setImageDrawable(circularBitmapDrawable);
    }
}
