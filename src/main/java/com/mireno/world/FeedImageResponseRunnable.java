/*
 * Used by FeedImageListener for immediate responses. When run, it calls onResponse again with
 * isImmediate false, so the bitmap is shown instead of being posted again.
 */
package com.mireno.world;

import com.android.volley.toolbox.ImageLoader.ImageContainer;

/**
 * Runnable to help update ImageView after Volley onResponse
 */

class FeedImageResponseRunnable implements Runnable {

    final FeedImageListener listener;
    final ImageContainer container;

    FeedImageResponseRunnable(FeedImageListener listener, ImageContainer container) {
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void run() {
        listener.onResponse(container, false);
    }
}
