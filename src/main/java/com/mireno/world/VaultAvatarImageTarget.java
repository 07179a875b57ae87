/*
 * Glide target that turns a loaded bitmap into a circular drawable built with the activity's
 * resources. The result goes to the second ImageView passed in, while the first is the view Glide
 * tracks; the two may be the same view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class VaultAvatarImageTarget extends BitmapImageViewTarget {
    final VaultActivity activity;
    final ImageView imageView;

    VaultAvatarImageTarget(VaultActivity activity, ImageView target, ImageView imageView) {
        super(target);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {

        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
