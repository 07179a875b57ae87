/*
 * Fragment pager adapter for the detailed community screen. The page count and titles come from
 * the titles list, and the pages are the activity's membersFragment and managersFragment. Each
 * getItem call attaches the activity's userType as the USER_TYPE argument, which
 * OwnCommunityManagersFragment reads in onCreateView.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.ArrayList;

public class OwnCommunityPagerAdapter extends FragmentPagerAdapter
{
	final OwnCommunityDetailedActivity activity;
	ArrayList titles;
	private Context context;
    public OwnCommunityPagerAdapter(OwnCommunityDetailedActivity activity, Context ctx,android.support.v4.app.FragmentManager fm, ArrayList titles) 
    {
        super(fm);
        this.activity = activity;
        this.titles = titles;
        this.context=ctx;
    }

    @Override
    public Fragment getItem(int position) 
    {
    	Log.v("Fragment", "getItem, " + position);
    	
    	Fragment toShow = null;
    	
        switch (position) {
            case 0:
            	toShow = activity.membersFragment;
                break;
            case 1:
            	toShow = activity.managersFragment;
                break;
            // Any position other than 0 or 1, for example 2 when titles has three entries, also
            // returns membersFragment.
            default:
            	toShow = activity.membersFragment;
                break;
        }
        // A new Bundle is built on every call, so the fragment gets the activity's userType as it
        // is at that moment.
        Bundle bundle = new Bundle();
        bundle.putString("USER_TYPE", activity.userType);
        toShow.setArguments(bundle);
        return toShow;
    }
    
    @Override
    public CharSequence getPageTitle(int position) 
    {
        return (CharSequence) titles.get(position);
    }

    @Override
    public int getCount() 
    {
        return titles.size();
    }
}
