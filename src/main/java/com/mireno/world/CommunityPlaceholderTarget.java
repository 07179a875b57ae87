/*
 * Glide target for the default community drawable, used when a row has no image URL. It rounds the
 * bitmap into a circle so the placeholder matches the look of loaded images. The adapter provides
 * Resources, and the holder supplies the destination view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CommunityPlaceholderTarget extends BitmapImageViewTarget {
  
  CommunityViewHolder2 holder;
  final CommunityListAdapter2 adapter;
  
 
  
  CommunityPlaceholderTarget(CommunityListAdapter2 adapter, ImageView view,CommunityViewHolder2 holder) {
    super(view);
    this.adapter = adapter;
    this.holder = holder;
  }

  /**
   * Draws into holder.communityImage, which the adapter passes as the target view too. The
   * circular drawable replaces whatever image the recycled row showed.
   */
  @Override   protected void setResource(Bitmap resource) {
    RoundedBitmapDrawable circularDrawable =
        RoundedBitmapDrawableFactory.create(adapter.activity.context.getResources(), resource);
    circularDrawable.setCircular(true);
    holder.communityImage.setImageDrawable(circularDrawable);
  }
}
