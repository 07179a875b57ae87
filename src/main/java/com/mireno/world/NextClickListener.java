/*
 * Moves a CollaborationReportFragment to its next chart filter. It hides the selection, report and
 * mutual/unique panels and clears the chart's center text. It then steps selectedIndex forward
 * with wrap-around, shows the new filter title and loads the chart matching that title.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import org.json.JSONException;

class NextClickListener
    implements View.OnClickListener {

  NextClickListener(CollaborationReportFragment host) {
    this.host = host;
  }

  @Override
  public void onClick(View view) {

    host.collabChart.setCenterText("");

    host.selectionLayout.setVisibility(View.GONE);
    host.reportViewLayout.setVisibility(View.GONE);
    host.mutualUniqueLayout.setVisibility(View.GONE);

    host.collabChart.notifyDataSetChanged();
    host.collabChart.setCenterText("");


    Log.v("mPost", "-" + host.selectedIndex);
    // With three filters, index 2 becomes 3 and wraps to 0; filterTitles must not be empty, or the
    // get below has no entry to read.
    host.selectedIndex++;

    // Wrap around to the first filter
    if (host.selectedIndex >= host.filterTitles.size()) {
        host.selectedIndex = 0;
    }

    Log.v("mPost", "-" + host.selectedIndex);
    host.selectionTitle.setText(host.filterTitles.get(host.selectedIndex));


    // The chart is chosen by comparing the shown title with string resources, so filterTitles
    // entries must equal those strings exactly; any other title loads the education chart.
    if (host.selectionTitle.getText().toString().equals(host.getResources().getString(R.string.et_country))) {
      try {
        host.loadCountryChart();
      }
      catch (JSONException e) {
        // A JSON failure is only logged, leaving the panels hidden and the new title already
        // shown.
        e.printStackTrace();
      }
    }
    else if (host.selectionTitle.getText().toString().equals(host.getResources().getString(R.string.company))) {
      try {
        host.loadCompanyChart();
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
    }
    else if (host.selectionTitle.getText().toString().equals(host.getResources().getString(R.string.title))) {
      try {
        host.loadTitleChart();
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
    }
    else {
      try {
        host.loadEducationChart();
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
    }

  }


  final CollaborationReportFragment host;

}
