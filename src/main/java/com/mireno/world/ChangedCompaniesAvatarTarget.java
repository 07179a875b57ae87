package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Puts the loaded bitmap into the avatar view of the row holder it was created for.
 */
class ChangedCompaniesAvatarTarget extends b {
    final ChangedCompaniesAdapter adapter;
    final ChangedCompaniesViewHolder holder;

    ChangedCompaniesAvatarTarget(ChangedCompaniesAdapter adapter, ImageView view, ChangedCompaniesViewHolder holder)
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
