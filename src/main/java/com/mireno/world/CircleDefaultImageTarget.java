/*
 * Glide target that loadAvatar uses when there is no URL. The bitmap decoded from the fallback
 * drawable is wrapped in a circular RoundedBitmapDrawable and set on the stored ImageView.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CircleDefaultImageTarget extends BitmapImageViewTarget {
    final ConnectionRequestFragment2 fragment;
    final ImageView imageView;

    /**
     * loadAvatar passes the same view for both arguments. The parent target keeps v, and
     * setResource draws into view.
     */
    CircleDefaultImageTarget(ConnectionRequestFragment2 fragment, ImageView v, ImageView view) {
        super(v);
        this.fragment = fragment;
        imageView = view;
    }

    @Override
    protected void setResource(Bitmap resource) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable defaultAvatar = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(fragment.context.getResources(), resource);
        defaultAvatar.setCircular(true);
        imageView.setImageDrawable(defaultAvatar);
    }
}
