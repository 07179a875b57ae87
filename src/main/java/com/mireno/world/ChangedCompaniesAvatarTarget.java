/*
 * Glide bitmap target used when an entry has an image URL. It overrides setResource so that the
 * bitmap is not set as is but wrapped in a circular RoundedBitmapDrawable built with the
 * activity's resources.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ChangedCompaniesAvatarTarget extends BitmapImageViewTarget {
    final ChangedCompaniesAdapter adapter;
    final ChangedCompaniesViewHolder holder;

    ChangedCompaniesAvatarTarget(ChangedCompaniesAdapter adapter, ImageView view, ChangedCompaniesViewHolder holder)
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
        // Writes into holder.avatarView, the same view that was given to super.
        this.holder.avatarView.setImageDrawable(drawable);
    }
}
