package com.mireno.world;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Two fragment pages; the number of tab titles decides how many pages the pager shows.
 */
public class MultipleReportPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    final CollaborationMultipleReportActivity activity;
    ArrayList fragments;
    SharedPreferences preferences;
    final SharedPreferences.Editor editor;

    public MultipleReportPagerAdapter(CollaborationMultipleReportActivity activity, Context context, FragmentManager fm, ArrayList fragments) {

        super(fm);
        this.activity = activity;
        preferences = activity.getSharedPreferences("request", Context.MODE_PRIVATE);
        editor = preferences.edit();
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int i) {

        // FragmentPagerAdapter calls this only when it has no cached page. activity.thirdFragment
        // therefore holds the last of the first two pages created, not necessarily the visible one.
        switch (i) {
            case 0: {
                activity.thirdFragment = activity.collaborationFragment;

                break;
            }
            case 1: {
                activity.thirdFragment = activity.chartFragment;

                break;
            }
            // Any index past 1 serves a new instance of the default page.
            default: {
                return Fragment.instantiate(context, activity.collaborationFragment.getClass().getName(),
                        activity.collaborationFragment.getArguments());
            }
        }
        return activity.thirdFragment;
    }

    @Override
    public int getCount() {
        // Titles beyond two pages still show the default page.
        return activity.tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) activity.tabTitles.get(position);
    }
}
