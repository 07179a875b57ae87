package com.mireno.world.model;

import android.content.Context;

/**
 * The app-wide store each screen takes in BaseActivity.onCreate as pendingData.
 */
public class PendingStore {
    private static PendingStore instance;

    private PendingStore() {
    }

    public static synchronized PendingStore getInstance(Context context) {
        if (instance == null) {
            instance = new PendingStore();
        }
        return instance;
    }
}
