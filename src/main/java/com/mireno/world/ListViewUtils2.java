/*
 * Sets a ListView's height to the sum of its rows' measured heights plus dividers, so all rows fit
 * without the list scrolling. Each overload asks the adapter for a brand-new view of every row,
 * measures it, writes the total into the list's layout params and requests a layout. A null
 * adapter leaves the list untouched. The three overloads differ only in the adapter type they
 * accept.
 */
package com.mireno.world;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

// Sizes a list view to the total height of its rows
class ListViewUtils2 {
    public static void setListViewHeight(ListView listView, Adapter adapter) {
        if (adapter != null) {
            // The mode is UNSPECIFIED, so the width is passed but not enforced. getWidth is 0 before
            // the first layout.
            int i = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int j = 0;
            for (int k = 0; k < adapter.getCount(); k++) {
                // Passing null as convertView inflates a new row each time, so no recycled view is
                // reused and the cost grows with the row count.
                View itemView = adapter.getView(k, null, listView);
                // A height spec of 0 is UNSPECIFIED with size 0, letting each row report its
                // natural height.
                itemView.measure(i, 0);
                j += itemView.getMeasuredHeight();
            }
            // The list must already have layout params, which it gets when it is added to a
            // parent.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Height is rows + divider × (count − 1). Three 100 px rows with a 2 px divider give
            // 300 + 4 = 304.
            params.height = (j + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

    /**
     * Follows the same steps as the Adapter overload; an empty adapter gives height 0 because the
     * divider count is clamped at 0.
     */
    public static void setListViewHeight(ListView listView, PhoneAdapter adapter) {
        if (adapter != null) {
            int i = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int j = 0;
            for (int k = 0; k < adapter.getCount(); k++) {
                View itemView = adapter.getView(k, null, listView);
                itemView.measure(i, 0);
                j += itemView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = (j + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

    public static void setListViewHeight(ListView listView, SocialMediaAdapter5 adapter) {
        if (adapter != null) {
            int i = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int j = 0;
            for (int k = 0; k < adapter.getCount(); k++) {
                View itemView = adapter.getView(k, null, listView);
                itemView.measure(i, 0);
                j += itemView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = (j + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }
}
