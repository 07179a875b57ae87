package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Draws each loaded bitmap into imageView, which may differ from the view given to the superclass.
 */
class ThumbnailImageTarget extends BitmapImageViewTarget {
    final MembersFragment host;
    final ImageView imageView;

    ThumbnailImageTarget(MembersFragment host, ImageView view, ImageView imageView) {
        super(view);
        this.host = host;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // host must still be attached to an activity when the bitmap arrives.
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(host.getActivity().getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
