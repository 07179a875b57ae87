/*
 * Resizes a ListView so its height fits every row at once. Each adapter row is built fresh,
 * measured against the list's current width with unlimited height, and the heights are summed. One
 * divider is added between each pair of rows, and the total becomes the list's layout height.
 */
package com.mireno.world;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ListHeightHelper {


    public static void setListViewHeight(ListView listView,ArrayAdapter adapter) {
        if (adapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, null, listView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, three rows of 40 px with a 1 px divider give 120 + 1 * 2 = 122; an empty
        // adapter gives 0, and max keeps the divider count from going negative.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
