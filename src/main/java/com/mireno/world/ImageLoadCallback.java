package com.mireno.world;

/**
 * Interface for image response
 */

public interface ImageLoadCallback {
    /**
     * FeedImageListener calls onSuccess after any response and onError after a failed load.
     */
    void onSuccess();
    void onError();
}
