/*
 * Shows a Glide-loaded bitmap as a circle by turning each delivered bitmap into a circular rounded
 * drawable, built with the resources of the adapter's activity.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class AvatarBitmapTarget2 extends BitmapImageViewTarget {

    final HistoryAdapter adapter;


    AvatarBitmapTarget2(HistoryAdapter historyAdapter, ImageView imageView) {
        super(imageView);
        adapter = historyAdapter;

    }


    @Override
    protected void setResource(Bitmap resource) {
        // The base target calls this when the bitmap arrives; setCircular(true) clips it to a
        // circle before it replaces the view's drawable.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(adapter.activity.getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        view.setImageDrawable(circularBitmapDrawable);
    }

}
