/*
 * Glide target for manager avatars that makes the loaded bitmap circular using the fragment's
 * activity resources. It shows the result on the second ImageView passed to the constructor, not
 * necessarily the view Glide tracks.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

class RoundedAvatarTargetAlt extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    final ImageView im;
    final ManagersFragment fragment;

    RoundedAvatarTargetAlt(ManagersFragment fragment, ImageView view, ImageView imageview) {
        super(view);
        this.fragment = fragment;
        im=imageview;
    }

    // shows the bitmap as a circular drawable
    @Override
    protected void setResource(Bitmap bitmap1) {
        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(), bitmap1);
        rounded.setCircular(true);
        im.setImageDrawable(rounded);
    }
}
