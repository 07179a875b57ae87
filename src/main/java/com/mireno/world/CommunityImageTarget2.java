/*
 * Glide target used by CommunityListAdapter3 for a community photo URL. It wraps the decoded
 * bitmap in a circular RoundedBitmapDrawable, built with the adapter's context resources, and sets
 * it on holder.image. Placeholder and error drawables still go through BitmapImageViewTarget, so
 * they appear uncropped.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CommunityImageTarget2 extends BitmapImageViewTarget {

    final CommunityListAdapter3 adapter;
    final LanguageViewHolder holder;

    CommunityImageTarget2(final CommunityListAdapter3 communityListAdapter3, final ImageView view, final LanguageViewHolder languageViewHolder) {
        super(view);
        adapter = communityListAdapter3;
        holder = languageViewHolder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(adapter.context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        holder.image.setImageDrawable(circularBitmapDrawable);
    }

}
