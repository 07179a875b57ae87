/*
 * Sets a ListView's height to the sum of all its rows' measured heights plus the dividers between
 * them. Each row is built fresh from the adapter and measured at no more than the list's width.
 * The new layout params are then applied and a layout is requested.
 */
package com.mireno.world;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

class ListHeightUtils {

    public static void setListViewHeight(ListView listView, ArrayAdapter adapter) {
        if (adapter == null) return;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View mView = adapter.getView(i, null, listView);
            mView.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, two rows of 50 px with a 2 px divider give 100 + 2 * 1 = 102.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
