/*
 * Pager adapter for the mutual-count listing. Page 0 is the listing's connectionsFragment, page 1
 * is its contactsFragment, and the page count is the number of tab titles. getItem also writes the
 * page it returns into listing.fragment.
 */
package com.mireno.world;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MutualCountPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    final CollaborationMutualCountListing listing;
    ArrayList fragments;
    SharedPreferences preferences;
    final SharedPreferences.Editor editor;

    public MutualCountPagerAdapter(CollaborationMutualCountListing listing, Context context, FragmentManager fm, ArrayList fragments) {

        super(fm);
        this.listing = listing;
        preferences = listing.getSharedPreferences("request", Context.MODE_PRIVATE);
        editor = preferences.edit();
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int i) {

        // FragmentPagerAdapter calls getItem only for pages it has not yet created, so
        // listing.fragment holds the page created most recently, not necessarily the visible one.
        switch (i) {
            case 0: {
                listing.fragment = listing.connectionsFragment;
                break;
            }
            case 1: {
                listing.fragment = listing.contactsFragment;
                break;
            }
            // Any other index returns connectionsFragment again.
            default: {
                listing.fragment = listing.connectionsFragment;
                break;
            }
        }
        return listing.fragment;
    }

    @Override
    public int getCount() {
        return listing.tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) listing.tabTitles.get(position);
    }
}
