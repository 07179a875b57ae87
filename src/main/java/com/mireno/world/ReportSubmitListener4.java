/*
 * Submits the community post's spam report: when a report type is chosen in activity.filter, it
 * closes the dialog, shows progress, sends the report with the trimmed notes and sets that row's
 * flag icon active; otherwise it only toasts a request to pick a type.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;

class ReportSubmitListener4 implements View.OnClickListener {
	final CommunityPostActivity activity;
	final Dialog dialog;
	final String postId;
	final int position;

	ReportSubmitListener4(CommunityPostActivity activity, Dialog dialog, String postId, int position) {
		this.activity = activity;
		this.dialog = dialog;
		this.postId = postId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Log.v("names" + activity.filter, "--" + activity.spamNotesInput.getText());
		if (activity.filter != null && !activity.filter.equals("")) {
			dialog.dismiss();
			try {
				activity.progressDialog.show();
				activity.reportSpam(postId, activity.filter, activity.spamNotesInput.getText().toString().trim(), position);
				// The flag changes as soon as reportSpam returns, without waiting for the server's
				// reply.
				final ImageView spamFlag = (ImageView) activity.getChildViewAt(position).findViewById(R.id.iv_flag_delete);
				spamFlag.setImageResource(R.drawable.icon_flag_active);

			} catch (JSONException e) {

				e.printStackTrace();
			}

		} else {

			AppUtils.showShortToast(activity.context, activity.getResources().getString(R.string.msg_report_type));

		}
	}
}
