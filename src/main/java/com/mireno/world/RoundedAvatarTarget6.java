/*
 * Glide target for community photos in CommunityAdapter rows. It wraps the bitmap in a
 * RoundedBitmapDrawable, built with the activity context's resources, clips it to a circle, and
 * sets it on the holder's avatar.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedAvatarTarget6 extends BitmapImageViewTarget
{
    final CommunityAdapter adapter;
    final CommunityViewHolder3 holder;
    RoundedAvatarTarget6(final CommunityAdapter adapter, final ImageView view, final CommunityViewHolder3 holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Also receives the error drawable as a bitmap when the URL fails, so the fallback avatar
        // appears circular as well.
        final RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(adapter.activity.context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        this.holder.avatar.setImageDrawable(circularBitmapDrawable);
    }
}
