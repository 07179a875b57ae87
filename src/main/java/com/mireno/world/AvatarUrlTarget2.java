package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * The completed image uses fragment.context for resources, so that context must be set when the
 * load finishes.
 */
class AvatarUrlTarget2 extends b {
    final ConnectionRequestFragment fragment;
    final ImageView imageView;

    AvatarUrlTarget2(ConnectionRequestFragment owner, ImageView target, ImageView imageView) {
        super(target);
        fragment = owner;
        this.imageView = imageView;
    }

    /**
     * The untyped resource is cast to Bitmap, so any other type throws ClassCastException.
     */
    protected void a(Object resource) {
        a((Bitmap)resource);
    }

    protected void a(Bitmap resource) {
        android.support.v4.c.a.ac circularBitmapDrawable = android.support.v4.c.a.ae.a(fragment.context.getResources(), resource);
        circularBitmapDrawable.a(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
