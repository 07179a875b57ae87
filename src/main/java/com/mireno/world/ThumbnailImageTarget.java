package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Draws each loaded bitmap into imageView, which may differ from the view given to the superclass.
 */
class ThumbnailImageTarget extends b {
    final MembersFragment host;
    final ImageView imageView;

    ThumbnailImageTarget(MembersFragment host, ImageView view, ImageView imageView) {
        super(view);
        this.host = host;
        this.imageView = imageView;
    }

    @Override
    protected void a(Bitmap resource) {
        // host must still be attached to an activity when the bitmap arrives.
        ac circularBitmapDrawable =
                ae.a(host.getActivity().getResources(), resource);
        circularBitmapDrawable.a(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
