package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Shows the loaded bitmap in imageView, which can differ from the view given to super.
 */
class ContactImageTarget2 extends b {
    final AdvancedSearchListActivity activity;
    final ImageView imageView;

    ContactImageTarget2(AdvancedSearchListActivity activity, ImageView view, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void a(Bitmap resource) {
        // The bitmap is wrapped against the app resources before it is shown.
        ac circularBitmapDrawable2 = ae.a(activity.context.getResources(), resource);
        circularBitmapDrawable2.a(true);
        imageView.setImageDrawable(circularBitmapDrawable2);
    }
}
