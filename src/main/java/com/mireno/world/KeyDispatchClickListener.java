/*
 * Acts as a press of the back key by sending the activity a down event and then an up event, both
 * with key code 4, which is KEYCODE_BACK.
 */
package com.mireno.world;

import android.view.KeyEvent;
import android.view.View;

class KeyDispatchClickListener implements View.OnClickListener {
    final PostMessageActivity activity;

    KeyDispatchClickListener(PostMessageActivity postMessageActivity) {
        this.activity = postMessageActivity;
    }

    public void onClick(View view) {
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP. Sending both makes up a complete key
        // press.
        KeyEvent keyEvent = new KeyEvent(0, 4);
        KeyEvent keyEvent2 = new KeyEvent(1, 4);
        this.activity.dispatchKeyEvent(keyEvent);
        this.activity.dispatchKeyEvent(keyEvent2);
    }
}
