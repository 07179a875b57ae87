package com.mireno.world;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Target used by loadAvatar when there is no URL. The placeholder resource goes through the same
 * circular drawing as a loaded image.
 */
class FallbackImageTarget extends b
{
    final ConnectRequestFragment2 fragment;
    final ImageView imageView;

    FallbackImageTarget(ConnectRequestFragment2 fragment, ImageView targetView, ImageView imageView)
    {
        super(targetView);
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    protected void a(Object resource)
    {
        // Forwards to the Bitmap overload. A non-Bitmap resource would throw ClassCastException
        // here.
        a((Bitmap) resource);
    }

    // Shows the loaded bitmap as a circular drawable
    @Override
    protected void a(Bitmap resource)
    {
        android.support.v4.c.a.ac circularBitmapDrawable =
                android.support.v4.c.a.ae.a(fragment.context.getResources(), resource);
        circularBitmapDrawable.a(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
