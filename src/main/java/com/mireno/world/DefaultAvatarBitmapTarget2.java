/*
 * Glide target for rows without an image URL: once the bundled default avatar is decoded, it shows
 * it clipped to a circle in the row's contact image.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class DefaultAvatarBitmapTarget2 extends BitmapImageViewTarget
        {
    final RecentActivitiesAdapter adapter;
    final RecentActivityViewHolder holder;
    DefaultAvatarBitmapTarget2(RecentActivitiesAdapter adapter, ImageView view, RecentActivityViewHolder holder){
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }


    /**
     * The drawable is drawn into holder.contactImage rather than the target's own view. The
     * adapter passes the same ImageView for both, so the result is the same view.
     */
    @Override
    protected void setResource(Bitmap bitmap) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(adapter.context.getResources(), bitmap);
        circularBitmapDrawable.setCircular(true);
        holder.contactImage.setImageDrawable(circularBitmapDrawable);
    }

}
