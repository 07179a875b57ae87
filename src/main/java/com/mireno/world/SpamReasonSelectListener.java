/*
 * Records which spam reason was tapped. The list position indexes activity.reportTypes, whose
 * entries are maps, and that entry's spam_report_id becomes the selectedReportId that
 * ReportSubmitListener checks.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

/**
 * Stores the id of the spam report reason picked from the list.
 */
class SpamReasonSelectListener implements AdapterView.OnItemClickListener
{
    final PostDetailsWithCommentActivity activity;

    SpamReasonSelectListener( PostDetailsWithCommentActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick( AdapterView<?> aView, View aView2, int position, long arg3 )
    {
        activity.selectedReportId = ( String ) ( ( TreeMap ) activity.reportTypes.get( position ) ).get( "spam_report_id" );
    }
}
