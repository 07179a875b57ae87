package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener class for list of items in alert dialog
 * 
 */
class PickerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	/**
	 * outer dialog in which this class is implemented
	 */
	final AppPickerDialog dialog;

	/**
	 * Constructor of the class. Instantiates the outer dialog class
	 */
	PickerItemClickListener(AppPickerDialog dialog) {
		this.dialog = dialog;

	}

	/**
	 * Passes the clicked position to the dialog's listener and closes the dialog
	 */
	@Override
	public void onItemClick(final AdapterView listView, final View itemView, final int position, final long argId) {
		// The position is the index into the dialog's items array; the listener hears about it
		// before the dialog closes.
		dialog.listener.selectPage(position);
		dialog.dismiss();

	}

}
