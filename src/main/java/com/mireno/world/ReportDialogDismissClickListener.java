/*
 * Closes the report dialog it holds without submitting anything; SubmitReportClickListener is the
 * path that sends a report.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;

class ReportDialogDismissClickListener implements View.OnClickListener
{
	final MyWorldActivity activity;
	final Dialog dialog;
	
	ReportDialogDismissClickListener(MyWorldActivity myWorldActivity, Dialog dialog)
	{
		this.activity = myWorldActivity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
    {
    	dialog.dismiss();
    }
}
