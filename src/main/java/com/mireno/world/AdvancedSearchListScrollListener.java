/*
 * Loads more search results when scrolling stops near the end of the list, running the stored
 * query again with a larger offset.
 */
package com.mireno.world;

import android.widget.AbsListView;

class AdvancedSearchListScrollListener implements AbsListView.OnScrollListener {
    final AdvancedSearchListActivity activity;
    final String searchQuery;

    AdvancedSearchListScrollListener(AdvancedSearchListActivity activity, String searchQuery) {
        this.activity = activity;
        this.searchQuery = searchQuery;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = activity.contactListView.getCount();
        if (scrollState == SCROLL_STATE_IDLE) {
            // This fires when the last visible row is within two of the end: with 20 rows and row
            // 18 visible, pageIndex grows by 10 and the search runs again.
            if (activity.contactListView.getLastVisiblePosition() >= count - 2) {
                activity.pageIndex = activity.pageIndex + 10;
                activity.startSearch(searchQuery);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
