/*
 * Pager adapter for CollaborationReportActivity's tabs. getItem returns the activity's existing
 * gridFragment for index 0 and chartFragment for index 1, falls back to gridFragment for any other
 * index, and records the choice in activity.placeholderFragment. Count and titles come from
 * activity.titles, not from the titles field passed in. The constructor also opens the "request"
 * shared preferences and an editor.
 */
package com.mireno.world;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ReportPagerAdapter extends FragmentPagerAdapter
{

    ArrayList titles;
    private Context context;
    final CollaborationReportActivity activity;
    SharedPreferences preferences;
    final SharedPreferences.Editor editor;


    public ReportPagerAdapter(CollaborationReportActivity activity, Context  context, FragmentManager fm, ArrayList titles)
    {
        super(fm);
        this.activity = activity;
        preferences = activity.getSharedPreferences("request", Context.MODE_PRIVATE);
        editor = preferences.edit();
        this.titles = titles;
        this.context = context;

    }
    @Override
    public Fragment getItem(int index)
    {
        switch (index) {
            case 0:
                // placeholderFragment ends up holding the last fragment the pager asked for, which
                // need not be the page on screen.
                activity.placeholderFragment=activity.gridFragment;
                break;
            case 1:
                activity.placeholderFragment=activity.chartFragment;
                break;
            default:
                activity.placeholderFragment=activity.gridFragment;
                break;

        }


        return activity.placeholderFragment;

    }

    /**
     * With three titles, for example, index 2 falls back to gridFragment.
     */
    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return activity.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) activity.titles.get(position);
    }

}
