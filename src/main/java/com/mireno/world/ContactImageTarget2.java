/*
 * Glide bitmap target that shows each loaded avatar as a circle. The drawable goes to the
 * imageView field rather than to the view handed to the base class, so the two can differ.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ContactImageTarget2 extends BitmapImageViewTarget {
    final AdvancedSearchListActivity activity;
    final ImageView imageView;

    ContactImageTarget2(AdvancedSearchListActivity activity, ImageView view, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // The drawable is built with the activity's resources, so it matches the screen density.
        RoundedBitmapDrawable circularBitmapDrawable2 = RoundedBitmapDrawableFactory.create(activity.context.getResources(), resource);
        circularBitmapDrawable2.setCircular(true);
        imageView.setImageDrawable(circularBitmapDrawable2);
    }
}
