/*
 * Declares hooks to show and hide a loading state and to retry.
 */
package com.mireno.world;

public interface LoadingCallbacks{
    void showLoading();
    void hideLoading();
    void onRetry();
}
