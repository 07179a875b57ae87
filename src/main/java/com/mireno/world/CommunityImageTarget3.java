package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Receives a loaded bitmap for one community row and places it on that row's avatar view.
 */
class CommunityImageTarget3 extends b {
    final CommunityListAdapter4 adapter;
    final CommunityViewHolder4 holder;

    CommunityImageTarget3(CommunityListAdapter4 adapter, ImageView imageview, CommunityViewHolder4 holder) {
        super(imageview);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void a(Bitmap resource) {
        // The bitmap is wrapped with the activity's resources before being set.
        ac imageDrawable = ae.a(this.adapter.activity.getResources(), resource);
        imageDrawable.a(true);
        this.holder.avatarView.setImageDrawable(imageDrawable);
    }
}
