/*
 * Sends a report for one feed post once a report type has been chosen, then marks that post's flag
 * icon as active.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;

class SubmitReportClickListener implements View.OnClickListener
{
	final MyWorldActivity activity;
	final String postId;
	final Dialog dialog;
	final int position;
	
	SubmitReportClickListener(MyWorldActivity myWorldActivity, Dialog dialog, String postId, int feedItemPosition)
	{
		this.activity = myWorldActivity;
		this.dialog = dialog;
		this.postId = postId;
		this.position = feedItemPosition;
	}
	
	@Override
	public void onClick(View view)
    {
		// With no type chosen, only a toast appears and the dialog stays open for another try.
		if(activity.selectedReportId == null || activity.selectedReportId.equals(""))
		{
			AppUtils.showShortToast(activity.context, activity.getResources().getString(R.string.msg_report_type));
		}
		
		else
		{
			dialog.dismiss();
			
			try
			{
				activity.progressDialog.show();
				activity.submitReport(postId, activity.selectedReportId, activity.reportNoteInput.getText().toString().trim(), position);
				// Runs only if submitReport does not throw a JSONException. If it does throw, the
				// progress dialog has already been shown but the icon is left unchanged.
				ImageView reportButton = ((ImageView) activity.getFeedItemView(position).findViewById(R.id.iv_flag_delete));
	    		reportButton.setImageResource(R.drawable.icon_flag_active);
			}
			
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
    }
}
