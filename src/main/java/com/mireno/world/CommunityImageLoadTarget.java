/*
 * Glide target for a community list row. The loaded bitmap is wrapped as a circular
 * RoundedBitmapDrawable, built with the owning adapter's activity resources, and set on the row
 * holder's imageView.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CommunityImageLoadTarget extends BitmapImageViewTarget {
    final ContactHolder itemHolder;
    final CommunityProfileAdapter owner;

    CommunityImageLoadTarget(CommunityProfileAdapter owner, ImageView view, ContactHolder itemHolder) {
        super(view);
        this.owner = owner;
        this.itemHolder = itemHolder;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.owner.activity.context.getResources(), bitmap);
        drawable.setCircular(true);
        // The image lands on the holder given at construction, which may differ from the view
        // Glide tracks.
        this.itemHolder.imageView.setImageDrawable(drawable);
    }
}
