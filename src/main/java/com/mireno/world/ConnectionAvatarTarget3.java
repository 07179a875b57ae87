/*
 * Glide target for a connection row's photo loaded from a URL. It wraps the bitmap in a circular
 * RoundedBitmapDrawable, built with the adapter's activity resources, and sets it on the holder's
 * avatarView, which ConnectionAdapter also passes as the target view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ConnectionAvatarTarget3 extends BitmapImageViewTarget {
    final ConnectionAdapter adapter;
    final ConnectionViewHolder5 holder;

    ConnectionAvatarTarget3(ConnectionAdapter adapter, ImageView imageView, ConnectionViewHolder5 holder) {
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
