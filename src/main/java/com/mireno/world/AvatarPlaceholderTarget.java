/*
 * Glide bitmap target that loadAvatar uses for the bundled ic_avatar drawable when a member has no
 * image URL. setResource wraps the bitmap in a circular RoundedBitmapDrawable from the fragment
 * activity's resources, so placeholders match the round remote avatars.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class AvatarPlaceholderTarget extends BitmapImageViewTarget {
    final CommunityManagersFragment fragment;
    final ImageView imageView;

    /**
     * Both views are normally the same row image; the second one is where the circular drawable is
     * set.
     */
    AvatarPlaceholderTarget(CommunityManagersFragment fragment, ImageView imageView, ImageView imageView1) {
        super(imageView);
        this.imageView = imageView1;
        this.fragment = fragment;

    }

    @Override
    protected void setResource(Bitmap resource) {
//            Define the RoundedBitmapDrawable
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(), resource);

        roundedBitmapDrawable.setCircular(true);

        imageView.setImageDrawable(roundedBitmapDrawable);
    }
}
