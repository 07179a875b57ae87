/*
 * Glide target that works as DetailRoundedImageTarget does: the loaded bitmap is shown as a
 * circular drawable in imageView, while the view given to the superclass is the one Glide ties the
 * request to.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class DetailRoundedImageTargetAlt
    extends BitmapImageViewTarget {

  DetailRoundedImageTargetAlt(CollaborationDetailView host, ImageView view, ImageView imageView) {
    super(view);
    this.host = host;
    this.imageView = imageView;
  }


  @Override
  protected void setResource(Bitmap resource) {
    // Resources come from host.context, so that field must be set before any image load
    // completes.
    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(host.context.getResources(), resource);
    // setCircular rounds the drawable into a circle whose radius is half the bitmap's shorter
    // side.
    roundedBitmapDrawable.setCircular(true);
    imageView.setImageDrawable(roundedBitmapDrawable);
  }


  final CollaborationDetailView host;
  final ImageView imageView;
}
