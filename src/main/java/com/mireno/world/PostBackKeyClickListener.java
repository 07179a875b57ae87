/*
 * Turns a click into a back key press sent through the activity's dispatchKeyEvent, so the
 * activity's key handling runs as it would for the hardware key.
 */
package com.mireno.world;

import android.view.KeyEvent;
import android.view.View;

class PostBackKeyClickListener implements View.OnClickListener {
    final CreatePostAndCommunityActivity activity;

    PostBackKeyClickListener(CreatePostAndCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Simulates a press and release of the back key
        KeyEvent downEvent = new KeyEvent(0, 4);
        KeyEvent upEvent = new KeyEvent(1, 4);
        this.activity.dispatchKeyEvent(downEvent);
        this.activity.dispatchKeyEvent(upEvent);
    }
}
