/*
 * Requests the next page of recent activities when the user stops scrolling near the bottom of the
 * fragment's list, using the fragment's nextPageIndex as the offset.
 */
package com.mireno.world;

import android.widget.AbsListView;

class ActivitiesScrollListener implements AbsListView.OnScrollListener {
    final RecentActivitiesFragment fragment;
    ActivitiesScrollListener(RecentActivitiesFragment fragment){
        this.fragment = fragment;
    }
        // Loads the next page once scrolling stops near the end of the list.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int threshold = 3;
            int count = fragment.listView.getCount();

            if (scrollState == SCROLL_STATE_IDLE) {
                // With a threshold of 3 and 20 rows, a last visible position of 17 or more
                // triggers loadPage. The offset only changes when ActivitiesResponseReceiver
                // handles a broadcast.
                if (fragment.listView.getLastVisiblePosition() >= count
                        - threshold) {
                   fragment.loadPage(fragment.nextPageIndex);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    }
