/*
 * Pager adapter for CollaborationRequestActivity's tabs. Index 0 returns the activity's
 * receivedFragment, and every other index returns its sentFragment, each given a fresh empty
 * Bundle as arguments. Tab titles and count come from the titles list passed in. getItem also logs
 * the activity intent's "events" extra and calls notifyDataSetChanged.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.ArrayList;

public class RequestPagerAdapter extends FragmentPagerAdapter
{

    ArrayList titles;
    private Context context;
    final CollaborationRequestActivity activity;


    public RequestPagerAdapter(CollaborationRequestActivity activity, Context  context, FragmentManager fm, ArrayList titles)
    {
        super(fm);
        this.activity = activity;
        this.titles = titles;
        this.context = context;

    }
    @Override
    public Fragment getItem(int index)
    {
        Log.v("Fragment", "getItem, " + activity.getIntent().getStringExtra("events"));
        notifyDataSetChanged();
        Bundle b = new Bundle();
        Fragment fragment;
        // With three titles, for example, index 2 also returns sentFragment.
        switch (index) {
            case 0:
                fragment = activity.receivedFragment;
                break;
            case 1:
                fragment = activity.sentFragment;
                break;
            default:
                fragment = activity.sentFragment;
                break;

        }

        // The same fragment instances are reused, so each call replaces their arguments with an
        // empty Bundle.
        fragment.setArguments(b);
        return fragment;

    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return (CharSequence) titles.get(position);
    }

    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return titles.size();
    }

}
