package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Glide target. view goes to the superclass, but the bitmap is drawn into imageView, and the two
 * may be different views.
 */
class RoundedBitmapTarget4 extends b {
    final SearchContactActivity activity;
    final ImageView imageView;

    RoundedBitmapTarget4(
            final SearchContactActivity activity,
            final ImageView view,
            final ImageView imageView
    ) {
        super(view);

        this.activity = activity;
        this.imageView = imageView;
    }

    /**
     * Builds the drawable from activity.context51's resources before setting it on imageView.
     */
    @Override
    protected void a(final Bitmap bitmap) {
        final ac roundedBitmapDrawable = ae.a(activity.context51.getResources(),
                bitmap);
        roundedBitmapDrawable.a(true);
        imageView.setImageDrawable(roundedBitmapDrawable);
    }
}
