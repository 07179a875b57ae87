/*
 * Clears the network search field when a touch is released over its right-hand drawable. Returning
 * false lets the field still handle the touch normally.
 */
package com.mireno.world;

import android.view.MotionEvent;
import android.view.View;

class SearchClearTouchListener implements android.view.View.OnTouchListener {
    final ManageNetworkActivity activity;

    SearchClearTouchListener(ManageNetworkActivity manageNetworkActivity) {
        super();
        activity = manageNetworkActivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        // a tap on the right-hand drawable clears the search text
        if (motionevent.getAction() == MotionEvent.ACTION_UP && motionevent.getX() >= (float)(activity.searchField.getWidth() - activity.searchField.getCompoundDrawables()[2].getBounds().width())) {
            activity.searchField.setText(null);
        }
        return false;
    }
}
