/*
 * Relays adapter notices to a HorizontalListView. A change sets dataChanged under the view's lock,
 * then redraws and lays it out. An invalidation resets the view before doing the same.
 */
package com.mireno.world;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
	ListDataObserver(final HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}

	final HorizontalListView listView;
}
