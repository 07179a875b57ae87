package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder class of the list view in the alert dialog
 */
class AppViewHolder {
	/**
	 * name of the item in the dialog
	 */
	public TextView name;

	public ImageView icon;

	final AppListAdapter adapter;

	/**
	 * Caches one row's views; the adapter stores it as that row's tag.
	 */
	AppViewHolder(final AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
