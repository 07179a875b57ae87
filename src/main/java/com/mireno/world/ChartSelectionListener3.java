/*
 * Handles taps on the collaboration pie chart. Selecting a slice shows the selection, report and
 * user-list views, fills the count labels and the mutual listing from the matching report entry,
 * and hands that entry's users to CollaborationFragment.populateUsers. Clearing the selection
 * hides those views again. The section comes from comparing the fragment's title text with the
 * country, company and role strings, and any other title is treated as schools. The slice's x
 * index addresses the fragment's parallel sliceLabels, slicePercentages and sliceKeys lists, so
 * the build method for the titled section must have filled them first.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import com.mireno.world.model.CompanyDetails;
import com.mireno.world.model.CountryDetails;
import com.mireno.world.model.RoleDetails;
import com.mireno.world.model.SchoolDetails;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import org.json.JSONArray;

class ChartSelectionListener3 implements OnChartValueSelectedListener {

    final CollaborationFragment fragment;

    ChartSelectionListener3(CollaborationFragment collaborationFragment){

        this.fragment = collaborationFragment;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

        fragment.selectionLayout.setVisibility(View.VISIBLE);
        fragment.reportLayout.setVisibility(View.VISIBLE);
        fragment.userListView.setVisibility(View.VISIBLE);


        // Stored so that MutualCountClickListener3 can find the same entry later through
        // sliceKeys.
        fragment.selectedIndex = e.getXIndex();

        JSONArray jsonArray = new JSONArray();



        // The centre text is the slice label with its rounded percentage, such as "75.0%", on the
        // next line.
        fragment.pieChart.setCenterText(fragment.sliceLabels.get(e.getXIndex()) + "\n" + fragment.slicePercentages.get(e.getXIndex()));
        fragment.countryNameView.setText((String)fragment.sliceLabels.get(e.getXIndex()));
        // Comparing the displayed text with resource strings ties this choice to whatever the
        // fragment last wrote into the title view.
        if(fragment.selectionTitleView.getText().toString().equals(fragment.getResources().getString(R.string.collaboration_country))){
            // The key at the slice index must be present in the country map, because getUserData
            // is called on the lookup result without a check.
            jsonArray = fragment.stats.getCountryMap().get(fragment.sliceKeys.get(e.getXIndex())).getUserData();
            try {
                // The names cross over: mutualCount receives the entry's unique count and
                // uniqueCount receives its mutual count. A missing or non-numeric count falls into
                // the catch, and both become 0.
                fragment.mutualCount = Integer.parseInt(fragment.stats.getCountryMap().get(fragment.sliceKeys.get(e.getXIndex())).getUniqueCount());
                fragment.uniqueCount = Integer.parseInt(fragment.stats.getCountryMap().get(fragment.sliceKeys.get(e.getXIndex())).getMutualCount());
            }catch (Exception exp){
                fragment.mutualCount = 0;
                fragment.uniqueCount = 0;
            }
            // Counts above 1000 go through AppUtils.formatCount. A count of exactly 1000, or any
            // lower count, stays as plain digits, so 999 shows as "999".
            String mutualStr = fragment.mutualCount > 1000 ? AppUtils.formatCount(fragment.mutualCount) :String.valueOf(fragment.mutualCount);
            String uniqueStr = fragment.uniqueCount > 1000 ? AppUtils.formatCount(fragment.uniqueCount) : String.valueOf(fragment.uniqueCount);
            // uniqueStr goes under the mutual label and mutualStr under the unique label. This
            // undoes the crossover above, so the mutual view shows the entry's getMutualCount.
            fragment.mutualCountView.setText(fragment.getResources().getString(R.string.msg_mutual_people) + " : " + uniqueStr);
            fragment.uniqueCountView.setText(fragment.getResources().getString(R.string.unique_people) + " : " + mutualStr);

            // Stored on the fragment. MutualCountClickListener3 reads the listing again from the
            // map rather than from this field.
            fragment.collaboratorsJson = fragment.stats.getCountryMap().get(fragment.sliceKeys.get(e.getXIndex())).getMutualListing();
        }else if(fragment.selectionTitleView.getText().toString().equals(fragment.getResources().getString(R.string.collaboration_companies))){
            jsonArray = fragment.stats.getCompanyMap().get(fragment.sliceKeys.get(e.getXIndex())).getUserData();
            try {
                fragment.mutualCount = Integer.parseInt(fragment.stats.getCompanyMap().get(fragment.sliceKeys.get(e.getXIndex())).getUniqueCount());
                fragment.uniqueCount = Integer.parseInt(fragment.stats.getCompanyMap().get(fragment.sliceKeys.get(e.getXIndex())).getMutualCount());
            }catch (Exception exp){
                fragment.mutualCount = 0;
                fragment.uniqueCount = 0;
            }
            String mutualStr = fragment.mutualCount > 1000 ? AppUtils.formatCount(fragment.mutualCount) :String.valueOf(fragment.mutualCount);
            String uniqueStr = fragment.uniqueCount > 1000 ? AppUtils.formatCount(fragment.uniqueCount) : String.valueOf(fragment.uniqueCount);
            fragment.mutualCountView.setText(fragment.getResources().getString(R.string.msg_mutual_people) + " : " + uniqueStr);
            fragment.uniqueCountView.setText(fragment.getResources().getString(R.string.unique_people) + " : " + mutualStr);


            fragment.collaboratorsJson = fragment.stats.getCompanyMap().get(fragment.sliceKeys.get(e.getXIndex())).getMutualListing();

        }else if(fragment.selectionTitleView.getText().toString().equals(fragment.getResources().getString(R.string.collaboration_roles))){
            // getTitleMap values are cast to RoleDetails. Their keys are role titles, matching
            // what buildRoleChart put into sliceKeys.
            jsonArray = ((RoleDetails) fragment.stats.getTitleMap().get(fragment.sliceKeys.get(e.getXIndex()))).getUserData();
            try {
                fragment.mutualCount = Integer.parseInt(((RoleDetails) fragment.stats.getTitleMap().get(fragment.sliceKeys.get(e.getXIndex()))).getUniqueCount());
                fragment.uniqueCount = Integer.parseInt(((RoleDetails) fragment.stats.getTitleMap().get(fragment.sliceKeys.get(e.getXIndex()))).getMutualCount());
            }catch (Exception exp){
                fragment.mutualCount = 0;
                fragment.uniqueCount = 0;
            }
            String mutualStr = fragment.mutualCount > 1000 ? AppUtils.formatCount(fragment.mutualCount) :String.valueOf(fragment.mutualCount);
            String uniqueStr = fragment.uniqueCount > 1000 ? AppUtils.formatCount(fragment.uniqueCount) : String.valueOf(fragment.uniqueCount);
            // This branch joins label and number with ": ", where the other branches use " : ".
            fragment.mutualCountView.setText(fragment.getResources().getString(R.string.msg_mutual_people) + ": " + uniqueStr);
            fragment.uniqueCountView.setText(fragment.getResources().getString(R.string.unique_people) + ": " + mutualStr);

            fragment.collaboratorsJson = ((RoleDetails) fragment.stats.getTitleMap().get(fragment.sliceKeys.get(e.getXIndex()))).getMutualListing();
        }else {
            jsonArray = ((SchoolDetails) fragment.stats.getEducationMap().get(fragment.sliceKeys.get(e.getXIndex()))).getUserData();
            try {
                fragment.mutualCount = Integer.parseInt(((SchoolDetails) fragment.stats.getEducationMap().get(fragment.sliceKeys.get(e.getXIndex()))).getUniqueCount());
                fragment.uniqueCount = Integer.parseInt(((SchoolDetails) fragment.stats.getEducationMap().get(fragment.sliceKeys.get(e.getXIndex()))).getMutualCount());
            }catch (Exception exp){
                fragment.mutualCount = 0;
                fragment.uniqueCount = 0;
            }
            String mutualStr = fragment.mutualCount > 1000 ? AppUtils.formatCount(fragment.mutualCount) :String.valueOf(fragment.mutualCount);
            String uniqueStr = fragment.uniqueCount > 1000 ? AppUtils.formatCount(fragment.uniqueCount) : String.valueOf(fragment.uniqueCount);
            fragment.mutualCountView.setText(fragment.getResources().getString(R.string.msg_mutual_people) + " : " + uniqueStr);
            fragment.uniqueCountView.setText(fragment.getResources().getString(R.string.unique_people) + " : " + mutualStr);

            fragment.collaboratorsJson = ((SchoolDetails) fragment.stats.getEducationMap().get(fragment.sliceKeys.get(e.getXIndex()))).getMutualListing();
        }

        // Replaces the fragment's user list with the selected entry's users. The slice index is
        // passed as the position.
        fragment.populateUsers(jsonArray,e.getXIndex());
    }

    @Override
    public void onNothingSelected() {
        // Hides the same three views that onValueSelected showed. selectedIndex and the two counts
        // keep their last values.
        Log.v("---","------");
        fragment.pieChart.setCenterText("");
        fragment.selectionLayout.setVisibility(View.GONE);
        fragment.reportLayout.setVisibility(View.GONE);
        fragment.userListView.setVisibility(View.GONE);
    }
}
