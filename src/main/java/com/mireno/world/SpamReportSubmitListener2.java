/*
 * Sends the spam report for one comment when a report type has been chosen; otherwise it keeps the
 * dialog open and shows a toast.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import org.json.JSONException;

class SpamReportSubmitListener2 implements View.OnClickListener {
  final Dialog dialog;
  final String commentId;
  final CommentsActivity activity;

  SpamReportSubmitListener2(CommentsActivity commentsActivity,Dialog spamDialog,String reportedCommentId)
  {
	  activity=commentsActivity;
    dialog = spamDialog;
    commentId = reportedCommentId;
  }

  public void onClick(View v) {
	  Log.v("names" + activity.selectedReportTypeId, "--" + activity.spamNotesInput.getText());
    // A null or empty type id blocks sending. Otherwise the dialog is dismissed first and the
    // notes are trimmed before reportSpam is called, and any JSONException it throws is only
    // logged.
    if ((activity.selectedReportTypeId != null) && (!activity.selectedReportTypeId.equals("")))
    {
      dialog.dismiss();
      try {
    	  activity.progressBar.setVisibility(View.VISIBLE);
    	  activity.reportSpam(commentId, activity.selectedReportTypeId, activity.spamNotesInput.getText().toString().trim());
      } catch (JSONException e) {
        e.printStackTrace();
      } } else {
    	  AppUtils.showShortToast(activity, activity.getResources().getString(R.string.msg_report_type));
    }
  }
}
