package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

class VaultHeaderImageTarget extends b {
    final VaultActivity activity;
    final ImageView imageView;

    VaultHeaderImageTarget(VaultActivity activity, ImageView target, ImageView imageView) {
        // super receives target, but the bitmap is set on the imageView field, which may be a
        // different view.
        super(target);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void a(Bitmap resource) {

        ac circularBitmapDrawable =
                ae.a(activity.getResources(), resource);
        circularBitmapDrawable.a(true);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
