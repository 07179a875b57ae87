package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter for the list of items in alert dialog
 * 
 */
class AppListAdapter extends ArrayAdapter {

	/**
	 * outer dialog in which this class is implemented
	 */
	final AppPickerDialog dialog;

	/**
	 * constructor of this class. Instantiates the outer dialog class
	 */
	public AppListAdapter(AppPickerDialog dialog, Context context, int resourceId) {
		super(context, resourceId);
		this.dialog = dialog;

	}

	/**
	 * The count comes from the dialog's items, since the base adapter was built with no objects of
	 * its own.
	 */
	@Override
	public int getCount() {
		return dialog.items.length;
	}

	/**
	 * Getting the view for displaying an item with its icon in the alert dialog
	 */
	@Override
	public View getView(final int position, View rowView, final ViewGroup parent) {
		AppViewHolder holder = null;
		// Recycled rows already carry their holder as a tag, so inflation and view lookups happen
		// only for new rows.
		if (rowView == null) {
			rowView = LayoutInflater.from(dialog.context).inflate(R.layout.item_list_app, null);
			holder = new AppViewHolder(this);
			holder.name = (TextView) rowView.findViewById(R.id.tv_name);
			holder.icon = (ImageView) rowView.findViewById(R.id.iv_icon);

			rowView.setTag(holder);
		} else {
			holder = (AppViewHolder) rowView.getTag();
		}

		holder.name.setText(dialog.items[position]);
		// getResourceId falls back to -1 when ids defines no resource at this position.
		holder.icon.setImageResource(dialog.iconIds.getResourceId(position, -1));

		return rowView;

	}
}
