/*
 * Loads the next page of both request kinds once scrolling stops near the end of the list.
 */
package com.mireno.world;

import android.widget.AbsListView;

class ScrollLoadListener2 implements AbsListView.OnScrollListener {
    final ConnectionRequestFragment fragment;

    ScrollLoadListener2(ConnectionRequestFragment owner) {
        fragment = owner;
    }

    public void onScrollStateChanged(AbsListView view, int i) {
        int totalItemCount = fragment.listView.getCount();
        // State 0 is idle. The load fires when the last visible row is within two of the end; for
        // example, 10 rows with row 8 visible. An empty list also qualifies.
        if (i == 0 && fragment.listView.getLastVisiblePosition() >= totalItemCount - 2) {
            fragment.loadConnectionRequests(fragment.connectionOffset);
            fragment.loadFusionRequests(fragment.fusionOffset);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
