package com.mireno.world;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PreviewImageLoadListener implements RequestListener<String, Bitmap> {

    final CreateUrlPreviewActivity activity;

    PreviewImageLoadListener(CreateUrlPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning false lets Glide go on with its default failure handling.
     */
    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // The spinner is hidden on success as on failure; returning false still lets Glide put
        // the bitmap into the target.
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }
}
