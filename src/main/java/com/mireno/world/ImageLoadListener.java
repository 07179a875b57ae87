package com.mireno.world;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.g.h;
import com.bumptech.glide.g.b.k;

/**
 * Hides progressBar when a URL load delivers its bitmap; on failure the bar stays visible. Both
 * callbacks return false.
 */
class ImageLoadListener implements h<String, Bitmap> {

    final MultipleImagesActivity activity;

    ImageLoadListener(MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(Exception e, String url, k<Bitmap> target,
                     boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Bitmap resource, String o, k<Bitmap> target, boolean b, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }

}
