/*
 * Glide listener for images loaded from URLs in MultipleImagesActivity.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides progressBar when a URL load delivers its bitmap or fails. Both callbacks return false.
 */
class ImageLoadListener implements RequestListener<String, Bitmap> {

    /**
     * The activity owns the progress bar shown while a full-size image loads.
     */
    final MultipleImagesActivity activity;

    ImageLoadListener(MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception e, String url, Target<Bitmap> target,
                     boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide carry on with its default handling, so the target still gets
        // the error drawable or the bitmap.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String o, Target<Bitmap> target, boolean b, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }

}
