/*
 * A Glide bitmap target that wraps each loaded bitmap in a circular drawable, built with the
 * activity's resources, and shows it on avatarView.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class DuplicateAvatarBackupTarget extends BitmapImageViewTarget {
     final DuplicateListingActivity activity;
     final ImageView avatarView;

     DuplicateAvatarBackupTarget(DuplicateListingActivity listingActivity, ImageView target, ImageView imageView) {
          super(target);
          activity = listingActivity;
          avatarView = imageView;
     }

     @Override
     protected void setResource(Bitmap bitmap) {
          android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(activity.context.getResources(), bitmap);
          drawable.setCircular(true);
          avatarView.setImageDrawable(drawable);
     }
}
