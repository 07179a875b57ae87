package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Glide target that puts the loaded photo on the row's image view as a drawable built from the
 * activity's resources.
 */
class ContactPhotoTarget extends b {
    final ContactAdapter adapter;
    final ContactViewHolder4 holder;

    ContactPhotoTarget(ContactAdapter adapter, ImageView view, ContactViewHolder4 holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void a(Bitmap resource) {
        ac circularBitmapDrawable =
                ae.a(adapter.activity.getResources(), resource);
        circularBitmapDrawable.a(true);
        // This is the same view given to the super constructor, so the result lands on this row.
        holder.actionImage.setImageDrawable(circularBitmapDrawable);
    }
}
