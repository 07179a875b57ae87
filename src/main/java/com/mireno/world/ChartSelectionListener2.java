/*
 * Fills the owning fragment's detail panel when a pie slice is tapped, and hides that panel when
 * the chart reports the selection cleared. The entry's x index is used to read the fragment's
 * parallel lists labelNames, percentLabels and entryIds, which its last chart load filled. The id
 * found in entryIds is the key into whichever report map the text of selectionTitle names. The
 * handler also stores that item's mutual listing in the fragment's mutualIds, where the
 * mutual-count click handler reads it. It ends by passing the item's users to bindProfileStats.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import org.json.JSONArray;


class ChartSelectionListener2 implements OnChartValueSelectedListener{
    /**
     * Every fragment member used here is package-private there and is set in its onCreateView or
     * its chart loads.
     */
    final CollaborationReportFragment owner;

    ChartSelectionListener2(CollaborationReportFragment fragment) {
        owner = fragment;
    }

    @Override
            public void onValueSelected(Entry entry, int id, Highlight highlight) {
        // The three detail layouts become visible together, and onNothingSelected hides the same
        // three.
        owner.selectionLayout.setVisibility(View.VISIBLE);
        owner.reportViewLayout.setVisibility(View.VISIBLE);
        owner.mutualUniqueLayout.setVisibility(View.VISIBLE);
        JSONArray userAry=new JSONArray();;
        // The center text is two lines: the slice's label over its percent label, such as "33.3%".
        // Both lists were filled in the same x-index order as the chart entries.
        owner.collabChart.setCenterText((String) owner.labelNames.get(entry.getXIndex())+"\n"+
                owner.percentLabels.get(entry.getXIndex()));
        owner.countryName.setText((String) owner.labelNames.get(entry.getXIndex()));
        // The category is chosen by comparing the displayed title with the string resources.
        // selectionTitle must still show the category whose chart was loaded last, or entryIds
        // would hold keys of a different map.
        if(owner.selectionTitle.getText().toString().equals(owner.getResources().getString(R.string.et_country)))
        {
            // The value in entryIds at the tapped index must be a key of getCountryMap(). The same
            // rule holds for the map used in each branch below.
            userAry=owner.reportData.getCountryMap().get(owner.entryIds.get(entry.getXIndex())).getUserData();
            int value = 0,value1 = 0;
            // both counts stay 0 unless both parse
            try {
                int parsedValue = Integer.parseInt(owner.reportData.getCountryMap().get(owner.entryIds.get(entry.getXIndex())).getUniqueCount());
                value1 = Integer.parseInt(owner.reportData.getCountryMap().get(owner.entryIds.get(entry.getXIndex())).getMutualCount());
                value = parsedValue;
            }
            catch(Exception e){
            }
            String formattedCount;
            // Counts above 1000 go through AppUtils.formatCount. 1000 itself and smaller values,
            // including the 0 left by a failed parse, are shown as plain digits.
            if (value > 1000) {
                formattedCount = AppUtils.formatCount(value);
            } else {
                formattedCount = String.valueOf(value);
            }
            String formattedCount1;
            if (value1 > 1000) {
                formattedCount1 = AppUtils.formatCount(value1);
            } else {
                formattedCount1 = String.valueOf(value1);
            }
            // value1 holds the mutual count and value holds the unique count, so each goes to the
            // matching view.
            owner.mutualCount.setText(formattedCount1);
            owner.uniqueCount.setText(formattedCount);
            // This replaces the list that MutualCountClickListener sends, so that list always
            // belongs to the slice tapped last.
            owner.mutualIds=owner.reportData.getCountryMap().get(owner.entryIds.get(entry.getXIndex())).getMutualListing();
        }
        else  if(owner.selectionTitle.getText().toString().equals(owner.getResources().getString(R.string.company)))
        {
            // This branch takes the same steps as the country branch, reading the company map.
            userAry=owner.reportData.getCompanyMap().get(owner.entryIds.get(entry.getXIndex())).getUserData();
            int value = 0,value1 = 0;
            try {
                int parsedValue = Integer.parseInt(owner.reportData.getCompanyMap().get(owner.entryIds.get(entry.getXIndex())).getUniqueCount());
                value1 = Integer.parseInt(owner.reportData.getCompanyMap().get(owner.entryIds.get(entry.getXIndex())).getMutualCount());
                value = parsedValue;
            }
            catch(Exception e){
            }
            String formattedCount;
            if (value > 1000) {
                formattedCount = AppUtils.formatCount(value);
            } else {
                formattedCount = String.valueOf(value);
            }
            String formattedCount1;
            if (value1 > 1000) {
                formattedCount1 = AppUtils.formatCount(value1);
            } else {
                formattedCount1 = String.valueOf(value1);
            }
            owner.mutualCount.setText(formattedCount1);
            owner.uniqueCount.setText(formattedCount);
            owner.mutualIds=owner.reportData.getCompanyMap().get(owner.entryIds.get(entry.getXIndex())).getMutualListing();
        }
        else  if(owner.selectionTitle.getText().toString().equals(owner.getResources().getString(R.string.title)))
        {
            // This branch takes the same steps, reading getTitleMap(); here entryIds holds titles.
            userAry=owner.reportData.getTitleMap().get(owner.entryIds.get(entry.getXIndex())).getUserData();
            int value = 0,value1 = 0;
            try {
                int parsedValue = Integer.parseInt(owner.reportData.getTitleMap().get(owner.entryIds.get(entry.getXIndex())).getUniqueCount());
                value1 = Integer.parseInt(owner.reportData.getTitleMap().get(owner.entryIds.get(entry.getXIndex())).getMutualCount());
                value = parsedValue;
            }
            catch(Exception e){
            }
            String formattedCount;
            if (value > 1000) {
                formattedCount = AppUtils.formatCount(value);
            } else {
                formattedCount = String.valueOf(value);
            }
            String formattedCount1;
            if (value1 > 1000) {
                formattedCount1 = AppUtils.formatCount(value1);
            } else {
                formattedCount1 = String.valueOf(value1);
            }
            owner.mutualCount.setText(formattedCount1);
            owner.uniqueCount.setText(formattedCount);
            owner.mutualIds=owner.reportData.getTitleMap().get(owner.entryIds.get(entry.getXIndex())).getMutualListing();
        }
        else
        {
            // Every title that is not country, company or title lands here and is read from
            // getEducationMap().
            userAry=owner.reportData.getEducationMap().get(owner.entryIds.get(entry.getXIndex())).getUserData();
            int value = 0,value1 = 0;
            try {
                int parsedValue = Integer.parseInt(owner.reportData.getEducationMap().get(owner.entryIds.get(entry.getXIndex())).getUniqueCount());
                value1 = Integer.parseInt(owner.reportData.getEducationMap().get(owner.entryIds.get(entry.getXIndex())).getMutualCount());
                value = parsedValue;
            }
            catch(Exception e){
            }
            String formattedCount;
            if (value > 1000) {
                formattedCount = AppUtils.formatCount(value);
            } else {
                formattedCount = String.valueOf(value);
            }
            String formattedCount1;
            if (value1 > 1000) {
                formattedCount1 = AppUtils.formatCount(value1);
            } else {
                formattedCount1 = String.valueOf(value1);
            }
            owner.mutualCount.setText(formattedCount1);
            owner.uniqueCount.setText(formattedCount);
            owner.mutualIds=owner.reportData.getEducationMap().get(owner.entryIds.get(entry.getXIndex())).getMutualListing();
        }

        // Each branch replaces userAry, so the empty array created at the start never reaches
        // bindProfileStats.
        owner.bindProfileStats(userAry,entry.getXIndex());
    }

    @Override
    public void onNothingSelected() {
        Log.v("---", "------");
        // The center text is blanked and the detail layouts are hidden. mutualIds and the count
        // texts from the last selection are left as they were.
        owner.collabChart.setCenterText("");
        owner.selectionLayout.setVisibility(View.GONE);
        owner.reportViewLayout.setVisibility(View.GONE);
        owner.mutualUniqueLayout.setVisibility(View.GONE);
    }
}
