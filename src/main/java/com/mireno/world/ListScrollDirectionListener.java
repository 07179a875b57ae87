/*
 * Reports scroll direction to the activity's listener. Scrolling back toward the top calls
 * onRetry, and scrolling toward the end calls showLoading. It decides by comparing the first
 * visible position and its top offset with those from the previous onScroll call.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AbsListView;

class ListScrollDirectionListener implements AbsListView.OnScrollListener {
    final RelationShipActivity activity;
    private int previousTop;
    private int previousCount;

    ListScrollDirectionListener(RelationShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView v, int s) {
    }

    @Override
    public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View c = v.getChildAt(0);
        // When the list has no children, the top offset counts as 0.
        int currentTop = c == null ? 0 : c.getTop();
        int listCount = (firstVisibleItem + visibleItemCount);

        // When the first item is unchanged, the pixel offsets decide. For example, a top of -10
        // followed by -30 means the content moved up, so showLoading runs.
        if (firstVisibleItem == previousCount) {
            if (currentTop > previousTop)
                activity.listener.onRetry();
            else if (currentTop < previousTop)
                activity.listener.showLoading();
        } else if (firstVisibleItem < previousCount) {
            activity.listener.onRetry();
        } else {
            activity.listener.showLoading();
        }

        // When the last row is visible, hideLoading runs after the direction call. The exception
        // is when the previous first position lies beyond the current last row, and then onRetry
        // runs.
        if (listCount == totalItemCount) {
            if (previousCount <= listCount)
                activity.listener.hideLoading();
            else
                activity.listener.onRetry();
        }
        // Both values start at 0, so the first call compares against position 0 with offset 0.
        previousTop = currentTop;
        previousCount = firstVisibleItem;
    }
}
