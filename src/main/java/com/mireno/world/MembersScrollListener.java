/*
 * Loads the next page of members when scrolling comes to rest near the end of MembersFragment2's
 * list. It compares the last visible position with the row count less a threshold of 3.
 */
package com.mireno.world;

import android.widget.AbsListView;

class MembersScrollListener implements AbsListView.OnScrollListener {

    final MembersFragment2 fragment;

    MembersScrollListener(final MembersFragment2 fragment) {
        this.fragment = fragment;
    }

    private int threshold = 3;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = fragment.memberList.getCount();

        if (scrollState == SCROLL_STATE_IDLE) {
            // Example: with 10 rows, a load starts once position 7 or later is visible at rest.
            // With fewer than 3 rows, count minus 3 is negative, so any idle event triggers a
            // load.
            if (fragment.memberList.getLastVisiblePosition() >= count - threshold) {
                // near the end of the list: request the next page
                fragment.loadMembers();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
