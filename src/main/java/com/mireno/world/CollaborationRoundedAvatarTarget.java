/*
 * Glide target that wraps each loaded bitmap in a circular drawable and places it on an avatar
 * view owned by a collaboration fragment.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CollaborationRoundedAvatarTarget extends BitmapImageViewTarget {
    final CollaborationFragment fragment;
    final ImageView avatar;

    CollaborationRoundedAvatarTarget(CollaborationFragment fragment, ImageView imageView, ImageView avatar) {
        super(imageView);
        this.fragment = fragment;
        this.avatar = avatar;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The fragment's activity supplies the Resources, so this relies on the fragment being
        // attached when Glide delivers the bitmap.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.fragment.getActivity().getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        // The result goes to avatar, which may differ from the view given to the superclass. That
        // view receives no bitmap from this override.
        this.avatar.setImageDrawable(circularBitmapDrawable);
    }
}
