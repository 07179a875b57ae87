/*
 * An image-load callback that ignores both success and error. It keeps the adapter but neither
 * method reads it.
 */
package com.mireno.world;

class NoOpListener implements ImageLoadCallback
{
    final HistoryAdapter adapter;

    NoOpListener(HistoryAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onError()
    {
    }

    public void onSuccess()
    {
    }
}
