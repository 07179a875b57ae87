/*
 * Glide bitmap target that turns a loaded bitmap into a circular drawable and sets it on
 * iv_connection_image, which can be a different view from the one given to the base target. The
 * drawable is built with the fragment activity's resources.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedAvatarTargetSecondary extends BitmapImageViewTarget {
    final ImageView iv_connection_image;
    final OwnCommunityManagersFragment fragment;

    RoundedAvatarTargetSecondary(OwnCommunityManagersFragment fragment, ImageView view, ImageView iv_connection_image) {
        super(view);
        this.fragment = fragment;
        this.iv_connection_image = iv_connection_image;
    }

    @Override
    protected void setResource(Bitmap resource) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        iv_connection_image.setImageDrawable(circularBitmapDrawable);
    }
}
