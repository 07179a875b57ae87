package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Puts the result into avatar rather than the ImageView given to the superclass; the two may
 * differ.
 */
class CollaborationAvatarTarget2 extends b {
    final CollaborationFragment fragment;
    final ImageView avatar;

    CollaborationAvatarTarget2(CollaborationFragment fragment, ImageView imageView, ImageView avatar) {
        super((ImageView) imageView);
        this.fragment = fragment;
        this.avatar = avatar;
    }

    /**
     * The fragment must still have an activity here, because its resources are read through
     * getActivity().
     */
    @Override
    protected void a(Bitmap resource) {
        ac circularBitmapDrawable = ae.a(this.fragment.getActivity().getResources(), resource);
        circularBitmapDrawable.a(true);
        this.avatar.setImageDrawable(circularBitmapDrawable);
    }
}
