/*
 * Glide target that shows a loaded bitmap as a circular drawable in imageView for a
 * CollaborationReportFragment.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedImageTargetAlt
    extends BitmapImageViewTarget {

  RoundedImageTargetAlt(CollaborationReportFragment host, ImageView view, ImageView imageView) {
    super(view);
    this.host = host;
    this.imageView = imageView;
  }


  @Override
  protected void setResource(Bitmap resource) {
    // Resources come from the fragment's activity, so the fragment must still be attached when the
    // load completes, since getActivity returns null otherwise.
    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(host.getActivity().getResources(), resource);
    roundedBitmapDrawable.setCircular(true);
    imageView.setImageDrawable(roundedBitmapDrawable);
  }


  final CollaborationReportFragment host;
  final ImageView imageView;
}
