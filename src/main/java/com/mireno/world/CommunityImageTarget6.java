/*
 * Glide target for a suggestion row's photo loaded from a URL: setResource turns the bitmap into a
 * circular RoundedBitmapDrawable using the activity's resources and shows it in the holder's
 * avatar view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CommunityImageTarget6 extends BitmapImageViewTarget {
    final CommunityArrayAdapter adapter;
    final CommunityViewHolder8 holder;

    CommunityImageTarget6(CommunityArrayAdapter communityarrayadapter, ImageView imageview, CommunityViewHolder8 communityviewholder8) {
        super(imageview);
        adapter = communityarrayadapter;
        holder = communityviewholder8;
    }

    /**
     * Overriding this keeps the base target from setting the square bitmap directly.
     */
    protected void setResource(Bitmap bitmap)
    {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), bitmap);
        drawable.setCircular(true);
        holder.avatarView.setImageDrawable(drawable);
    }
}
