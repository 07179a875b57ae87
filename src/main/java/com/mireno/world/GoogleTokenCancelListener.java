/*
 * Finishes the activity held by the GoogleTokenTask when its "Contacting Google" progress dialog
 * is cancelled.
 */
package com.mireno.world;

import android.content.DialogInterface;

class GoogleTokenCancelListener implements DialogInterface.OnCancelListener {
    final GoogleTokenTask task;
    @Override
    public void onCancel(DialogInterface dialog) {
        task.activity.finish();
    }

    GoogleTokenCancelListener(GoogleTokenTask googletokentask) {
        super();
        task = googletokentask;
    }
}
