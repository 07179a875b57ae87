/*
 * Glide target for a community avatar loaded from a URL. It wraps the decoded bitmap in a circular
 * RoundedBitmapDrawable, built with the adapter activity's resources, and sets it on the row
 * holder's avatarView.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CommunityImageTarget3 extends BitmapImageViewTarget {
    final CommunityListAdapter4 adapter;
    final CommunityViewHolder4 holder;

    CommunityImageTarget3(CommunityListAdapter4 adapter, ImageView imageview, CommunityViewHolder4 holder) {
        super(imageview);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(this.adapter.activity.getResources(), resource);
        imageDrawable.setCircular(true);
        // Sets the drawable on holder.avatarView, which is the same view the adapter passes to the
        // constructor.
        this.holder.avatarView.setImageDrawable(imageDrawable);
    }
}
