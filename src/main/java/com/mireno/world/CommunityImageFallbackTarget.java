/*
 * Glide target used by CommunityListAdapter3 when a community has no photo. It wraps the decoded
 * avatar bitmap in a circular RoundedBitmapDrawable, built with the adapter's context resources,
 * and sets it on holder.image. The adapter passes holder.image as the view for the superclass too,
 * so both refer to the same row view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CommunityImageFallbackTarget extends BitmapImageViewTarget {

    final CommunityListAdapter3 adapter;
    final LanguageViewHolder holder;

    CommunityImageFallbackTarget(final CommunityListAdapter3 communityListAdapter3, final ImageView view, final LanguageViewHolder languageViewHolder) {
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
