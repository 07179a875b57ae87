/*
 * Glide target for rows with an image URL. Once the downloaded bitmap is decoded, it is shown
 * clipped to a circle in the row's image view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Sets the loaded community image as a round drawable to holder
 */
class CommunityImageTarget4 extends BitmapImageViewTarget {

    final CommunityListAdapter5 adapter;
    final CommunityViewHolder6 holder;

    CommunityImageTarget4(CommunityListAdapter5 adapter, ImageView view, CommunityViewHolder6 holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Rounding happens here, after decoding, and uses the activity's resources so the drawable
        // gets the display's density.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), resource);
        drawable.setCircular(true);
        holder.imageView.setImageDrawable(drawable);
    }

}
