/*
 * Supplies the same orange colour resource for every index it is asked for, so the value never
 * changes with the index.
 */
package com.mireno.world;

class ReportColorProvider2 implements CyclicIntProvider
{
    final CollaborationReportActivity activity;

    ReportColorProvider2(CollaborationReportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getCyclicValue(int index)
    {
        return activity.getResources().getColor(R.color.envoyOrange);
    }
}
