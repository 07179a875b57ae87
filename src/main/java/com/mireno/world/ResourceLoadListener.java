package com.mireno.world;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.g.h;
import com.bumptech.glide.g.b.k;

/**
 * Counterpart of ImageLoadListener for drawable resource ids. Success hides progressBar, and
 * failure leaves it showing.
 */
class ResourceLoadListener implements h<Integer, Bitmap> {

    final MultipleImagesActivity activity;

    ResourceLoadListener(MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(Exception e, Integer model,
                     k<Bitmap> target,
                     boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Bitmap resource, Integer integer, k<Bitmap> target, boolean b, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }

}
