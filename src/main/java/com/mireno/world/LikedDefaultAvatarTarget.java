package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

class LikedDefaultAvatarTarget extends com.bumptech.glide.g.b.b {
    final LikedPeopleAdapter adapter;
    final LikedPersonViewHolder holder;

    /**
     * Used when no image_url is set, so the bundled avatar is rounded the same way as a downloaded
     * one.
     */
    LikedDefaultAvatarTarget(LikedPeopleAdapter likedpeopleadapter, ImageView imageview, LikedPersonViewHolder likedpersonviewholder) {
        super(imageview);
        adapter = likedpeopleadapter;
        holder = likedpersonviewholder;
    }

    @Override
    protected void a(Object obj) {
        // The loaded resource must be a Bitmap, or this cast throws.
        a((Bitmap)obj);
    }

    @Override
    protected void a(Bitmap b) {
        Bitmap bitmap = b;
        // shows the bitmap as a circular drawable
        ac rounded = ae.a(adapter.context.getResources(), bitmap);
        rounded.a(true);
        holder.avatarView.setImageDrawable(rounded);
    }
}
