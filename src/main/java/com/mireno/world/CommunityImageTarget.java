package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class CommunityImageTarget extends b {
  
  CommunityViewHolder2 holder;
  final CommunityListAdapter2 adapter;
  
 
  
  CommunityImageTarget(CommunityListAdapter2 adapter, ImageView view,CommunityViewHolder2 holder) {
    super(view);
    this.adapter = adapter;
    this.holder = holder;
  }

  /**
   * A resource that is not a Bitmap fails this cast with ClassCastException.
   */
  @Override  protected void a(Object resource) {
    a((Bitmap) resource);
  }

  /**
   * Resources come from activity.context. The result is written through the holder, so it lands in
   * whatever view that holder has now.
   */
  @Override   protected void a(Bitmap resource) {
    ac circularDrawable =
        ae.a(adapter.activity.context.getResources(), resource);
    circularDrawable.a(true);
    holder.communityImage.setImageDrawable(circularDrawable);
  }
}
