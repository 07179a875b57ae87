package com.mireno.world;

import android.graphics.Bitmap;
import android.support.v4.c.a.ac;
import android.support.v4.c.a.ae;
import android.widget.ImageView;

import com.bumptech.glide.g.b.b;

/**
 * Sets the bitmap on imageView, wrapped by ae.a with a(false). Unlike ProgressHidingTarget, it
 * leaves progressBar untouched.
 */
class ImageTarget extends b {

    final MultipleImagesActivity activity;
    final ImageView imageView;

    ImageTarget(MultipleImagesActivity activity, ImageView view, ImageView imageView) {
        super(view);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void a(Bitmap resource) {

        ac circularBitmapDrawable =
                ae.a(activity.getResources(), resource);
        circularBitmapDrawable.a(false);
        imageView.setImageDrawable(circularBitmapDrawable);
    }

}
