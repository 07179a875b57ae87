/*
 * Glide bitmap target for AboutMeAdapter rows that makes the loaded avatar circular, using
 * resources from the adapter's activity context. The result is set on holder.contactImage rather
 * than on the view given to super. AboutMeAdapter passes holder.contactImage as that view too, so
 * the two match.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ProfileAvatarTarget extends BitmapImageViewTarget {

    final AboutMeAdapter adapter;
    final WorldItemHolder holder;

    ProfileAvatarTarget(AboutMeAdapter adapter, ImageView imageView, WorldItemHolder holder) {
        super(imageView);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.adapter.activity.context.getResources(), bitmap);
        drawable.setCircular(true);
        // Setting the image through the holder keeps the result on the row's avatar view.
        this.holder.contactImage.setImageDrawable(drawable);
    }
}
