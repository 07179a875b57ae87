/*
 * Glide target that turns a loaded community bitmap into a circular drawable before showing it.
 * The adapter supplies the Resources used to build the drawable, and the view holder names the
 * image view that receives it.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CommunityImageTarget extends BitmapImageViewTarget {
  
  CommunityViewHolder2 holder;
  final CommunityListAdapter2 adapter;
  
 
  
  CommunityImageTarget(CommunityListAdapter2 adapter, ImageView view,CommunityViewHolder2 holder) {
    super(view);
    this.adapter = adapter;
    this.holder = holder;
  }

  /**
   * The result goes to holder.communityImage rather than to the view given to super. The adapter
   * passes the same view for both, so they match.
   */
  @Override   protected void setResource(Bitmap resource) {
    RoundedBitmapDrawable circularDrawable =
        RoundedBitmapDrawableFactory.create(adapter.activity.context.getResources(), resource);
    circularDrawable.setCircular(true);
    holder.communityImage.setImageDrawable(circularDrawable);
  }
}
