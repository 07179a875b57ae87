package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class DetailRoundedImageTargetAlt
    extends b {

  DetailRoundedImageTargetAlt(CollaborationDetailView host, ImageView view, ImageView imageView) {
    super(view);
    this.host = host;
    this.imageView = imageView;
  }


  /**
   * Draws into imageView, which the caller supplies separately from the view given to the super
   * constructor.
   */
  @Override
  protected void a(Bitmap resource) {
    // Resources come from host.context9, so that field must be set before any image load
    // completes.
    ac roundedBitmapDrawable = ae.a(host.context9.getResources(), resource);
    roundedBitmapDrawable.a(true);
    imageView.setImageDrawable(roundedBitmapDrawable);
  }


  final CollaborationDetailView host;
  final ImageView imageView;
}
