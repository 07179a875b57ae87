/*
 * Glide target for member photos in ContactListAdapter: setResource wraps the decoded bitmap in a
 * circular drawable built from the activity's resources.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ContactAvatarTarget extends BitmapImageViewTarget
{
    final ContactListAdapter adapter;
    final ContactViewHolder2 holder;

    ContactAvatarTarget(ContactListAdapter adapter, ImageView imageView, ContactViewHolder2 holder)
    {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap bitmap)
    {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(this.adapter.activity.getResources(), bitmap);
        drawable.setCircular(true);
        // The image is set through the holder. The holder belongs to one inflated row, so this is
        // the same view given to the base target.
        this.holder.imageView.setImageDrawable(drawable);
    }
}
