/*
 * Sets a ListView's height to fit all of its rows, so the list needs no scrolling of its own.
 */
package com.mireno.world;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

class ListViewUtils3 {

    public static void setListHeightToContent(ListView listView, ArrayAdapter adapter) {
        if (adapter == null)
            return;

        int itemsWidth = listView.getWidth();
        int itemWidthSpecification = View.MeasureSpec.makeMeasureSpec(itemsWidth, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;

        int itemCount = adapter.getCount();
        for (int itemPos = 0; itemPos < itemCount; itemPos++) {
            View item = adapter.getView(itemPos, null, listView);
            item.measure(itemWidthSpecification, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Sum of the measured row heights plus one divider between each pair. Example: three
        // 100-pixel rows with 2-pixel dividers give 300 + 2*2 = 304; no rows give 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

}
