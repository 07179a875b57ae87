/*
 * Touch handler that clears the search field when a finger is lifted over the icon drawn at its
 * right edge.
 */
package com.mireno.world;

import android.view.MotionEvent;
import android.view.View;

class ClearTextTouchListener implements View.OnTouchListener{
    final NetworkMemberListActivity activity;

    ClearTextTouchListener(NetworkMemberListActivity activity){
        this.activity=activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Hit test against the right compound drawable: with a 600px field and a 48px icon,
            // any release at x of 552 or more clears the text.
            if (event.getX() >= (activity.searchField.getWidth() - activity.searchField.getCompoundDrawables()[2].getBounds().width())) {
                activity.searchField.setText(null);
            }
        }
        // Returning false leaves the touch unconsumed, so the field still receives it normally.
        return false;
    }
}
