/*
 * Click listener that only dismisses the Dialog it was given; the stored activity is not touched.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class ReportCancelListener implements View.OnClickListener {
	final CommunityPostActivity activity;
	final Dialog dialog;

	ReportCancelListener(CommunityPostActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
