/*
 * Glide target for the bundled avatar in CommunityAdapter rows that have no photo. It clips the
 * bitmap to a circle and sets it on the holder's avatar, so these rows match the shape that
 * RoundedAvatarTarget6 gives real photos.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedAvatarFallbackTarget extends BitmapImageViewTarget
{
    final CommunityAdapter adapter;
    final CommunityViewHolder3 holder;
    RoundedAvatarFallbackTarget(final CommunityAdapter adapter, final ImageView view, final CommunityViewHolder3 holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Resources from the activity's context set the drawable's density.
        final RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(adapter.activity.context.getResources(), resource);
        // Circular mode clips to a circle whose diameter is the bitmap's shorter side; the
        // request's centerCrop has already cropped the bitmap to the view.
        circularBitmapDrawable.setCircular(true);
        this.holder.avatar.setImageDrawable(circularBitmapDrawable);
    }
}
