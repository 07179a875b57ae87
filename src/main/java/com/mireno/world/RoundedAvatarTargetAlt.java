package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

class RoundedAvatarTargetAlt extends com.bumptech.glide.g.b.b {
    final ImageView im;
    final ManagersFragment fragment;

    /**
     * view is the load target handed to the superclass; the result is drawn into imageview, which
     * may or may not be that view.
     */
    RoundedAvatarTargetAlt(ManagersFragment fragment, ImageView view, ImageView imageview) {
        super(view);
        this.fragment = fragment;
        im=imageview;
    }

    @Override
    protected void a(Object obj) {
        // Loads through this target must produce a Bitmap, or the cast throws.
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
