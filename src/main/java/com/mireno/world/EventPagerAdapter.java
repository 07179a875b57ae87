/*
 * Supplies the event screen's tabs from fragments the activity already holds. Position 0 is the
 * members fragment, 1 the managers fragment and 2 the declined fragment. Any other index falls
 * back to members. pageTitles supplies both the tab titles and the count, so its size decides how
 * many positions the pager asks for.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.ArrayList;

public class EventPagerAdapter extends FragmentPagerAdapter {
    ArrayList pageTitles;
    final EventManagerMemberActivity activity;
    private Context context;

    public EventPagerAdapter(EventManagerMemberActivity activity, Context context, FragmentManager fm, ArrayList pageTitles) {
        super(fm);
        this.activity = activity;
        this.pageTitles = pageTitles;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Log.v("Fragment", "getItem, " + position);
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = activity.membersFragment;
                break;
            case 1:
                fragment = activity.managersFragment;
                break;
            case 2:
                fragment = activity.declinedFragment;
                break;
            default:
                fragment = activity.membersFragment;
                break;
        }


        // Every call replaces the fragment's arguments with a fresh bundle carrying the activity's
        // USER_TYPE, which CommunityManagersFragment reads in onCreateView.
        Bundle bundle = new Bundle();
        bundle.putString("USER_TYPE", activity.userType);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // pageTitles is a raw list, so every entry must be a CharSequence; any other type throws
        // ClassCastException here.
        return (CharSequence) pageTitles.get(position);
    }

    @Override
    public int getCount() {
        return this.pageTitles.size();
    }


}
