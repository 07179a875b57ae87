/*
 * Glide bitmap target used by UnassignedNetworkMemberAdapter when a member has no photo: the
 * bitmap, here the ic_avatar resource, is clipped to a circle and set on the row holder's
 * avatarView.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ContactAvatarFallbackTarget extends BitmapImageViewTarget {
    final UnassignedNetworkMemberAdapter adapter;
    final ContactViewHolder5 holder;

    ContactAvatarFallbackTarget(UnassignedNetworkMemberAdapter unassignedNetworkMemberAdapter, ImageView imageView, ContactViewHolder5 viewHolder) {
        super(imageView);
        this.adapter = unassignedNetworkMemberAdapter;
        this.holder = viewHolder;
    }

    @Override
    protected void setResource(Bitmap bitmap) {

        // Resources come from the adapter's activity; setCircular makes the corner radius half the
        // bitmap's smaller side.
        android.support.v4.graphics.drawable.RoundedBitmapDrawable create = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(this.adapter.activity.getResources(), bitmap);
        create.setCircular(true);
        this.holder.avatarView.setImageDrawable(create);

    }
}
