package com.mireno.world;

/**
 * Image load callback that ignores both success and failure.
 */
class NoOpListener implements ImageLoadCallback
{
    final HistoryAdapter holder;

    NoOpListener(HistoryAdapter adapter)
    {
        this.holder = adapter;
    }

    public void onError()
    {
    }

    public void onSuccess()
    {
    }
}
