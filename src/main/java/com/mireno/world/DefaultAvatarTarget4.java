package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Glide target for the default avatar. It builds the drawable the same way as the photo target, so
 * both look alike.
 */
class DefaultAvatarTarget4 extends b {
    final ContactAdapter adapter;
    final ContactViewHolder4 holder;

    DefaultAvatarTarget4(ContactAdapter adapter, ImageView view, ContactViewHolder4 holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void a(Bitmap resource) {
        ac circularBitmapDrawable =
                ae.a(adapter.activity.getResources(), resource);
        circularBitmapDrawable.a(true);
        // This is the same view given to the super constructor, so the avatar lands on this row.
        holder.actionImage.setImageDrawable(circularBitmapDrawable);
    }
}
