/*
 * Scroll listener for a ScrollDetectableListView. It forwards each callback to the list's optional
 * scrollListener and, when scrollDetectListener is set, turns movement into showLoading,
 * hideLoading and onRetry calls. Direction is judged by comparing the top row's index and pixel
 * offset with the values remembered from the previous callback.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AbsListView;

class ScrollDirectionListener implements AbsListView.OnScrollListener {
    /**
     * Both start at 0, so the first callback compares against row 0 at offset 0.
     */
    private int lastTop;
    private int lastFirstVisible;
    final ScrollDetectableListView listView;

    ScrollDirectionListener(final ScrollDetectableListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (listView.scrollListener != null) {
            listView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
        if (listView.scrollListener != null) {
            listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (listView.scrollDetectListener != null) {
            dispatchScroll(view, firstVisibleItem, totalItemCount, visibleItemCount);
        }
    }

    private void dispatchScroll(final AbsListView view, final int firstVisibleItem, final int totalItemCount, final int visibleItemCount) {
        // With no child views the offset is taken as 0.
        View topChild = view.getChildAt(0);
        int firstViewTop = 0;
        if (topChild != null) {
            firstViewTop = topChild.getTop();
        }

        int lastVisible = firstVisibleItem + visibleItemCount;
        boolean isSameRow = firstVisibleItem == lastFirstVisible;
        if (isSameRow) {
            // Still on the same top row: compare its offset with the previous one
            if (firstViewTop > lastTop) {
                listView.scrollDetectListener.showLoading();
            } else if (firstViewTop < lastTop) {
                listView.scrollDetectListener.hideLoading();
            }
        } else {
            // A smaller top index means scrolling toward the start; for example, 5 then 3 calls
            // showLoading, and 3 then 5 calls hideLoading.
            if (firstVisibleItem < lastFirstVisible) {
                listView.scrollDetectListener.showLoading();
            } else {
                listView.scrollDetectListener.hideLoading();
            }
        }

        // The last item of the list is visible
        if (lastVisible == totalItemCount) {
            // This holds unless the previous top index lies past the new end. For example, top 7
            // with 3 visible of 10 gives lastVisible 10, and a previous top of 6 calls onRetry. It
            // can fire in the same callback as a direction call above.
            if (lastFirstVisible <= lastVisible) {
                listView.scrollDetectListener.onRetry();
            } else {
                listView.scrollDetectListener.showLoading();
            }
        }

        // Saved after dispatch so the next callback compares against this one.
        lastTop = firstViewTop;
        lastFirstVisible = firstVisibleItem;
    }
}
