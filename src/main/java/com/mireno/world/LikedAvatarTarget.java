package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

class LikedAvatarTarget extends com.bumptech.glide.g.b.b {
    final LikedPeopleAdapter adapter;
    final LikedPersonViewHolder holder;

    /**
     * The drawable goes to the holder's avatarView, the same view handed to the superclass.
     */
    LikedAvatarTarget(LikedPeopleAdapter likedpeopleadapter, ImageView imageview, LikedPersonViewHolder likedpersonviewholder) {
        super(imageview);
        adapter = likedpeopleadapter;
        holder = likedpersonviewholder;
    }

    @Override
    protected void a(Object obj) {
        // Casts the loaded resource; loads through this target must produce a Bitmap.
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
