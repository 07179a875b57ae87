/*
 * Makes the floating icon draggable and tappable: a down event saves the window's position and the
 * raw touch point, each move offsets the window by the finger's travel, and a release with under
 * one pixel of travel on each axis opens MenuActivity and hides the icon. The move and up cases
 * read the fields that the down event sets.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class TouchDragListener implements View.OnTouchListener {

    final FloatingIconService owner;

    TouchDragListener(FloatingIconService owner) {
        this.owner = owner;
    }

    private int startX;
    private int startY;
    private float touchDownX;
    private float touchDownY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                startX = owner.layoutParams.x;
                startY = owner.layoutParams.y;
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();

                return true;

            case MotionEvent.ACTION_MOVE:

                // The new position is the start plus the finger's travel; a window at x=100,
                // touched at raw 50 and now at 80, moves to x=130.
                owner.layoutParams.x = startX
                        + (int) (event.getRawX() - touchDownX);

                owner.layoutParams.y = startY
                        + (int) (event.getRawY() - touchDownY);

                owner.windowManager.updateViewLayout(FloatingIconService.iconView,
                        owner.layoutParams);

                return true;

            case MotionEvent.ACTION_UP:

                float diffX = event.getRawX() - touchDownX;
                float diffY = event.getRawY() - touchDownY;

				/* Tapping on the icon with minimal movement opens the menu
				 * and hides the icon. */

                if ((diffX > -1 && diffX < 1) && (diffY > -1 && diffY < 1)) {

                    Intent intent = new Intent(owner,
                            MenuActivity.class);

                    // NEW_TASK is required because a Service has no activity task to start into.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    owner.startActivity(intent);

                    FloatingIconService.iconView.setVisibility(View.GONE);

                }

                return true;
        }
        return false;
    }

}
