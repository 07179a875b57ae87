package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * The superclass is bound to the first ImageView, but the loaded bitmap is drawn into the second,
 * which may be a different view.
 */
class RoundedImageTarget3 extends BitmapImageViewTarget
{
  final ImageView imageView;
  final CommentsActivity activity;
  RoundedImageTarget3(CommentsActivity paramCommentsActivity, ImageView paramImageView1, ImageView paramImageView2)
  {
    super(paramImageView1);
    activity=paramCommentsActivity;
    imageView = paramImageView2;
  }

  // Shows the loaded bitmap as a rounded drawable
  protected void setResource(Bitmap paramBitmap)
  {
	  RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.getResources(), paramBitmap);
    drawable.setCircular(true);
    // Because setResource is overridden, the bitmap is shown only through this drawable.
    this.imageView.setImageDrawable(drawable);
  }
}
