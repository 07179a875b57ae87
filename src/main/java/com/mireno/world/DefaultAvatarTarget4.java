/*
 * Glide target for the bundled default avatar. setResource wraps the bitmap in a circular
 * RoundedBitmapDrawable built with the activity's resources and shows it in the holder's
 * actionImage, so default avatars look like real photos.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class DefaultAvatarTarget4 extends BitmapImageViewTarget {
    final ContactAdapter adapter;
    final ContactViewHolder4 holder;

    DefaultAvatarTarget4(ContactAdapter adapter, ImageView view, ContactViewHolder4 holder) {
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
