package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Shows a URL-loaded author avatar. The bitmap is wrapped by RoundedBitmapDrawableFactory.create and set on holder.profilePic
 * rather than on the view given to super.
 */
class RemoteAvatarTarget extends BitmapImageViewTarget {

    final CommentListAdapter adapter;
    final CommentViewHolder holder;

    RemoteAvatarTarget(CommentListAdapter adapter, ImageView view, CommentViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {

        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(adapter.context.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        holder.profilePic.setImageDrawable(circularBitmapDrawable);
    }

}
