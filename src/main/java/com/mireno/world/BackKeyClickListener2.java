/*
 * Makes a click behave like the hardware back key by dispatching a back key-down and key-up to the
 * message activity.
 */
package com.mireno.world;

import android.view.KeyEvent;
import android.view.View;

class BackKeyClickListener2
        implements android.view.View.OnClickListener {

    final CreateMessageActivity activity;

    BackKeyClickListener2(CreateMessageActivity createmessageactivity) {
        super();
        activity = createmessageactivity;
    }

    public void onClick(View view) {
        // simulate a press and release of the back key
        KeyEvent keyevent = new KeyEvent(0, 4);
        KeyEvent keyevent1 = new KeyEvent(1, 4);
        // Down goes before up because the activity's default back handling starts tracking on key
        // down and acts on the matching key up.
        activity.dispatchKeyEvent(keyevent);
        activity.dispatchKeyEvent(keyevent1);
    }
}
