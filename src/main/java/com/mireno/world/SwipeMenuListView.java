/*
 * A ListView that decides, for each touch, whether the gesture is a horizontal swipe on a row or a
 * vertical scroll. Swipe events go to the touched row's SwipeMenuLayout. touchView holds the row
 * being swiped or left open across gestures. onInterceptTouchEvent takes over the gesture once a
 * move passes a threshold, and onTouchEvent drives the swipe and fires the listeners. setAdapter
 * wraps any adapter in SwipeMenuAdapter, which calls back into createMenu, and SwipeMenuView calls
 * back into onMenuItemClick.
 */
package com.mireno.world;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows can be swiped to the left to show a menu of buttons behind them (made by
 * the SlideMenuCreator). A tap on a button goes to the MenuItemSelectListener; swipes go to the
 * ItemSelectionListener (start and end) and the menu's opening and closing to the
 * EmptySelectionListener. A vertical move scrolls the list as usual.
 */
public class SwipeMenuListView extends ListView {

    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    /**
     * Held in dp until init converts them to pixels. A move past maxY vertically marks a scroll,
     * and one past maxX horizontally marks a swipe.
     */
    private int maxY = 5;
    private int maxX = 3;
    private float downX;
    private float downY;
    /**
     * NONE until a move passes a threshold; after that it stays X or Y for the rest of the
     * gesture.
     */
    private int touchState;
    private int touchPosition;
    /**
     * The row of the current swipe; it is kept after the finger lifts only while its menu is open.
     */
    private SwipeMenuLayout touchView;

