/*
 * Pager adapter for InviteCopyEventActivity. Page 1 returns the activity's shareHelper fragment,
 * and page 0 or any other index returns inviteHelper. Each returned fragment gets a fresh empty
 * Bundle, and the page count and tab labels come from the titles list.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.ArrayList;

public class InvitePagerAdapter extends FragmentPagerAdapter {

    final InviteCopyEventActivity activity;
    ArrayList titles;
    private Context context;

    public InvitePagerAdapter(final InviteCopyEventActivity activity, Context context, FragmentManager fm, ArrayList titles) {
        super(fm);
        this.activity = activity;
        this.titles = titles;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment helper = null;
        Log.v("Fragment", "getItem, " + position);
        // getItem calls notifyDataSetChanged every time the pager asks for a page.
        notifyDataSetChanged();
        switch (position) {
            case 0:
                helper = activity.inviteHelper;
                break;

            case 1:
                helper = activity.shareHelper;
                break;

            default:
                helper = activity.inviteHelper;
        }
        // Replacing the arguments with an empty Bundle on each call drops any arguments set
        // earlier on the shared helper fragment.
        helper.setArguments(new Bundle());
        return helper;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every index below getCount() must hold a CharSequence, or this cast throws.
        return (CharSequence) titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
