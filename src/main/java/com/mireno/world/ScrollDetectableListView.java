package com.mireno.world;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that keeps its own scroll listener registered and forwards each event to the listener
 * set through setOnScrollListener; it reports scroll direction and reaching the bottom to the
 * listener set through setOnDetectScrollListener.
 */
public class ScrollDetectableListView extends ListView {

    LoadingCallbacks scrollDetectListener;

    public ScrollDetectableListView(Context context) {
        super(context);
        // Every constructor goes through initScrollListener, so forwarding works however the view
        // is created.
        initScrollListener(context, null, null);
    }

    public ScrollDetectableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener(context, attrs, null);
    }

    public ScrollDetectableListView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener(context, attrs, defStyle);
    }

    OnScrollListener scrollListener;

    private void initScrollListener(Context context, AttributeSet attrs,
                                    Integer defStyle) {
        attachScrollListener();
    }

    private void attachScrollListener() {
        // super is needed here. The overridden setOnScrollListener only stores its argument, so
        // the wrapper would become its own target and never be registered.
        super.setOnScrollListener(new ScrollDirectionListener(this));

    }


    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    public void setOnDetectScrollListener(LoadingCallbacks listener) {
        this.scrollDetectListener = listener;
    }
}
