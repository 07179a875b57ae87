/*
 * Cancel-button handler for the member delete dialog: it only closes the dialog, so no request is
 * sent.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener
{

	final CommunityMembersFragment fragment;
	final Dialog dialog;
	DismissDialogListener(CommunityMembersFragment fragment,Dialog dialog)
	{
		this.fragment=fragment;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}

}
