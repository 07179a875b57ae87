package com.mireno.world;

/**
 * Image load callback that ignores both success and failure.
 */
class NoOpListenerTwo implements ImageLoadCallback
{
    final HistoryAdapter holder;

    NoOpListenerTwo(HistoryAdapter adapter)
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
