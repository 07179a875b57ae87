package com.mireno.world;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A simple extension of {@link ViewPager} which is able to enable/disable its
 * swipe gesture.
 */
public class ExtendedViewPager extends ViewPager {
	//Whether the ViewPager responds to swipes
    private boolean swipeEnabled = true;

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    	// a zoomable image decides itself whether it can still scroll
        if (v instanceof ImageViewTouch) {
            return ((ImageViewTouch) v).canScroll(-dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, both handlers return false so that no page drag starts and touches go to
        // other views.
        return this.swipeEnabled ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.swipeEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    /**
     * These override the View enabled state to mean swiping only; super.setEnabled is never
     * called.
     */
    @Override
    public boolean isEnabled() {
        return this.swipeEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }
}
