/*
 * Takes a bitmap that Glide has finished loading and displays it as a circle.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedImageTarget3 extends BitmapImageViewTarget
{
  final ImageView imageView;
  final CommentsActivity activity;
  RoundedImageTarget3(CommentsActivity commentsActivity, ImageView targetView, ImageView avatarView)
  {
    super(targetView);
    activity=commentsActivity;
    // Glide's target view and the view that receives the drawable are passed separately and can be
    // different views.
    imageView = avatarView;
  }

  // Shows the loaded bitmap as a rounded drawable
  protected void setResource(Bitmap bitmap)
  {
	  // The drawable is built with the activity's resources so its density is matched, and
	  // setCircular rounds it to a radius of half its smaller dimension.
	  RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
    drawable.setCircular(true);
    this.imageView.setImageDrawable(drawable);
  }
}
