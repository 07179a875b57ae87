/*
 * Glide listener for images loaded from resource ids in MultipleImagesActivity.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ResourceLoadListener implements RequestListener<Integer, Bitmap> {

    final MultipleImagesActivity activity;

    ResourceLoadListener(MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception e, Integer model,
                     Target<Bitmap> target,
                     boolean isFirstResource) {
        // On failure the progress bar is left as it is, and only a delivered bitmap hides it. Both
        // callbacks return false, so Glide still passes the result to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Integer integer, Target<Bitmap> target, boolean b, boolean isFirstResource) {
        activity.progressBar.setVisibility(View.GONE);
        return false;
    }

}
