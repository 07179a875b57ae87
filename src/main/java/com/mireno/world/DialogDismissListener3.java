/*
 * Click handler that only dismisses the dialog it was built with; the stored activity is not read
 * when clicked.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener3 implements View.OnClickListener
{
	final OwnCommunityActivity activity;
	final Dialog dialog;
	
	DialogDismissListener3(OwnCommunityActivity activity, Dialog dialog)
	{
		super();
		this.activity = activity;
		this.dialog = dialog;
	}
	

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	

}
