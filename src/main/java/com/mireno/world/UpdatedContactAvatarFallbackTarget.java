/*
 * Glide bitmap target used by UpdatedContactInfoAdapter when image_url is empty or null: the
 * resulting bitmap is wrapped in a circular drawable with the activity's resources and set on the
 * row holder's avatarView.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class UpdatedContactAvatarFallbackTarget extends BitmapImageViewTarget {
    final UpdatedContactInfoAdapter adapter;
    final UpdatedContactViewHolder holder;

    UpdatedContactAvatarFallbackTarget(UpdatedContactInfoAdapter updatedContactInfoAdapter, ImageView imageView, UpdatedContactViewHolder updatedContactViewHolder) {
        super(imageView);
        this.adapter = updatedContactInfoAdapter;
        this.holder = updatedContactViewHolder;
    }

    @Override
    protected void setResource(Bitmap bitmap) {

        // setCircular sets the corner radius to half the bitmap's smaller side, so a square avatar
        // becomes a full circle.
        android.support.v4.graphics.drawable.RoundedBitmapDrawable create = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(this.adapter.updatedInfoActivity.getResources(), bitmap);
        create.setCircular(true);
        this.holder.avatarView.setImageDrawable(create);

    }
}
