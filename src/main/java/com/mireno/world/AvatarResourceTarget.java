/*
 * Glide target that shows a loaded bitmap as a circle. setResource wraps the bitmap in a
 * RoundedBitmapDrawable marked circular and sets it on the stored image view. It replaces the
 * plain bitmap display, and MembersFragment2.loadAvatar uses it when it loads the ic_avatar
 * drawable itself.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class AvatarResourceTarget extends BitmapImageViewTarget {

    final MembersFragment2 fragment;
    final ImageView imageView;

    /**
     * Resources come through fragment.getActivity(), so the fragment must still be attached when
     * Glide delivers the bitmap.
     */
    AvatarResourceTarget(final MembersFragment2 fragment, final ImageView target, final ImageView imageView) {
        super(target);
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
