/*
 * Glide target for the bundled default avatar. It turns the decoded bitmap into a circular
 * drawable using the activity's resources and places it in the row's avatar view, so default
 * avatars look the same as downloaded ones.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class DefaultAvatarBitmapTarget extends BitmapImageViewTarget {
    final ConnectionListAdapter3 adapter;
    final ConnectionViewHolder3 holder;

    DefaultAvatarBitmapTarget(ConnectionListAdapter3 adapter, ImageView imageView,ConnectionViewHolder3 holder) {
        super(imageView);
        this.adapter=adapter;
        this.holder=holder;
    }
    @Override
    protected void setResource( Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable3 = RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), resource);
        circularBitmapDrawable3.setCircular(true);
        holder.avatarView.setImageDrawable(circularBitmapDrawable3);
    }
}
