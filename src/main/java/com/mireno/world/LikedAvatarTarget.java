/*
 * Glide target that draws a loaded bitmap as a circle in a liked-person row. setResource wraps the
 * bitmap in a circular RoundedBitmapDrawable built with the adapter context's resources. It sets
 * the drawable on the holder's avatar view rather than on the view passed to the constructor.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

class LikedAvatarTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    final LikedPeopleAdapter adapter;
    final LikedPersonViewHolder holder;

    LikedAvatarTarget(LikedPeopleAdapter likedpeopleadapter, ImageView imageview, LikedPersonViewHolder likedpersonviewholder) {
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
