/*
 * On any broadcast it receives, whatever the intent holds, it hides the downloading layout and
 * starts a fresh VaultLoadTask for the activity.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class MessageReceiver extends BroadcastReceiver {

    MessageReceiver(VaultActivity activity) {
        this.activity = activity;
    }

    final VaultActivity activity;

    @Override
    public void onReceive(Context context, android.content.Intent intent) {
        Log.d("receiver", "Got message: ");
        activity.downloadingLayout.setVisibility(View.GONE);
        // A new task is built for each broadcast.
        VaultLoadTask task = new VaultLoadTask(activity);
        task.execute();
    }
}
