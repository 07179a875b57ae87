package com.mireno.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

final class CircularBitmapImageTarget extends b{
	
	final Context context;
    final ImageView imageView;

    CircularBitmapImageTarget(ImageView targetView, Context context, ImageView imageView) {
        super(targetView);
        this.context = context;
        this.imageView = imageView;
    }

    /**
     * The result is cast to Bitmap, so a non-Bitmap resource throws ClassCastException.
     */
    @Override
    protected void a(Object resource) {
        a((Bitmap) resource);
    }

    @Override
    protected void a(Bitmap resource) {
        // Resources come from the stored context. The drawable goes on the imageView field, which
        // may differ from the view passed to super.
        ac bitmapDrawable = ae.a(this.context.getResources(), resource);
        bitmapDrawable.a(true);
        this.imageView.setImageDrawable(bitmapDrawable);
    }

}
