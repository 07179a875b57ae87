/*
 * Glide target for rows with no image URL. It takes the bitmap Glide decodes from the bundled
 * default drawable and shows it as a circle.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Sets a round drawable to holder
 */
class CommunityDefaultImageTarget extends BitmapImageViewTarget {

    final CommunityListAdapter5 adapter;
    final CommunityViewHolder6 holder;

    CommunityDefaultImageTarget(CommunityListAdapter5 adapter, ImageView view, CommunityViewHolder6 holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Wraps the bitmap in a RoundedBitmapDrawable made circular and sets it on the holder's
        // image view, instead of letting the base class set the plain bitmap.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), resource);
        drawable.setCircular(true);
        holder.imageView.setImageDrawable(drawable);
    }

}
