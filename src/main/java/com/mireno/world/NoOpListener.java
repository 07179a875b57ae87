package com.mireno.world;

/**
 * Image load callback that ignores both success and failure.
 */
class NoOpListener implements ImageLoadCallback
{
    final HistoryAdapter holder;

    NoOpListener(HistoryAdapter paramHistoryAdapter)
    {
        this.holder = paramHistoryAdapter;
    }

    public void onError()
    {
    }

    public void onSuccess()
    {
    }
}
