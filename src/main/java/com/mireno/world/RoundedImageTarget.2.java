package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class RoundedImageTarget extends b {
  ImageView imageView;
  final OwnMembersFragment fragment;

  RoundedImageTarget(OwnMembersFragment fragment, ImageView view,ImageView imageView) {
    super(view);
    this.fragment = fragment;
    this.imageView = imageView;
  }

  /**
   * A resource that is not a Bitmap fails this cast with ClassCastException.
   */
  @Override  protected void a(Object resource) {
    a((Bitmap) resource);
  }

  /**
   * The fragment must still be attached, because resources come from its activity. The result goes
   * to imageView, which need not be the view given to super.
   */
  @Override   protected void a(Bitmap resource) {
    ac circularDrawable =
        ae.a(fragment.getActivity().getResources(), resource);
    circularDrawable.a(true);
    imageView.setImageDrawable(circularDrawable);
  }
}
