/*
 * Returns envoyOrange for every position, so anything that cycles colours by position gets one
 * fixed colour.
 */
package com.mireno.world;

class ReportColorProvider implements CyclicIntProvider {
    final CollaborationMultipleReportActivity activity;

    ReportColorProvider(CollaborationMultipleReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCyclicValue(int position) {
        return activity.getResources().getColor(R.color.envoyOrange);
    }
}
