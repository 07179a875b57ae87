/*
 * Glide bitmap target that draws a downloaded avatar as a circle. Glide passes the decoded bitmap
 * to setResource, which wraps it in a circular RoundedBitmapDrawable built from the fragment
 * activity's resources and sets it on the stored view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class AvatarImageTarget extends BitmapImageViewTarget {
    final CommunityManagersFragment fragment;
    final ImageView imageView;

    /**
     * The first view goes to Glide's base target and the second is the one drawn into; loadAvatar
     * passes the same view for both.
     */
    AvatarImageTarget(CommunityManagersFragment fragment, ImageView imageView, ImageView imageView1) {
        super(imageView);
        this.imageView = imageView1;
        this.fragment = fragment;

    }

    @Override
    protected void setResource(Bitmap resource) {
//            Define the RoundedBitmapDrawable
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(), resource);

        // The fragment must still be attached when Glide delivers the bitmap, because the
        // resources come from its activity.
        roundedBitmapDrawable.setCircular(true);

        imageView.setImageDrawable(roundedBitmapDrawable);
    }
}
