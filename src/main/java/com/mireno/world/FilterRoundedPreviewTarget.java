package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class FilterRoundedPreviewTarget extends b
{
    final FilterActivity activity;
    final ImageView imageView;
    FilterRoundedPreviewTarget(final FilterActivity filteractivity, final ImageView targetView, final ImageView imageview)
    {
        super(targetView);
        activity = filteractivity;
        imageView = imageview;
    }

    /**
     * Casts the delivered object to Bitmap; any other type throws ClassCastException.
     */
    protected void a(final Object arg1)
    {
        a((Bitmap)arg1);
    }

    /**
     * Wraps the bitmap using the activity context's resources and shows it in imageView, which may
     * differ from the view given to super.
     */
    protected void a(final Bitmap bitmap)
    {
        android.support.v4.c.a.ac drawable = android.support.v4.c.a.ae.a(activity.context.getResources(), bitmap);
        drawable.a(true);
        imageView.setImageDrawable(drawable);
    }
}
