/*
 * Records which spam report type was tapped: the tapped item's spam_report_id, taken from the
 * activity's reportTypes maps, becomes the activity's filter.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class SpamReportItemClickListener3 implements android.widget.AdapterView.OnItemClickListener
{

    final CommunityPostActivity activity;
    
    SpamReportItemClickListener3( CommunityPostActivity communityPostActivity )
    {
        activity = communityPostActivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The tapped position indexes reportTypes directly, so the list must show those entries in
        // the same order.
        activity.filter = (String)((TreeMap)activity.reportTypes.get(i)).get("spam_report_id");
    }
}
