/*
 * Glide target that shows a loaded bitmap as a circle in a contact row of CommunityProfileAdapter,
 * building the RoundedBitmapDrawable from parent.activity.context's resources.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ProfileImageTarget3 extends BitmapImageViewTarget {
    final CommunityProfileAdapter parent;
    final ContactHolder holder;

    ProfileImageTarget3(CommunityProfileAdapter communityprofileadapter, ImageView imageview, ContactHolder contactholder) {
        super(imageview);
        parent = communityprofileadapter;
        holder = contactholder;
    }

    protected void setResource(Bitmap bitmap) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(parent.activity.context.getResources(), bitmap);
        drawable.setCircular(true);
        // The drawable goes into holder.imageView in place of the base target's plain bitmap, so
        // the square image isn't shown.
        holder.imageView.setImageDrawable(drawable);
    }
}
