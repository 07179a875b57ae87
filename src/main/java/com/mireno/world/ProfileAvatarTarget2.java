/*
 * Glide target that turns a loaded bitmap into a circular RoundedBitmapDrawable, built with
 * resources from the adapter's activity. It draws on holder.networkImage, whichever view was
 * handed to the superclass. Placeholder and error drawables still go through BitmapImageViewTarget
 * to that superclass view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ProfileAvatarTarget2 extends BitmapImageViewTarget {

    final ActiveCommunitiesAdapter adapter;
    final ContactItemHolder holder;

    ProfileAvatarTarget2(final ActiveCommunitiesAdapter activeCommunitiesAdapter, final ImageView view, final ContactItemHolder contactItemHolder) {
        super(view);
        adapter = activeCommunitiesAdapter;
        holder = contactItemHolder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        holder.networkImage.setImageDrawable(circularBitmapDrawable);
    }

}
