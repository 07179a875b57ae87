/*
 * Glide target that ConnectionAdapter uses when a row has no usable photo. The bundled avatar
 * bitmap is wrapped in a circular RoundedBitmapDrawable, built with the adapter's activity
 * resources, and set on the holder's avatarView, the same view handed to the base target.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ConnectionDefaultAvatarTarget3 extends BitmapImageViewTarget {
    final ConnectionAdapter adapter;
    final ConnectionViewHolder5 holder;

    ConnectionDefaultAvatarTarget3(ConnectionAdapter adapter, ImageView imageView, ConnectionViewHolder5 holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable imageDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(this.adapter.activity.getResources(), bitmap);
        imageDrawable.setCircular(true);
        this.holder.avatarView.setImageDrawable(imageDrawable);
    }
}
