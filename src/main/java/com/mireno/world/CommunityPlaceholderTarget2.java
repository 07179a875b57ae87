package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Handles the bitmap the same way as CommunityImageTarget3. It is used when the row has no usable
 * image URL and the placeholder drawable was loaded.
 */
class CommunityPlaceholderTarget2 extends b {
    final CommunityListAdapter4 adapter;
    final CommunityViewHolder4 holder;

    CommunityPlaceholderTarget2(CommunityListAdapter4 adapter, ImageView imageview, CommunityViewHolder4 holder) {
        super(imageview);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void a(Bitmap resource) {
        ac imageDrawable = ae.a(this.adapter.activity.getResources(), resource);
        imageDrawable.a(true);
        this.holder.avatarView.setImageDrawable(imageDrawable);
    }
}
