package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Keeps the adapter for its resources and the row holder whose avatarView receives the drawable.
 */
class ConnectionAvatarTarget3 extends b {
    final ConnectionAdapter adapter;
    final ConnectionViewHolder5 holder;

    ConnectionAvatarTarget3(ConnectionAdapter adapter, ImageView imageView, ConnectionViewHolder5 holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void a(Object resource) {
        // The resource must be a Bitmap; anything else throws ClassCastException.
        this.a((Bitmap) resource);
    }

    @Override
    protected void a(Bitmap bitmap) {
        android.support.v4.c.a.ac imageDrawable = android.support.v4.c.a.ae.a(this.adapter.activity.getResources(), (Bitmap) bitmap);
        imageDrawable.a(true);
        this.holder.avatarView.setImageDrawable(imageDrawable);
    }
}
