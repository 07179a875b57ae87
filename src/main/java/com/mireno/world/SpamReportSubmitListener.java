/*
 * Submits a spam report for the dialog's user with the chosen report id and trimmed notes. With no
 * id chosen, it only shows a toast and keeps the dialog open. With one chosen, it closes the
 * dialog and shows the report progress bar before sending.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;

class SpamReportSubmitListener implements View.OnClickListener {
    SpamReportSubmitListener(SelectNetworkDialog selectNetworkDialog) {
        owner = selectNetworkDialog;
    }

    final SelectNetworkDialog owner;

    @Override
    public void onClick(View v) {
        if(owner.selectedReportId==null||owner.selectedReportId.equals("")){
            NetworkUtils.showShortToast(owner.context, owner.context.getResources().getString(R.string.msg_report_type));
        }else{
            owner.dismiss();
            try {
                owner.reportProgressBar.setVisibility(View.VISIBLE);
                if (owner.mode == 2) {
                }
                owner.submitSpamReport(owner.userId, owner.selectedReportId, owner.notesField.getText().toString().trim());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
