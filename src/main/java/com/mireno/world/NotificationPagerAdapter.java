/*
 * Pager adapter for the three notification tabs. getItem supplies the activity's requests and
 * activities fragments or a new ConnectRequestFragment. getPageTitle appends a highlighted badge
 * count to a tab title. The counts are read fresh from the private "request" SharedPreferences on
 * each call, so updating those keys changes a title the next time the pager asks for it.
 */
package com.mireno.world;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;

public class NotificationPagerAdapter extends FragmentPagerAdapter {
    int requestCount;
    int activityCount;
    int communityCount;
    ArrayList titles;
    final NotificationActivity activity;
    private Context context;
    SharedPreferences preferences;
    final SharedPreferences.Editor editor;
    public NotificationPagerAdapter(NotificationActivity notificationactivity, Context context, FragmentManager fm, ArrayList arraylist) {
        super(fm);
        activity = notificationactivity;
        preferences = activity.getSharedPreferences(
                "request", Context.MODE_PRIVATE);
        editor = preferences.edit();
        titles = arraylist;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Each request for a page also records its position on the activity as currentTabIndex.
        activity.currentTabIndex = position;
        switch (position) {
            case 0:
                fragment = activity.requestsFragment;
                break;
            case 1:
                fragment = activity.activitiesFragment;
                break;
            case 2:
                // FragmentPagerAdapter calls getItem only when it holds no fragment for a
                // position, so a new instance is made just then.
                fragment = ConnectRequestFragment.newInstance(context);
                break;
            default:
                fragment = activity.requestsFragment;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Object obj;
        switch (position) {
            case 0:
                // Tab 0 shows the activities count. Counts of 10 or more show as "9+".
                if (getActivityCount() > 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String finalString = String.valueOf(getActivityCount());
                    if (getActivityCount() >= 10) {
                        finalString = "9+";
                    }
                    String title = ((String) titles.get(position));
                    builder.append(title);
                    builder.append(" ");
                    builder.append(finalString);
                    builder.append(" ");
                    // The span covers the space, the count and the trailing space. For an
                    // 8-character title and a count of 3, the text is the title followed by " 3 ",
                    // and the span runs from 8 to 11.
                    builder.setSpan(new HighlightSpan(), title.length(), title.length() + finalString.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    obj = builder;
                } else {
                    obj = (CharSequence) titles.get(position);
                }
                break;
            case 1:
                // Tab 1 shows the sum of the fusion and connection request counts.
                if (getRequestCount() > 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String finalString = String.valueOf(getRequestCount());
                    if (getRequestCount() >= 10) {
                        finalString = "9+";
                    }
                    String title = ((String) titles.get(position));
                    builder.append(title);
                    builder.append(" ");
                    builder.append(finalString);
                    builder.append(" ");
                    builder.setSpan(new HighlightSpan(), title.length(), title.length() + finalString.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    obj = builder;
                } else {
                    obj = (CharSequence) titles.get(position);
                }
                break;
            case 2:
                // Tab 2 shows the community count. A zero count leaves the plain title.
                if (getCommunityCount() > 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String finalString = String.valueOf(getCommunityCount());
                    if (getCommunityCount() >= 10) {
                        finalString = "9+";
                    }
                    String title = ((String) titles.get(position));
                    builder.append(title);
                    builder.append(" ");
                    builder.append(finalString);
                    builder.append(" ");
                    builder.setSpan(new HighlightSpan(), title.length(), title.length() + finalString.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    obj = builder;
                } else {
                    obj = (CharSequence) titles.get(position);
                }
                break;
            default:
                // Any other position uses the plain title, which exists only if titles has more
                // than three entries.
                obj = (CharSequence) titles.get(position);
                break;
        }
        return ((CharSequence) (obj));
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    public int getRequestCount() {
        int i = 0;
        requestCount = i;
        // A missing key reads as 0, so with no stored counts the total is 0 and no badge is drawn.
        requestCount = preferences.getInt("fusion_request_count", 0);
        requestCount += preferences.getInt("connection_request_count", 0);
        return requestCount;
    }

    public int getActivityCount() {
        int i = 0;
        activityCount = i;
        // The cached field is refreshed on each call rather than read from a stored value.
        activityCount = preferences.getInt("activities_count", 0);
        return activityCount;
    }

    public int getCommunityCount() {
        int i = 0;
        communityCount = i;
        // Like the other counters, this re-reads the preference every time the title is built.
        communityCount = preferences.getInt("community_count", 0);
        return communityCount;
    }

}
