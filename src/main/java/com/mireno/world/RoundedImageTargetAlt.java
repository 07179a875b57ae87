package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class RoundedImageTargetAlt
    extends b {

  RoundedImageTargetAlt(CollaborationChartFragment host, ImageView view, ImageView imageView) {
    super(view);
    this.host = host;
    this.imageView = imageView;
  }


  /**
   * The bitmap is shown in imageView, not necessarily in the view passed to super; both come from
   * the caller.
   */
  @Override
  protected void a(Bitmap resource) {
    // getActivity() returns null once the fragment is detached, so a load finishing after detach
    // throws here.
    ac roundedBitmapDrawable = ae.a(host.getActivity().getResources(), resource);
    roundedBitmapDrawable.a(true);
    imageView.setImageDrawable(roundedBitmapDrawable);
  }


  final CollaborationChartFragment host;
  final ImageView imageView;
}
