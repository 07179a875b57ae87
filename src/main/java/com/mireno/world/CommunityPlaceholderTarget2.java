/*
 * Glide target for the bundled default community image. CommunityListAdapter4 uses it when a row
 * has no usable image_url, and the bitmap is shown as a circular RoundedBitmapDrawable in
 * holder.avatarView.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CommunityPlaceholderTarget2 extends BitmapImageViewTarget {
    final CommunityListAdapter4 adapter;
    final CommunityViewHolder4 holder;

    CommunityPlaceholderTarget2(CommunityListAdapter4 adapter, ImageView imageview, CommunityViewHolder4 holder) {
        super(imageview);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(this.adapter.activity.getResources(), resource);
        // setCircular clips the bitmap to a circle, matching the look of avatars loaded through
        // CommunityImageTarget3.
        imageDrawable.setCircular(true);
        this.holder.avatarView.setImageDrawable(imageDrawable);
    }
}
