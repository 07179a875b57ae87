/*
 * Click listener that only dismisses the dialog passed to its constructor when the view is tapped.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener6 implements View.OnClickListener {

	final AddContactsActivity activity;
	final Dialog dialog;

	DismissDialogListener6(AddContactsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}


}