    private ItemSelectionListener onSwipeListener;
    private SlideMenuCreator menuCreator;
    private MenuItemSelectListener onMenuItemClickListener;
    private EmptySelectionListener onMenuStateChangeListener;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Every constructor runs init exactly once, so the dp values are converted once. At a
        // density of 2, maxX becomes 6 px and maxY 10 px.
        maxX = dp2px(maxX);
        maxY = dp2px(maxY);
        touchState = TOUCH_STATE_NONE;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through unwrapped, so clearing the list still works.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
    }

    void createMenu(SlideMenu menu) {
        // With no creator, the menu stays empty and its view is zero wide, so swipe clamps every
        // drag to 0.
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
    }

    void onMenuItemClick(SwipeMenuView view, SlideMenu menu, int index) {
        boolean keepOpen = false;
        if (onMenuItemClickListener != null) {
            // The listener returns true to keep the menu open; otherwise the swiped row closes
            // after the click.
            keepOpen = onMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
        }
        if (touchView != null && !keepOpen) {
            touchView.smoothCloseMenu();
        }
    }

    public void setMenuCreator(SlideMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(MenuItemSelectListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(ItemSelectionListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public void setOnMenuStateChangeListener(EmptySelectionListener onMenuStateChangeListener) {
        this.onMenuStateChangeListener = onMenuStateChangeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // ListView sees the down first so its own touch state is set; its answer is
                // returned unless a case below overrides it.
                boolean handled = super.onInterceptTouchEvent(ev);
                touchState = TOUCH_STATE_NONE;
                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                // The index is relative to the first visible row. A touch outside any row gives an
                // index getChildAt answers with null, which fails the instanceof test below.
                View view = getChildAt(touchPosition - getFirstVisiblePosition());

                if (view instanceof SwipeMenuLayout) {
                    // a tap outside the open menu closes it (onTouchEvent)
                    if (touchView != null && touchView.isOpen() && !inRangeOfView(touchView.getMenuView(), ev)) {
                        return true;
                    }
                    // Reached with no open menu or with a tap inside it; header and footer rows
                    // are not SwipeMenuLayouts and leave touchView unchanged.
                    touchView = (SwipeMenuLayout) view;
                }
                // An open menu on another row makes the list take the gesture, so onTouchEvent can
                // close that menu.
                if (touchView != null && touchView.isOpen() && view != touchView) {
                    handled = true;
                }
                if (touchView != null) {
                    // Lets the row record its own down x before any move arrives.
                    touchView.onSwipe(ev);
                }
                return handled;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - downY);
                float dx = Math.abs(ev.getX() - downX);
                // Past either threshold the move is taken from the children for good. A Y gesture
                // is then scrolled by ListView itself, and an X gesture is swiped by onTouchEvent.
                if (dy > maxY || dx > maxX) {
                    if (touchState == TOUCH_STATE_NONE) {
                        // Vertical is tested first, so a diagonal move past both thresholds
                        // scrolls.
                        if (dy > maxY) {
                            touchState = TOUCH_STATE_Y;
                        } else if (dx > maxX) {
                            touchState = TOUCH_STATE_X;
                            if (onSwipeListener != null) {
                                onSwipeListener.onItemSelected(touchPosition);
                            }
                        }
                    }
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no row to swipe, everything after the down is plain ListView handling.
        if (ev.getAction() != MotionEvent.ACTION_DOWN && touchView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int oldPos = touchPosition;
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_STATE_NONE;

                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());

                // A new touch on the row whose menu is already open starts as a swipe, so that
                // menu can be dragged shut.
                if (touchPosition == oldPos && touchView != null && touchView.isOpen()) {
                    touchState = TOUCH_STATE_X;
                    touchView.onSwipe(ev);
                    return true;
                }

                View view = getChildAt(touchPosition - getFirstVisiblePosition());

                // A touch anywhere else closes the open menu, ends the gesture and reports the old
                // row as deselected.
                if (touchView != null && touchView.isOpen()) {
                    touchView.smoothCloseMenu();
                    touchView = null;
                    // cancel the touch so that the tap doesn't reach the row below
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    // touchView is already null, so this cancel goes straight to ListView's
                    // handling and drops the pressed state.
                    onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    if (onMenuStateChangeListener != null) {
                        onMenuStateChangeListener.onItemDeselected(oldPos);
                    }
                    return true;
                }
                if (view instanceof SwipeMenuLayout) {
                    touchView = (SwipeMenuLayout) view;
                }
                if (touchView != null) {
                    touchView.onSwipe(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The row stores its adapter position without header views, so headers are
                // subtracted before comparing. Moves after the finger leaves the row are ignored.
                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY()) - getHeaderViewsCount();
                if (touchPosition != touchView.getPosition()) {
                    break;
                }
                float dy = Math.abs(ev.getY() - downY);
                float dx = Math.abs(ev.getX() - downX);
                if (touchState == TOUCH_STATE_X) {
                    touchView.onSwipe(ev);
                    // Clearing the selector and giving ListView a cancel keeps a swipe from
                    // showing as pressed or ending as a click.
                    getSelector().setState(new int[]{0});
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                } else if (touchState == TOUCH_STATE_NONE) {
                    if (dy > maxY) {
                        touchState = TOUCH_STATE_Y;
                    } else if (dx > maxX) {
                        touchState = TOUCH_STATE_X;
                        if (onSwipeListener != null) {
                            onSwipeListener.onItemSelected(touchPosition);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_X) {
                    // Comparing before and after the release makes the menu-state listener fire
                    // only on a real change.
                    boolean wasOpen = touchView.isOpen();
                    touchView.onSwipe(ev);
                    boolean isOpen = touchView.isOpen();
                    if (wasOpen != isOpen && onMenuStateChangeListener != null) {
                        if (isOpen) {
                            onMenuStateChangeListener.onItemSelected(touchPosition);
                        } else {
                            onMenuStateChangeListener.onItemDeselected(touchPosition);
                        }
                    }
                    // The end of a swipe is reported whether or not the menu changed.
                    if (onSwipeListener != null) {
                        onSwipeListener.onItemDeselected(touchPosition);
                    }
                    // A closed row is forgotten; an open one stays so the next down can close it
                    // or drag it.
                    if (!isOpen) {
                        touchPosition = -1;
                        touchView = null;
                    }
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Opens the menu of the row at the given list position, if that row is on screen. */
    public void smoothOpenMenu(int position) {
        // Rows outside the visible range have no view, so nothing happens for them.
        if (position >= getFirstVisiblePosition() && position <= getLastVisiblePosition()) {
            View view = getChildAt(position - getFirstVisiblePosition());
            if (view instanceof SwipeMenuLayout) {
                touchPosition = position;
                // Only one menu is open at a time; the old one slides shut while the new one
                // opens.
                if (touchView != null && touchView.isOpen()) {
                    touchView.smoothCloseMenu();
                }
                touchView = (SwipeMenuLayout) view;
                touchView.smoothOpenMenu();
            }
        }
    }

    public void smoothCloseMenu() {
        if (touchView != null && touchView.isOpen()) {
            touchView.smoothCloseMenu();
        }
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Screen coordinates are used for both the view and the event because the menu sits inside a
     * shifted row; points on the edges count as inside.
     */
    private static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return !(ev.getRawX() < x || ev.getRawX() > (x + view.getWidth())
                || ev.getRawY() < y || ev.getRawY() > (y + view.getHeight()));
    }
}
