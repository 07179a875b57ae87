/*
 * A Runnable that requests a layout pass on a HorizontalListView when run.
 */
package com.mireno.world;

class LayoutRequester implements Runnable {
	LayoutRequester(final HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}

	final HorizontalListView listView;
}
