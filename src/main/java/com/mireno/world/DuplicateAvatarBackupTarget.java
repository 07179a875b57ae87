package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class DuplicateAvatarBackupTarget extends BitmapImageViewTarget {
     final DuplicateListingActivity activity;
     final ImageView avatarView;

     DuplicateAvatarBackupTarget(DuplicateListingActivity listingActivity, ImageView imageview, ImageView imageview1) {
          super(imageview);
          activity = listingActivity;
          avatarView = imageview1;
     }

     @Override
     protected void setResource(Bitmap bitmap) {
          android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(activity.context.getResources(), bitmap);
          drawable.setCircular(true);
          avatarView.setImageDrawable(drawable);
     }
}
