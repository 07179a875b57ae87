/*
 * Glide target that draws a loaded bitmap as a circle on the insight activity.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedBitmapImageTarget extends BitmapImageViewTarget {
    final InsightActivity activity;
    final ImageView imageView;

    /**
     * The base target is bound to the first view, but the round image goes to the second. The two
     * can be different views or the same one.
     */
    RoundedBitmapImageTarget(InsightActivity activity, ImageView imageView, ImageView imageView2) {
        super(imageView);
        this.activity = activity;
        this.imageView = imageView2;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // The drawable is created with the activity's resources so it matches the screen density.
        // It is then clipped to a circle before being set.
        RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(this.activity.getResources(), bitmap);
        create.setCircular(true);
        this.imageView.setImageDrawable(create);
    }
}
