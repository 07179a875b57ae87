/*
 * Measures the search bar and sticky header, stores their heights on the activity in pendingIndex
 * and scrollTarget, and sizes the two inner layouts to those heights. It then attaches the fast
 * scroller to the recycler view.
 */
package com.mireno.world;

import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;

class LayoutSizeRunnable implements Runnable {

    LayoutSizeRunnable(VaultActivity activity) {
        this.activity = activity;
    }

    final VaultActivity activity;
    @Override
    public void run() {
        Log.v("search_header", "" + activity.searchBarContainer.getHeight());
        Log.v("sticky_header", "" + activity.stickyLayout.getHeight());
        // getHeight is 0 until the views have been laid out, so this must run after layout or both
        // inner layouts collapse to zero height.
        activity.pendingIndex = activity.searchBarContainer.getHeight();
        activity.scrollTarget = activity.stickyLayout.getHeight();
        ViewGroup.LayoutParams params = activity.headerInnerLayout.getLayoutParams();
        // Changes the height and width to the specified *pixels*
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, activity.scrollTarget, activity.getResources().getDisplayMetrics());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.headerInnerLayout.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = activity.searchInnerLayout.getLayoutParams();
        // Changes the height and width to the specified *pixels*
        params1.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, activity.pendingIndex, activity.getResources().getDisplayMetrics());
        params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.searchInnerLayout.setLayoutParams(params1);
        activity.fastScroller.setRecyclerView(activity.recyclerView);
        Log.v("HeightSearch", "" + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, activity.pendingIndex, activity.getResources().getDisplayMetrics()));
        Log.v("HeightSticky", "" + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, activity.scrollTarget, activity.getResources().getDisplayMetrics()));
    }
}
