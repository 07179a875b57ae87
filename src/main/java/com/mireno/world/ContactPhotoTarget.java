/*
 * Glide target for a contact's downloaded photo. setResource does not set the bitmap as it
 * arrives; it wraps it in a circular RoundedBitmapDrawable built with the activity's resources and
 * shows that in the holder's actionImage.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ContactPhotoTarget extends BitmapImageViewTarget {
    final ContactAdapter adapter;
    final ContactViewHolder4 holder;

    ContactPhotoTarget(ContactAdapter adapter, ImageView view, ContactViewHolder4 holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        // It writes to holder.actionImage and not to the target's own view; ContactAdapter passes
        // that same view to the constructor.
        holder.actionImage.setImageDrawable(circularBitmapDrawable);
    }
}
