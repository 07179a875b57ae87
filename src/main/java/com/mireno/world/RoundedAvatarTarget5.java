/*
 * Glide target that shows a loaded member avatar as a circle. It builds the drawable with
 * resources from the fragment's activity, so the fragment must still be attached when the bitmap
 * arrives.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedAvatarTarget5 extends BitmapImageViewTarget {
  ImageView imageView;
  final OwnMembersFragment fragment;

  RoundedAvatarTarget5(OwnMembersFragment fragment, ImageView view,ImageView imageView) {
    super(view);
    this.fragment = fragment;
    this.imageView = imageView;
  }

  @Override   protected void setResource(Bitmap resource) {
    RoundedBitmapDrawable circularDrawable =
        RoundedBitmapDrawableFactory.create(fragment.getActivity().getResources(), resource);
    circularDrawable.setCircular(true);
    // The drawable goes to the imageView field, not to the view given to super. The two can differ
    // if callers pass different views.
    imageView.setImageDrawable(circularDrawable);
  }
}
