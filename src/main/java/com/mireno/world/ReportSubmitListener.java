/*
 * Sends a spam report from the report dialog. It needs a reason id in the activity's
 * selectedReportId, which SpamReasonSelectListener fills from the reason list. It passes that id,
 * the trimmed notes from spamNotesEdit and objectId to the activity's post or comment report call.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import org.json.JSONException;

/**
 * Submits the post report once a report type has been selected.
 */
class ReportSubmitListener implements View.OnClickListener
{
    final PostDetailsWithCommentActivity activity;
    final boolean isPost;
    final Dialog dialog;
    final String objectId;

    ReportSubmitListener( PostDetailsWithCommentActivity activity, Dialog dialog, boolean isPost, String objectId )
    {
        this.activity = activity;
        this.dialog   = dialog;
        this.isPost   = isPost;
        this.objectId = objectId;
    }

    @Override
    public void onClick( View view )
    {
        // Verbose log of the chosen reason id and the current notes text.
        Log.v( "names" + activity.selectedReportId, "--" + activity.spamNotesEdit.getText() );
        // With no reason chosen, the dialog stays open and a toast asks for a report type.
        if ( activity.selectedReportId == null || activity.selectedReportId.equals( "" ) )
        {
            AppUtils.showShortToast( activity, activity.getResources().getString( R.string.msg_report_type ) );
        }
        else
        {
            // The dialog closes before the report call, so it is gone even when that call throws
            // the printed JSONException.
            dialog.dismiss();
            try
            {
                // A false isPost routes to reportSpamComment and true routes to reportSpamPost. The
                // notes are trimmed in both cases.
                if ( isPost == false )
                {
                    activity.reportSpamComment( objectId, activity.selectedReportId, activity.spamNotesEdit.getText().toString().trim() );
                }
                else
                {
                    activity.reportSpamPost( objectId, activity.selectedReportId, activity.spamNotesEdit.getText().toString().trim() );
                }
            }
            catch ( JSONException e )
            {
                e.printStackTrace();
            }
        }
    }

}
