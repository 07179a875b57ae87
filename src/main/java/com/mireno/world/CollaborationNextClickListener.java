/*
 * Moves the collaboration pie chart forward to the next slice section and rebuilds the chart for
 * it. It uses the fragment's sectionCount as an index into sliceTitles, and
 * CollaborationPreviousClickListener changes the same counter. The title written into
 * selectionTitleView decides which build method runs. The selection, report and user panels are
 * hidden first, so the new chart starts with no detail shown.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import org.json.JSONException;

class CollaborationNextClickListener implements View.OnClickListener {
    final CollaborationFragment fragment;

    CollaborationNextClickListener(CollaborationFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.pieChart.setCenterText("");
        fragment.selectionLayout.setVisibility(View.GONE);
        fragment.reportLayout.setVisibility(View.GONE);
        fragment.userListView.setVisibility(View.GONE);
        fragment.pieChart.notifyDataSetChanged();
        fragment.pieChart.setCenterText("");
        Log.v("mPost", "-"+fragment.sectionCount);
        // Wraps to 0 past the last title. For example, with 4 titles, 3 becomes 4 and then 0.
        fragment.sectionCount++;
        if (fragment.sectionCount >= fragment.sliceTitles.size()) {
            fragment.sectionCount = 0;
        }
        Log.v("mPost", "-"+fragment.sectionCount);
        // With no titles, sectionCount ends at 0 and the title view keeps its old text, so the
        // branch below follows that old text.
        if(fragment.sliceTitles.size()>0)
        fragment.selectionTitleView.setText((CharSequence) (fragment.sliceTitles.get(fragment.sectionCount)));

        if(fragment.selectionTitleView.getText().toString().equals(fragment.getResources().getString(R.string.collaboration_country)))
        {
            try {
                // A JSONException from any build method is only logged, and the detail panels stay
                // hidden.
                fragment.buildCountryChart();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(fragment.selectionTitleView.getText().toString().equals(fragment.getResources().getString(R.string.collaboration_companies)))
        {
            try {
                fragment.buildCompanyChart();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(fragment.selectionTitleView.getText().toString().equals(fragment.getResources().getString(R.string.collaboration_roles)))
        {
            try {
                fragment.buildRoleChart();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
        {
            // A title matching none of the country, companies or roles strings falls through to
            // the school chart. This includes an unchanged or empty title.
            try {
                fragment.buildSchoolChart();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
