/*
 * Sets a ListView's height to the measured height of all its rows plus the dividers between them,
 * so the list shows every row at once.
 */
package com.mireno.world;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

class ListViewUtils4 {

	public static void setListViewHeight(ListView listView,
			ArrayAdapter listAdapter) {

		// A null adapter leaves the height unchanged. An empty adapter gives a height of 0, since
		// the divider count is clamped at 0.
		if (listAdapter != null) {
			int widthView = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
					View.MeasureSpec.UNSPECIFIED);
			int totalHeight = 0;

			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(widthView, View.MeasureSpec.UNSPECIFIED);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Three 100px rows with 2px dividers give 300 + 2*2 = 304.
			params.height = totalHeight
					+ listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);

			listView.setLayoutParams(params);
			listView.requestLayout();
		}
	}

}
