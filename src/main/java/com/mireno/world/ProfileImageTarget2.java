/*
 * Glide target for ActiveCommunitiesAdapter rows. It wraps the loaded bitmap in a
 * RoundedBitmapDrawable built with the activity's resources, clips it to a circle, and puts it
 * into the holder's networkImage instead of the view passed to super.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ProfileImageTarget2 extends BitmapImageViewTarget
{
    final ActiveCommunitiesAdapter adapter;
    final ContactItemHolder holder;
    ProfileImageTarget2(final ActiveCommunitiesAdapter adapter, final ImageView view, final ContactItemHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(final Bitmap resource) {
        final RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), resource);
        // A circular drawable clips to a circle whose diameter is the bitmap's shorter side.
        circularBitmapDrawable.setCircular(true);
        this.holder.networkImage.setImageDrawable(circularBitmapDrawable);
    }
}
