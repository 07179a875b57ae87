/*
 * Asks for the next page of notifications when list scrolling settles near its end.
 */
package com.mireno.world;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
        final ConnectRequestFragment owner;

    ScrollLoadListener(ConnectRequestFragment f) {
            this.owner = f;
        }

        /**
         * Loads the next page when scrolling stops near the end of the list.
         *
         */
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            int count = owner.requestList.getCount();

            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // With 10 rows, count - 2 is 8, so stopping with row 8 or 9 visible raises the
                // shared pageOffset from 0 to 10 and fetches index 10. An empty reply lets
                // populateList step it back to 0.
                if (owner.requestList.getLastVisiblePosition() >= count - 2) {

                    ConnectRequestFragment.pageOffset = ConnectRequestFragment.pageOffset + 10;
                    owner.loadNotifications(ConnectRequestFragment.pageOffset);
                }
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }
    }
