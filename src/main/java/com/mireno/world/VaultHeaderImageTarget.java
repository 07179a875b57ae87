/*
 * Gives a header image the same circular treatment: the loaded bitmap becomes a circular
 * RoundedBitmapDrawable built with the activity's resources. It is set on the imageView field
 * rather than on the view passed to the Glide target constructor, and the two may differ.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class VaultHeaderImageTarget extends BitmapImageViewTarget {
    final VaultActivity activity;
    final ImageView imageView;

    VaultHeaderImageTarget(VaultActivity activity, ImageView target, ImageView imageView) {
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
