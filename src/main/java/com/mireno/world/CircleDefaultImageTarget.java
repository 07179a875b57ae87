package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Load target for placeholder avatars. It builds a drawable from the bitmap with the fragment's
 * resources and shows it in imageView.
 */
class CircleDefaultImageTarget extends b {
    final ConnectionRequestFragment2 fragment;
    final ImageView imageView;

    CircleDefaultImageTarget(ConnectionRequestFragment2 fragment, ImageView v, ImageView view) {
        super(v);
        this.fragment = fragment;
        imageView = view;
    }

    @Override
    protected void a(Bitmap resource) {
        android.support.v4.c.a.ac defaultAvatar = android.support.v4.c.a.ae.a(fragment.context.getResources(), resource);
        defaultAvatar.a(true);
        imageView.setImageDrawable(defaultAvatar);
    }
}
