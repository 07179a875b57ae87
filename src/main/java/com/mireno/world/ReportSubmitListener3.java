/*
 * Submit button of the spam report dialog. It checks that a report type was picked, then sends the
 * report with the trimmed note and marks the row's flag icon.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;

class ReportSubmitListener3 implements View.OnClickListener {
  final Dialog dialog;
  final String postId;
  final int position;
  final SharedPostsAdapter adapter;

  ReportSubmitListener3(SharedPostsAdapter sharedpostsadapter, Dialog dialog1, String s, int i) {
        adapter = sharedpostsadapter;
        dialog = dialog1;
        postId = s;
        position = i;
  }

  public void onClick(View view) {
        Log.v("names" + adapter.activity.selectedReportId, "--" + adapter.activity.noteEdit.getText());
        // selectedReportId is set by SpamReportSelectListener. Null or empty means no choice was
        // made, so a toast shows and the dialog stays open.
        if (adapter.activity.selectedReportId == null || adapter.activity.selectedReportId.equals("")) {
            AppUtils.showShortToast(adapter.context, adapter.activity.getResources().getString(R.string.msg_report_type));
        } else {
            dialog.dismiss();
            try {
                // The progress dialog appears before the request is sent, and the flag icon turns
                // active at once without waiting for a reply.
                adapter.activity.progressDialog.show();
                // If reportSpam throws JSONException, the icon line after it is skipped and the
                // error is only printed.
                adapter.activity.reportSpam(postId, adapter.activity.selectedReportId, adapter.activity.noteEdit.getText().toString().trim(), position);
                ((ImageView) adapter.getChildViewAt(position).findViewById(R.id.iv_flag_delete)).setImageResource(R.drawable.icon_flag_active);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
  }
}
