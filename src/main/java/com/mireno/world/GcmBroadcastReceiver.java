package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives what GCM delivers to the app (a pushed message, or a registration result) and hands
 * it on to GcmIntentService, which does the work off the main thread.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setClass(context, GcmIntentService.class);
        context.startService(serviceIntent);
    }
}
