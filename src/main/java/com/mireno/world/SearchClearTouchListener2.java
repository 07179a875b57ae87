/*
 * Touch handler for RelationShipActivity's search field that empties the field when its clear icon
 * is tapped; SearchTextWatcher8 decides when that icon is shown.
 */
package com.mireno.world;

import android.view.MotionEvent;
import android.view.View;

class SearchClearTouchListener2 implements View.OnTouchListener {
    final RelationShipActivity activity;

    SearchClearTouchListener2(RelationShipActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // A touch released over the right-hand drawable clears the search text
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area is the drawable's width, measured in from the field's right edge. For
            // example, with a field width of 300 and a drawable width of 40, a release at x of 260
            // or more clears the field.
            if (event.getX() >= this.activity.searchField.getWidth()
                    - this.activity.searchField
                    .getCompoundDrawables()[2]
                    .getBounds().width()) {
                this.activity.searchField.setText(null);
            }
        }
        return false;
    }
}
