/*
 * Glide bitmap target that makes each loaded bitmap circular and shows it on a separate avatar
 * view on a collaboration fragment.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CollaborationAvatarTarget2 extends BitmapImageViewTarget {
    final CollaborationFragment fragment;
    final ImageView avatar;

    CollaborationAvatarTarget2(CollaborationFragment fragment, ImageView imageView, ImageView avatar) {
        super(imageView);
        this.fragment = fragment;
        this.avatar = avatar;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Resources are read through the fragment's activity, so the fragment must still be
        // attached when the load completes.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.fragment.getActivity().getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        // Only avatar gets the drawable. This override replaces the superclass behaviour, so the
        // ImageView passed to super gets no bitmap here.
        this.avatar.setImageDrawable(circularBitmapDrawable);
    }
}
