/*
 * Glide target for a contact row's avatar when the contact has an image URL. The loaded bitmap is
 * wrapped in a circular drawable, built with the adapter owner's resources for density, and set on
 * the holder's avatar view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ContactAvatarTarget3 extends BitmapImageViewTarget {
    final ContactListAdapter3 adapter;
    final ContactViewHolder6 holder;

    ContactAvatarTarget3(ContactListAdapter3 adapter, ImageView imageView, ContactViewHolder6 holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(adapter.owner.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        // The drawable goes to the holder's view, which the adapter also passes as this target's
        // view.
        holder.avatarView.setImageDrawable(circularBitmapDrawable);
    }
}
