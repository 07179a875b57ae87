package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Wraps the loaded bitmap in a rounded drawable before showing it.
 */
class RoundedBitmapTarget5 extends BitmapImageViewTarget
{
    final HistoryAdapter holder;

    RoundedBitmapTarget5(HistoryAdapter paramHistoryAdapter, ImageView paramImageView)
    {
        super(paramImageView);
        this.holder = paramHistoryAdapter;
    }

    protected void setResource(Bitmap paramBitmap)
    {
        RoundedBitmapDrawable localRoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(this.holder.activity.getResources(), paramBitmap);
        localRoundedBitmapDrawable.setCircular(true);
        this.view.setImageDrawable(localRoundedBitmapDrawable);
    }
}
