/*
 * Glide target for the default avatar in a suggestion row: the decoded bitmap is wrapped in a
 * circular RoundedBitmapDrawable built with the activity's resources and set on the holder's
 * avatar view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CommunityDefaultImageTarget2 extends BitmapImageViewTarget {
    final CommunityArrayAdapter adapter;
    final CommunityViewHolder8 holder;

    CommunityDefaultImageTarget2(CommunityArrayAdapter communityarrayadapter, ImageView imageview, CommunityViewHolder8 communityviewholder8) {
        super(imageview);
        adapter = communityarrayadapter;
        holder = communityviewholder8;
    }

    /**
     * The override replaces the plain bitmap setter, so the square bitmap is never shown, only the
     * circular drawable.
     */
    @Override
    protected void setResource(Bitmap bitmap)
    {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), bitmap);
        drawable.setCircular(true);
        holder.avatarView.setImageDrawable(drawable);
    }
}
