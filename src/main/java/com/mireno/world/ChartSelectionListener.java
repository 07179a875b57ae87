/*
 * Updates the pie chart's center text when a slice is tapped or the selection is cleared. It reads
 * the slice labels, the percentages and the current classification title from fields shared on
 * InsightActivity.
 */
package com.mireno.world;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

class ChartSelectionListener implements OnChartValueSelectedListener {
    final InsightActivity insightActivity;

    ChartSelectionListener(InsightActivity activity) {
        this.insightActivity = activity;
    }

    @Override
    public void onValueSelected(Entry entry, int i, Highlight highlight) {
        // The entry's x index picks both the label and the percentage, so pieLabels and
        // piePercentages must be index-aligned; a label "Sales" with "40%" shows as "Sales" over
        // "(40%)".
        insightActivity.pieChart.setCenterText(insightActivity.pieLabels.get(entry.getXIndex()) + "\n" + "(" + insightActivity.piePercentages.get(entry.getXIndex()) + ")");
    }

    @Override
    public void onNothingSelected() {
        // Clearing the selection puts back the title that matches pieCenterText: the title
        // classification text if it shows that, otherwise the job classification text.
        if (insightActivity.pieCenterText.getText().equals(insightActivity.getResources().getString(R.string.msg_title_classification))) {
            insightActivity.pieChart.setCenterText(insightActivity.getResources().getString(R.string.msg_title_classification));
        } else {
            insightActivity.pieChart.setCenterText(insightActivity.getResources().getString(R.string.msg_job_classification));
        }
    }
}
