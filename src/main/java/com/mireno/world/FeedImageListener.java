/*
 * Volley image listener for a FeedImageView. On error it shows the view's error image if one is
 * set and reports onError to the view's responseObserver, if any. On a response with a bitmap, it
 * shows the bitmap and resizes the view to the bitmap's width and height. Without a bitmap it
 * falls back to the default image. In either case onSuccess is then reported.
 */
package com.mireno.world;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * Custom image listener for feed list
 */

class FeedImageListener implements ImageListener {
    final FeedImageView view;
    final boolean animate;

    FeedImageListener(FeedImageView view, boolean animate) {
        this.view = view;
        this.animate = animate;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (view.errorImageResId != 0) {
            view.setImageResource(view.errorImageResId);
        }
        if (view.responseObserver != null) {
            view.responseObserver.onError();
        }
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // An immediate response with animation on is posted to the view through
        // FeedImageResponseRunnable. That runnable calls back with isImmediate false, so the image
        // is shown on a later pass.
        if (isImmediate && animate) {
            view.post(new FeedImageResponseRunnable(this, response));
            return;
        }
        if (response.getBitmap() != null) {
            view.setImageBitmap(response.getBitmap());

            // Resize the image view according to image size
            int width = response.getBitmap().getWidth();
            int height = response.getBitmap().getHeight();

            view.resizeToAspectRatio(width, height);

        } else if (view.defaultImageResId != 0) {
            view.setImageResource(view.defaultImageResId);
        }

        if (view.responseObserver != null) {
            view.responseObserver.onSuccess();
        }
    }
}
