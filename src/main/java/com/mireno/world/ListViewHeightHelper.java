/*
 * Sets a ListView's height to the sum of its rows' measured heights plus the dividers between
 * them, so every row shows without the list scrolling on its own, as needed inside a scroll
 * container.
 */
package com.mireno.world;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

class ListViewHeightHelper
{
    public static void fitListHeight(ListView list, ArrayAdapter adapter) {
        // A null adapter leaves the list unchanged.
        if (adapter != null) {
            // Because the mode is UNSPECIFIED, rows measure at their preferred width and the
            // list's width is ignored.
            int widthSpec_init = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int totalHeight = 0;
            View tempItem;
            for (int index = 0; index < adapter.getCount(); index++) {
                tempItem = adapter.getView(index, null, list);

                tempItem.measure(widthSpec_init,
                        View.MeasureSpec.UNSPECIFIED);
                totalHeight += tempItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = list.getLayoutParams();
            // Dividers are counted only between rows. For example, three rows of 48 px with a 2 px
            // divider give 144 + 4 = 148. With no rows, max keeps the divider term at 0.
            params.height = totalHeight
                    + (list.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            list.setLayoutParams(params);
            list.requestLayout();
        }
    }
}
