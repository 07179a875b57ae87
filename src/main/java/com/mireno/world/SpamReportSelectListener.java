/*
 * Records which spam report type the user picked. The tapped index selects a TreeMap in the
 * activity's reports list, and that map's "spam_report_id" value becomes selectedReportId, which
 * ReportSubmitListener3 checks before sending.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class SpamReportSelectListener implements AdapterView.OnItemClickListener {
  final SharedPostsAdapter adapter;

  SpamReportSelectListener(SharedPostsAdapter sharedpostsadapter) {
        adapter = sharedpostsadapter;
  }

  public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        adapter.activity.selectedReportId=(String)((TreeMap)adapter.activity.reports.get(i)).get("spam_report_id");
  }
}
