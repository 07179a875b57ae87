package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Same as ChangedJobTitleAvatarTarget; the adapter uses it when image_url is empty.
 */
class ChangedJobTitleDefaultAvatarTarget extends b {
    final ChangedJobTitleAdapter adapter;
    final ChangedJobTitleViewHolder holder;

    ChangedJobTitleDefaultAvatarTarget(ChangedJobTitleAdapter adapter, ImageView view, ChangedJobTitleViewHolder holder)
    {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void a(Object resource)
    {
        // Only forwards to the Bitmap overload; the resource is taken to be a Bitmap.
        this.a(((Bitmap) resource));
    }

    @Override
    protected void a(Bitmap bitmap)
    {
        // show the avatar as a round drawable
        android.support.v4.c.a.ac drawable = android.support.v4.c.a.ae.a(this.adapter.activity.getResources(), bitmap);
        drawable.a(true);
        this.holder.avatarView.setImageDrawable(drawable);
    }
}
