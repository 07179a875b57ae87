/*
 * Glide target the adapter uses when a row has no image URL, so the bundled avatar is also shown
 * circular. setResource wraps the bitmap in a circular RoundedBitmapDrawable and sets it on the
 * holder's avatar view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

class LikedDefaultAvatarTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    final LikedPeopleAdapter adapter;
    final LikedPersonViewHolder holder;

    LikedDefaultAvatarTarget(LikedPeopleAdapter likedpeopleadapter, ImageView imageview, LikedPersonViewHolder likedpersonviewholder) {
        super(imageview);
        adapter = likedpeopleadapter;
        holder = likedpersonviewholder;
    }

    @Override
    protected void setResource(Bitmap b) {
        Bitmap bitmap = b;
        // shows the bitmap as a circular drawable
        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(adapter.context.getResources(), bitmap);
        rounded.setCircular(true);
        holder.avatarView.setImageDrawable(rounded);
    }
}
