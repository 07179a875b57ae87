/*
 * Sets a ListView's height to fit every row. It measures each row the adapter builds and adds the
 * dividers between them. Both overloads share the same body, and a PhoneAdapter argument picks the
 * second, more specific one.
 */
package com.mireno.world;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

class ListViewUtils
{
	// Resizes the list view so that all of its rows are shown at once.
	public static void setListViewHeight(ListView listView,ListAdapter adapter)
	{
		// A null adapter leaves the layout unchanged. With no rows the loop is skipped and
		// Math.max keeps the divider term at 0, so the height becomes 0.
		if(adapter!=null)
		{
			int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),View.MeasureSpec.UNSPECIFIED);
			int totalHeight = 0;
			for(int i=0;i<adapter.getCount();i++)
			{
				// Passing null as convertView makes the adapter build a new row for each index, so
				// its binding code runs again just for measuring.
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
				totalHeight+= listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			// Example: three 50 px rows with 2 px dividers give 150 + 4 = 154.
			layoutParams.height = totalHeight + (listView.getDividerHeight()* Math.max(0, adapter.getCount() - 1));
			listView.setLayoutParams(layoutParams);
			listView.requestLayout();
		}
	}
	public static void setListViewHeight(ListView listView,PhoneAdapter adapter)
	{
		if(adapter!=null)
		{
			int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),View.MeasureSpec.UNSPECIFIED);
			int totalHeight = 0;
			for(int i=0;i<adapter.getCount();i++)
			{
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
				totalHeight+= listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			layoutParams.height = totalHeight + (listView.getDividerHeight()* Math.max(0, adapter.getCount() - 1));
			listView.setLayoutParams(layoutParams);
			listView.requestLayout();
		}
	}
}
