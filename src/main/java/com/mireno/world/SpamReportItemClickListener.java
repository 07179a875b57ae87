/*
 * Records the chosen report type: the spam_report_id of the clicked entry in reportTypes becomes
 * selectedReportId, which SubmitReportClickListener checks before sending.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class SpamReportItemClickListener implements AdapterView.OnItemClickListener
{
	final MyWorldActivity activity;
	
	SpamReportItemClickListener(MyWorldActivity myWorldActivity)
	{
		this.activity = myWorldActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		activity.selectedReportId = (String) ((TreeMap) activity.reportTypes.get(position)).get("spam_report_id");
	}
}
