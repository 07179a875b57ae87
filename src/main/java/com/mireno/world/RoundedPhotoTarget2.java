/*
 * Glide bitmap target that shows a loaded photo as a circle. When Glide hands over the decoded
 * bitmap in setResource, the bitmap becomes a circular drawable using the activity's resources. It
 * is placed on imgView, the constructor's second view, which need not be the view passed to super.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedPhotoTarget2 extends BitmapImageViewTarget {
  final ImageView imgView;
  final ShowHistoryActivity activity;

  RoundedPhotoTarget2(ShowHistoryActivity showhistoryactivity, ImageView imageview, ImageView imageview1) {
      super(imageview);
        activity = showhistoryactivity;
        imgView = imageview1;
  }

  protected void setResource(Bitmap bitmap) {
      RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.context.getResources(), bitmap);
      circularBitmapDrawable.setCircular(true);
      imgView.setImageDrawable(circularBitmapDrawable);
  }

}
