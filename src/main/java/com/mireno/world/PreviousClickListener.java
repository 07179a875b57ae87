/*
 * Moves a CollaborationReportFragment to its previous chart filter. It hides the selection, report
 * and mutual/unique panels and clears the chart's center text. It then steps selectedIndex
 * backward with wrap-around, shows that filter's title and loads the matching chart.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import org.json.JSONException;

class PreviousClickListener
    implements View.OnClickListener {

  PreviousClickListener(CollaborationReportFragment host) {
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
    host.selectedIndex--;
    // Stepping back from the first filter wraps to the last; with four filters, index 0 becomes -1
    // and then 3.
    if (host.selectedIndex < 0) {
        host.selectedIndex = host.filterTitles.size() - 1;
    }

    host.selectionTitle.setText(host.filterTitles.get(host.selectedIndex));


    // Titles are matched against string resources; any title other than country, company or title
    // loads the education chart.
    if (host.selectionTitle.getText().toString().equals(host.getResources().getString(R.string.et_country))) {
      try {
        host.loadCountryChart();
      }
      catch (JSONException e) {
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
        // A JSON failure is only logged, leaving the panels hidden and the new title already
        // shown.
        e.printStackTrace();
      }
    }

  }


  final CollaborationReportFragment host;

}
