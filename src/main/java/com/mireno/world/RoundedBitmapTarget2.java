package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * The view given to super and the view that receives the drawable are separate parameters and need
 * not be the same.
 */
class RoundedBitmapTarget2 extends b {
    final InsightActivity activity;
    final ImageView imageView;

    RoundedBitmapTarget2(InsightActivity activity, ImageView imageView, ImageView imageView2) {
        super(imageView);
        this.activity = activity;
        this.imageView = imageView2;
    }

    /**
     * Any loaded resource that is not a Bitmap fails this cast with ClassCastException.
     */
    @Override
    protected void a(Object obj) {
        a((Bitmap) obj);
    }

    @Override
    protected void a(Bitmap bitmap) {
        ac create = ae.a(this.activity.getResources(), bitmap);
        create.a(true);
        this.imageView.setImageDrawable(create);
    }
}
