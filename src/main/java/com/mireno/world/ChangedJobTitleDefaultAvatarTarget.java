/*
 * Glide bitmap target that the job-title list uses when an entry's image_url is empty. It has the
 * same body as the other job-title avatar target: the bitmap it receives is shown as a circular
 * drawable.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ChangedJobTitleDefaultAvatarTarget extends BitmapImageViewTarget {
    final ChangedJobTitleAdapter adapter;
    final ChangedJobTitleViewHolder holder;

    ChangedJobTitleDefaultAvatarTarget(ChangedJobTitleAdapter adapter, ImageView view, ChangedJobTitleViewHolder holder)
    {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap bitmap)
    {
        // show the avatar as a round drawable
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(this.adapter.activity.getResources(), bitmap);
        drawable.setCircular(true);
        // The circle is drawn into holder.avatarView, which is the same view the superclass was
        // given.
        this.holder.avatarView.setImageDrawable(drawable);
    }
}
