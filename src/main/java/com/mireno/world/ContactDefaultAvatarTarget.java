/*
 * Glide target the adapter uses when a contact has no image URL. Like the URL case, it turns
 * whatever bitmap arrives into a circular drawable built with the adapter owner's resources and
 * places it in the holder's avatar view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ContactDefaultAvatarTarget extends BitmapImageViewTarget {
    final ContactListAdapter3 adapter;
    final ContactViewHolder6 holder;

    ContactDefaultAvatarTarget(ContactListAdapter3 adapter, ImageView imageView, ContactViewHolder6 holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(adapter.owner.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        holder.avatarView.setImageDrawable(circularBitmapDrawable);
    }
}
