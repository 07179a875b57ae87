/*
 * Pager adapter for a contact's profile screen: the titles list sets both the page count and each
 * tab label, and every page receives a Bundle carrying the contact id and type. Page 0 reuses the
 * switcher's detailFragment when the type is "CN", and otherwise each call builds a new
 * ContactProfileFragment.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.ArrayList;

public class ProfilePagerAdapter extends FragmentPagerAdapter {
    final EnvoyCustomProfileSwitcher switcher;
    private Context context;
    private String contactId;
    private ArrayList titles;
    private String type;

    public ProfilePagerAdapter(EnvoyCustomProfileSwitcher envoyCustomProfileSwitcher, FragmentManager fm, ArrayList titles, Context context, String contactId, String type) {
        super(fm);
        this.switcher = envoyCustomProfileSwitcher;
        this.context = context;
        this.contactId = contactId;
        this.type = type;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh Bundle is built on each call, so every page gets its own arguments, including a
        // reused fragment.
        Bundle arguments = new Bundle();
        arguments.putString("contact_id", this.contactId);
        arguments.putString("type", this.type);
        Log.v("contactId", "=" + this.contactId + this.type);
        Fragment fragment = null;
        switch (position) {
            case 0:
                // "CN" pages reuse the switcher's own fragment instead of a new one
                if (this.type.equals("CN")) {
                    fragment = switcher.detailFragment;
                    break;
                } else {
                    fragment = new ContactProfileFragment();
                    break;
                }
            case 1:
                fragment = new ContactProfileFragment();
                break;
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each title entry must be a CharSequence such as a String, because the cast fails on any
        // other type.
        return (CharSequence) this.titles.get(position);
    }
}
