/*
 * Sets a ListView's height to the measured height of all its rows plus the dividers between them,
 * so every row is shown without the list scrolling. The three overloads have the same body.
 * EmailListAdapter3 and PhoneListAdapter extend ArrayAdapter, so the argument's compile-time type
 * picks the overload, and a null adapter leaves the list unchanged.
 */
package com.mireno.world;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Helper class for resizing a listview
 */

class ListViewHelper {

    public static void setListViewHeight(ListView listView, EmailListAdapter3 emailAdapter) {

        if (emailAdapter != null) {

            int totalHeight = 0;
            // In UNSPECIFIED mode the width is no limit, so rows measure at their natural width;
            // the list's width, 0 before its first layout, does not constrain them.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);

            for (int i = 0; i < emailAdapter.getCount(); i++) {

                // Passing no convertView makes the adapter inflate and bind a fresh row for each
                // item, so the cost grows with the number of rows.
                View listItem = emailAdapter.getView(i, null, listView);
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // One divider per gap between rows. Three rows with 2px dividers add 4.
            layoutParams.height = totalHeight + (listView.getDividerHeight() * Math.max(0, emailAdapter.getCount() - 1));
            listView.setLayoutParams(layoutParams);
            listView.requestLayout();
        }
    }

    public static void setListViewHeight(ListView listView, PhoneListAdapter phoneAdapter) {

        if (phoneAdapter != null) {

            int totalHeight = 0;
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);

            for (int i = 0; i < phoneAdapter.getCount(); i++) {

                View listItem = phoneAdapter.getView(i, null, listView);
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = totalHeight + (listView.getDividerHeight() * Math.max(0, phoneAdapter.getCount() - 1));
            listView.setLayoutParams(layoutParams);
            listView.requestLayout();
        }
    }

    public static void setListViewHeight(ListView listview, ArrayAdapter adapter)
    {
        if (adapter != null)
        {
            int totalheight = 0;
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listview.getWidth(), View.MeasureSpec.UNSPECIFIED);

            /*
            Getting the height of each list item one by one
             */

            for (int i = 0; i < adapter.getCount(); i++)
            {
                View ListItem = adapter.getView(i, null, listview);
                ListItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalheight = totalheight + ListItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listview.getLayoutParams();
            // With no rows the height is 0: the loop adds nothing and Math.max keeps the divider
            // count from reaching -1.
            params.height = totalheight + (listview.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            listview.setLayoutParams(params);
            listview.requestLayout();
        }
    }
}
