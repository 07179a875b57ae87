/*
 * Records the tapped report type's spam_report_id on the activity, where the submit listener reads
 * it when the report is sent.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class SpamReportItemClickListener2 implements AdapterView.OnItemClickListener
{
	final CommentsActivity activity;
  SpamReportItemClickListener2(CommentsActivity commentsActivity)
  {
	  activity=commentsActivity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
	  activity.selectedReportTypeId = ((String)((TreeMap)activity.reportTypes.get(position)).get("spam_report_id"));
  }
}
