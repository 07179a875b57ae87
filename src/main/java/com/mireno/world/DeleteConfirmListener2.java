package com.mireno.world;

import android.app.Dialog;
import android.view.View;

import org.json.JSONException;

/**
 * Confirms saving a contact that carries the user's own email: closes the dialog and saves.
 */
class DeleteConfirmListener2 implements View.OnClickListener {

	final AddContactsActivity activity;
	final Dialog dialog;

	DeleteConfirmListener2(AddContactsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		try {
			activity.saveContact("");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
