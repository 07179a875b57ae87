/*
 * Lets a view be dragged by touch while still reporting taps. ACTION_DOWN records where the touch
 * landed inside the view. ACTION_MOVE repositions the view by setting its left and top margins
 * from the raw screen position minus that offset. ACTION_UP fires performClick when the horizontal
 * travel is small, and the screen size read in the constructor bounds where the view may go.
 */
package com.mireno.world;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class DraggableTouchListener implements View.OnTouchListener {
    float downX = 0, downRawX = 0, downY = 0, deltaRawX = 0, startX = 0,
            density = 0, lastY = 0;
    private int screenHeight = 0;
    private int screenWidth = 0;

    public DraggableTouchListener(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        Display display = ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downRawX = event.getRawX();
                downY = event.getY();
                lastY = event.getY();
                Log.v("width" + screenWidth, "height" + screenHeight);
                break;
            case MotionEvent.ACTION_UP:
                deltaRawX = event.getRawX() - downRawX;
                // Detect simple click here
                if (deltaRawX > -15 && deltaRawX < 15) {
                    view.performClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currX = event.getRawX();
                float currY = event.getRawY();
                ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
                        view.getLayoutParams());
                // The left margin is the raw x minus the down offset, so the grabbed point stays
                // under the finger: raw x 300 with downX 40 gives a margin of 260. The top is
                // shifted up a further 50 px.
                mlp.setMargins((int) (currX - downX), (int) (currY - downY - 50),
                        0, 0);
                // The margins are copied into RelativeLayout params. They are applied only while
                // the raw point stays at least 115 px from the left edge, 85 from the right and
                // 120 from the top and bottom.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        mlp);
                Log.v("currX" + currX, "currY" + currY);
                // Only move the view while it stays inside the screen bounds
                if (!(currX < 115 || currY < 120 || currX > screenWidth - 85 || currY > screenHeight - 120))
                    view.setLayoutParams(params);
        }
        // Returning true consumes every event, so the view keeps getting MOVE and UP events, and
        // clicks come only through performClick.
        return true;
    }
}
