package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Target used when "image_url" is empty. Its body matches ContactAvatarTarget3.
 */
class ContactDefaultAvatarTarget extends b {
    final ContactListAdapter3 adapter;
    final ContactViewHolder6 holder;

    ContactDefaultAvatarTarget(ContactListAdapter3 adapter, ImageView imageView, ContactViewHolder6 holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * The image goes to holder.avatarView, the same view passed to super.
     */
    @Override
    protected void a(Bitmap resource) {
        ac circularBitmapDrawable =
                ae.a(adapter.owner.getResources(), resource);
        circularBitmapDrawable.a(true);
        holder.avatarView.setImageDrawable(circularBitmapDrawable);
    }
}
