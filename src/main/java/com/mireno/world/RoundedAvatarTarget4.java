/*
 * Glide bitmap target that shows the loaded image as a circle. setResource wraps the bitmap in a
 * circular RoundedBitmapDrawable, built with the fragment activity's resources, and sets it on the
 * stored image view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedAvatarTarget4 extends BitmapImageViewTarget {
    final OwnCommunityManagersFragment fragment;
    final ImageView imageView;

    RoundedAvatarTarget4(OwnCommunityManagersFragment fragment, ImageView view, ImageView imageView) {
        super(view);
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Needs the fragment to still be attached, because the resources come from getActivity().
        android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
