/*
 * Glide target for the fallback avatar: it wraps the loaded bitmap in a RoundedBitmapDrawable made
 * with the adapter context's resources and sets it on the holder's profilePic.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class DefaultAvatarTarget2 extends BitmapImageViewTarget {

    final CommentListAdapter adapter;
    final CommentViewHolder holder;

    DefaultAvatarTarget2(CommentListAdapter adapter, ImageView view, CommentViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(adapter.context.getResources(), resource);
        // setCircular(true) crops the image to a circle, as RemoteAvatarTarget does, so both
        // avatar paths look alike.
        circularBitmapDrawable.setCircular(true);
        holder.profilePic.setImageDrawable(circularBitmapDrawable);
    }

}
