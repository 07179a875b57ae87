/*
 * Drives paging of the members list from scroll callbacks, using the fragment's shared loading
 * flag, previousTotal and offset to request each next page once.
 */
package com.mireno.world;

import android.util.Log;
import android.widget.AbsListView;

class MembersScrollListener2 implements android.widget.AbsListView.OnScrollListener {
    final OwnMembersFragment fragment;

    MembersScrollListener2(OwnMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A rise in the item count while loading means the requested page has arrived; offset then
        // moves forward by the page size of 20.
        if (fragment.loading && totalItemCount > fragment.previousTotal) {
            fragment.loading = false;
            Log.e("previousTotal", "" + fragment.previousTotal);
            fragment.previousTotal = totalItemCount;
            fragment.offset = fragment.offset + 20;
        }

        // Asks for the next page when at most loadThreshold items remain below the visible ones.
        // For example, a total of 40 with 10 visible from item 26 gives 30 ≤ 31, so a page is
        // loaded.
        if (!fragment.loading && totalItemCount - visibleItemCount <= fragment.loadThreshold + firstVisibleItem) {
            fragment.loadMembers();
            fragment.loading = true;
        }
    }
}
