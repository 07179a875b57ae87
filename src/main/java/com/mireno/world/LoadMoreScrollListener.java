/*
 * Loads the next page of history when scrolling stops near the end of the list.
 */
package com.mireno.world;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final ShowHistoryActivity activity;

    LoadMoreScrollListener(ShowHistoryActivity showhistoryactivity) {
        activity = showhistoryactivity;
  }

  public void onScroll(AbsListView abslistview, int i, int j, int k) {
  }

  public void onScrollStateChanged(AbsListView abslistview, int i) {
        int j = activity.lv_history_list.getCount();
        // State 0 is the idle state. Example: with 30 rows and a last visible row of 25, the check
        // 25 >= 25 holds, so a load starts.
        if (i == 0 && activity.lv_history_list.getLastVisiblePosition() >= j - 5) {
            // The page index grows by 10 on each load.
            activity.pageIndex = 10 + activity.pageIndex;
            activity.loadPage(activity.pageIndex);
        }
  }
}
