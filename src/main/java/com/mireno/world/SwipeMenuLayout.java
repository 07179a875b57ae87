/*
 * A row made of the content view laid across the full width with the menu view just past its right
 * edge. Both views then shift left by the same distance. SwipeMenuListView feeds touch events to
 * onSwipe. ACTION_MOVE drags the row directly, and ACTION_UP starts one of two OverScrollers.
 * computeScroll applies that scroller's progress through swipe on each redraw. state is set before
 * each animation starts, because it decides which scroller computeScroll reads.
 */
package com.mireno.world;

import android.support.v4.view.GestureDetectorCompat;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * One row of a SwipeMenuListView: the adapter's view on top and its SwipeMenuView to the right.
 * Swiping the row to the left slides the menu in; past half the menu's width (or on a fling) the
 * menu opens, otherwise it slides back.
 */
class SwipeMenuLayout extends FrameLayout {

    /**
     * A row counts as closed from the moment a close animation starts, and as open from the moment
     * an open animation starts.
     */
    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;

    private View contentView;
    private final SwipeMenuView menuView;
    /**
     * The x of ACTION_DOWN in this row; every move and the release are measured from it.
     */
    private int downX;
    private int state = STATE_CLOSE;
    private final GestureDetectorCompat gestureDetector;
    private boolean isFling;
    private final int minFling;
    /**
     * Negative because a leftward fling has negative velocityX. On a density of 2, this is -1000
     * px/s, so a fling at -1200 px/s qualifies.
     */
    private final int maxVelocityX;
    private final OverScroller openScroller;
    private final OverScroller closeScroller;
    /**
     * Offset at which the close animation began; computeScroll counts down from it.
     */
    private int baseX;
    private int position;

    SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        menuView.setLayout(this);
        minFling = dp2px(15);
        maxVelocityX = -dp2px(500);

        // AbsListView.LayoutParams let the ListView accept this layout as a row.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                isFling = false;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only if it moved more than minFling horizontally and went
                // leftward faster than 500 dp per second; onSwipe then opens even a short swipe.
                if (e1 != null && Math.abs(e1.getX() - e2.getX()) > minFling && velocityX < maxVelocityX) {
                    isFling = true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        closeScroller = new OverScroller(getContext());
        openScroller = new OverScroller(getContext());

        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // WRAP_CONTENT makes the menu's width the sum of its buttons; onMeasure gives it the row's
        // height.
        menuView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Content is added first and the menu second; setContentView keeps that order.
        addView(contentView);
        addView(menuView);
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
        menuView.setPosition(position);
    }

    View getContentView() {
        return contentView;
    }

    /** Puts another adapter view in place of the row's content (adapters that don't recycle). */
    void setContentView(View view) {
        // The adapter recycled the same view, so there is nothing to swap.
        if (view == contentView) {
            return;
        }
        removeView(contentView);
        contentView = view;
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, 0);
    }

    SwipeMenuView getMenuView() {
        return menuView;
    }

    boolean isOpen() {
        return state == STATE_OPEN;
    }

    boolean onSwipe(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                isFling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moved left. For an open row, the menu width is added so
                // the drag starts from fully open. With a 300 px menu, dragging 100 px right gives
                // 200 and shows the menu partly closed.
                int dis = (int) (downX - event.getX());
                if (state == STATE_OPEN) {
                    dis += menuView.getWidth();
                }
                swipe(dis);
                break;
            case MotionEvent.ACTION_UP:
                // The test uses only the distance from the down point, whatever the state. With a
                // 300 px menu, a left move of 160 px opens it and one of 140 px closes it, unless
                // it was a fling; any rightward move closes.
                if ((isFling || downX - event.getX() > (menuView.getWidth() / 2))
                        && downX - event.getX() > 0) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                    // false tells the caller the gesture ended in a close.
                    return false;
                }
                break;
        }
        return true;
    }

    private void swipe(int dis) {
        // Clamps the offset to between 0 and the menu width, so the row can neither move right nor
        // slide further than the menu.
        if (dis < 0) {
            dis = 0;
        } else if (dis > menuView.getWidth()) {
            dis = menuView.getWidth();
        }
        // The content moves left by dis and the menu's left edge is set to the content's width
        // minus dis, keeping the two side by side.
        contentView.layout(-dis, contentView.getTop(), contentView.getWidth() - dis, getMeasuredHeight());
        menuView.layout(contentView.getWidth() - dis, menuView.getTop(),
                contentView.getWidth() + menuView.getWidth() - dis, menuView.getBottom());
    }

    @Override
    public void computeScroll() {
        // Only the scroller that matches the current state is advanced, so starting an open or
        // close animation takes over from the other one.
        if (state == STATE_OPEN) {
            if (openScroller.computeScrollOffset()) {
                // The open scroller runs in offset units from the current offset to the menu
                // width, so its current x is the offset itself.
                swipe(openScroller.getCurrX());
                // Another redraw keeps computeScroll being called until the scroller is done.
                postInvalidate();
            }
        } else {
            if (closeScroller.computeScrollOffset()) {
                // The close scroller runs from 0 to baseX, so baseX minus its x falls from the
                // starting offset to 0. For example, baseX 120 and x 40 place the row at 80.
                swipe(baseX - closeScroller.getCurrX());
                postInvalidate();
            }
        }
    }

    void smoothCloseMenu() {
        state = STATE_CLOSE;
        // The content's left is negative while shifted, so baseX is the current offset as a
        // positive number.
        baseX = -contentView.getLeft();
        closeScroller.startScroll(0, 0, baseX, 0, 350);
        postInvalidate();
    }

    void smoothOpenMenu() {
        state = STATE_OPEN;
        // Starts at the current offset and travels the remaining menu width minus offset, ending
        // fully open after 350 ms.
        openScroller.startScroll(-contentView.getLeft(), 0, menuView.getWidth() + contentView.getLeft(), 0, 350);
        postInvalidate();
    }

    /** Closes at once, without the animation (a recycled row). */
    void closeMenu() {
        // Stops a running close animation so that computeScroll no longer moves the row.
        if (closeScroller.computeScrollOffset()) {
            closeScroller.abortAnimation();
        }
        if (state == STATE_OPEN) {
            state = STATE_CLOSE;
            swipe(0);
        }
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An unspecified width lets the menu take its buttons' total width; the exact height makes
        // the buttons fill the row's height.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // At rest the content fills the row and the menu sits just outside its right edge, so only
        // a swipe brings it into view.
        contentView.layout(0, 0, getMeasuredWidth(), contentView.getMeasuredHeight());
        menuView.layout(getMeasuredWidth(), 0, getMeasuredWidth() + menuView.getMeasuredWidth(),
                contentView.getMeasuredHeight());
    }
}
