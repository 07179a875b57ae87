/*
 * Glide target used when a connection has no photo, so the bundled default avatar resource is
 * decoded and shown cropped to a circle in the row holder's avatar view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class PersonDefaultAvatarTarget extends BitmapImageViewTarget
{
    final PersonSearchAdapter adapter;
    final PersonRowHolder holder;
    PersonDefaultAvatarTarget(final PersonSearchAdapter personsearchadapter, final ImageView imageview, final PersonRowHolder personrowholder)
    {
        super(imageview);
        adapter = personsearchadapter;
        holder = personrowholder;
    }

    protected void setResource(final Bitmap bitmap)
    {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), bitmap);
        // Circular cropping makes the default image match the round shape given to loaded photos.
        drawable.setCircular(true);
        holder.avatarView.setImageDrawable(drawable);
    }
}
