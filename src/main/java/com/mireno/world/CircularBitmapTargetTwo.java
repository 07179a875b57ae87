/*
 * Glide target that turns each loaded bitmap into a RoundedBitmapDrawable and shows it on the
 * separately supplied imageView rather than on the target view.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class CircularBitmapTargetTwo extends BitmapImageViewTarget {
    final SelectedImagesActivity activity;
    final ImageView imageView;

    CircularBitmapTargetTwo(SelectedImagesActivity activity, ImageView targetView, ImageView imageView) {
        super(targetView);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(this.activity.getResources(), bitmap);
        // With circular cropping off and no radius set, the picture is drawn with its full
        // rectangular shape.
        drawable.setCircular(false);
        this.imageView.setImageDrawable(drawable);
    }
}
