package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Sets the loaded bitmap on avatar, which can be a different view from the ImageView handed to the
 * superclass.
 */
class CollaborationRoundedAvatarTarget extends b {
    final CollaborationFragment fragment;
    final ImageView avatar;

    CollaborationRoundedAvatarTarget(CollaborationFragment fragment, ImageView imageView, ImageView avatar) {
        super((ImageView) imageView);
        this.fragment = fragment;
        this.avatar = avatar;
    }

    /**
     * Resources come from getActivity(), so this must run while the fragment is still attached.
     */
    @Override
    protected void a(Bitmap resource) {
        ac circularBitmapDrawable = ae.a(this.fragment.getActivity().getResources(), resource);
        circularBitmapDrawable.a(true);
        this.avatar.setImageDrawable(circularBitmapDrawable);
    }
}
