/*
 * Moves the collaboration pie chart back to the previous slice section, wrapping from the first to
 * the last, and rebuilds that chart. It shares the fragment's sectionCount and sliceTitles with
 * CollaborationNextClickListener. The chart is chosen by comparing the displayed title against the
 * country, companies and roles strings. Detail panels are hidden before switching.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import org.json.JSONException;

class CollaborationPreviousClickListener implements View.OnClickListener {
    final CollaborationFragment fragment;

    CollaborationPreviousClickListener(CollaborationFragment fragment)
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
        // Below 0 wraps to the last title. For example, with 4 titles, 0 becomes -1 and then 3.
        // With no titles the counter stays at -1.
        fragment.sectionCount--;
        if (fragment.sectionCount < 0) {
            fragment.sectionCount = fragment.sliceTitles.size()-1;
        }
        // The title is skipped only for an empty list. The next forward step then takes -1 back to
        // 0.
        if(fragment.sectionCount>=0)
        fragment.selectionTitleView.setText((CharSequence) fragment.sliceTitles.get(fragment.sectionCount));

        if(fragment.selectionTitleView.getText().toString().equals(fragment.getResources().getString(R.string.collaboration_country)))
        {
            try {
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
            // Any title that matches none of the three strings builds the school chart. JSON
            // errors are logged and not rethrown.
            try {
                fragment.buildSchoolChart();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
