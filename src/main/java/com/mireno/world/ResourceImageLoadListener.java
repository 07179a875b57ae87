/*
 * Glide listener for bitmaps loaded from a resource id; it hides the activity's progress bar once
 * the bitmap is ready.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ResourceImageLoadListener implements RequestListener<Integer, Bitmap> {

    final CreateUrlPreviewActivity activity;

    ResourceImageLoadListener(CreateUrlPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns false without touching the progress bar, so on failure the spinner stays visible and
     * Glide handles the error.
     */
    @Override
    public boolean onException(Exception e, Integer model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Integer model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }
}
