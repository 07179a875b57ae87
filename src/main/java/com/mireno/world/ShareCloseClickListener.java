/*
 * Closes the share screen on tap by finishing the activity, with no result set.
 */
package com.mireno.world;

import android.view.View;

class ShareCloseClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareCloseClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
