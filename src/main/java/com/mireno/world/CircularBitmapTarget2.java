/*
 * Glide target that shows each loaded bitmap as a circular RoundedBitmapDrawable, built with the
 * stored context's resources.
 */
package com.mireno.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

final class CircularBitmapTarget2 extends BitmapImageViewTarget {
    final Context context;
    final ImageView imageView;

    CircularBitmapTarget2(ImageView targetView, Context context, ImageView imageView) {
        super(targetView);
        this.context = context;
        this.imageView = imageView;
    }

    /**
     * The view given to the constructor's super call is left alone here; only the imageView field
     * gets the circular drawable, so pass the same view twice if they must match.
     */
    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(this.context.getResources(), resource);
        bitmapDrawable.setCircular(true);
        this.imageView.setImageDrawable(bitmapDrawable);
    }
}
