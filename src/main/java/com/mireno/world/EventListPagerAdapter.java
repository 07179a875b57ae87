/*
 * Supplies the event list pager with its fragments and tab titles. The tab count and the titles
 * come from the titles list. Positions 0 and 1 return fragments held by the host activity, and
 * each is given a bundle that marks whether the screen was opened for events or for communities.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class EventListPagerAdapter extends FragmentPagerAdapter {
    ArrayList titles;
    private Context context;
    final EventListActivity host;

    public EventListPagerAdapter(EventListActivity host, Context context, FragmentManager fm, ArrayList titles) {
        super(fm);
        this.host = host;
        this.titles = titles;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // The mode depends on whether the launching intent has an events extra; with it, tab 0
        // gets events="events", and without it, community="community".
        switch (position) {
            case 0:
                Bundle tabBundle = new Bundle();
                if (host.getIntent().hasExtra("events")) {
                    tabBundle.putString("events", "events");

                } else {
                    tabBundle.putString("community", "community");
                }
                // The host's fragment instance is returned on every call, and new arguments are
                // set on it each time.
                fragment = host.eventsFragment;
                fragment.setArguments(tabBundle);
                break;
            case 1:
                Bundle tab2Bundle = new Bundle();
                if (host.getIntent().hasExtra("events")) {
                    tab2Bundle.putString("events", "events");

                } else {
                    tab2Bundle.putString("community", "community");
                }
                fragment = host.communitiesFragment;
                fragment.setArguments(tab2Bundle);
                break;
            // Positions past 1, which occur when titles holds more than two entries, reuse
            // communitiesFragment with an empty bundle.
            default:
                fragment = host.communitiesFragment;
                fragment.setArguments(new Bundle());
                break;

        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each title is cast to CharSequence, so the list must hold strings or other char
        // sequences, and position must be below titles.size().
        return (CharSequence) titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
