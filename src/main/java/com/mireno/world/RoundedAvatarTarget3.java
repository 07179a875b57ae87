package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

class RoundedAvatarTarget3 extends com.bumptech.glide.g.b.b {
    final ImageView im;
    final ManagersFragment fragment;

    /**
     * view goes to the superclass as the load target, but the finished drawable is set on
     * imageview, which callers may pass as the same view.
     */
    RoundedAvatarTarget3(ManagersFragment fragment, ImageView view, ImageView imageview) {
        super(view);
        this.fragment = fragment;
        im=imageview;
    }

    @Override
    protected void a(Object obj) {
        // The loaded resource must be a Bitmap, or this cast throws.
        a((Bitmap)obj);
    }

    // shows the bitmap as a circular drawable
    @Override
    protected void a(Bitmap bitmap1) {
        ac rounded = ae.a(fragment.getActivity().getResources(), bitmap1);
        rounded.a(true);
            im.setImageDrawable(rounded);
    }
}
