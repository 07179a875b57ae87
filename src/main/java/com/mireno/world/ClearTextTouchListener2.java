/*
 * Clears the search field when a touch ends over its right-hand compound drawable, and returns
 * false so the field still handles the touch as usual.
 */
package com.mireno.world;

import android.view.MotionEvent;
import android.view.View;

class ClearTextTouchListener2 implements View.OnTouchListener {
    final SearchContactActivity activity;

    ClearTextTouchListener2(final SearchContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable, so the hit zone starts that drawable's width in from
            // the field's right edge; for example, a 400-pixel field with a 48-pixel icon accepts
            // x from 352.
            if (event.getX() >= activity.searchField.getWidth() - activity.searchField
                    .getCompoundDrawables()[2].getBounds().width()) {
                activity.searchField.setText(null);

            }
        }
        return false;
    }
}
