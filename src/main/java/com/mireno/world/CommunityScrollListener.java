/*
 * Drives paged search loading for the communities list. It uses fields shared with
 * CommunitiesActivity: offset, itemCount, loadingMore and pageSize. SearchTextWatcher11 resets
 * offset to 0 on each text change. onScroll then sees that offset, moves it forward by 10 whenever
 * the list has grown, and requests the next page near the end of the list.
 */
package com.mireno.world;

import android.util.Log;
import android.widget.AbsListView;

class CommunityScrollListener implements AbsListView.OnScrollListener {
    final CommunitiesActivity activity;

    CommunityScrollListener(CommunitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        int count = activity.communitiesList.getCount();
        if (scrollState == 0 && activity.communitiesList.getLastVisiblePosition() >= count - 8);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first visible row is recorded on every scroll callback.
        activity.mLastFirstVisibleItem = firstVisibleItem;
        // offset 0 marks a fresh search. Trace: itemCount becomes 0 and totalItemCount is forced
        // to 10, so the next block sets itemCount to 10 and offset to 10 on this same call.
        if (activity.offset == 0) {
            activity.loadingMore = true;
            activity.itemCount = 0;
            totalItemCount = 10;
        }
        // Once a requested page arrives the list grows past itemCount; for example 20 > 10 stores
        // 20 and moves offset to 20. loadingMore then goes false again so another page can be
        // requested.
        if (activity.loadingMore && totalItemCount > activity.itemCount) {
            activity.loadingMore = false;
            Log.e("previousTotal", "" + activity.itemCount);
            activity.itemCount = totalItemCount;
            activity.offset = activity.offset + 10;
        }
        // Near the end of the list: load the next page of search results
        if (!activity.loadingMore && (totalItemCount - visibleItemCount) <= (firstVisibleItem + activity.pageSize)) {
            Log.e("totalItemCount", "" + totalItemCount);
            Log.e("visibleItemCount", "" + visibleItemCount);
            Log.e("firstVisibleItem", "" + firstVisibleItem);
            activity.searchCommunities(activity.searchInput.getText().toString(), activity.offset);
            // Set right after the request so later scroll callbacks do not fire it again until the
            // list grows.
            activity.loadingMore = true;
        }
    }
}
