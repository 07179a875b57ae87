/*
 * On click, builds a back key press and release and dispatches both to the collaboration screen,
 * as if the hardware back key had been pressed.
 */
package com.mireno.world;

import android.view.KeyEvent;
import android.view.View;

class BackKeyClickListener implements View.OnClickListener {
    final InsightCollaboration collaboration;

    BackKeyClickListener(InsightCollaboration insightCollaboration) {
        this.collaboration = insightCollaboration;
    }

    @Override
    public void onClick(View view) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP, and key code 4 is KEYCODE_BACK. Both events
        // are sent, down first, so the screen sees one complete press.
        KeyEvent keyEvent = new KeyEvent(0, 4);
        KeyEvent keyEvent2 = new KeyEvent(1, 4);
        this.collaboration.dispatchKeyEvent(keyEvent);
        this.collaboration.dispatchKeyEvent(keyEvent2);
    }
}
