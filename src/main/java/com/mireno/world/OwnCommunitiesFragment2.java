/*
 * Shows in a list only the communities where the user is a member but not an admin.
 * populateCommunities fills the list; CommunityUpdateReceiver2 calls it with the result array from
 * a local broadcast. The receiver is registered while the fragment is resumed and removed on
 * pause. Each qualifying JSON entry becomes a TreeMap of strings, and the list is kept sorted by
 * name. A new OwnCommunityListAdapter2 is set on the list view each time.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A fragment for displaying the communities/events of which the user is a member but not an admin
 */
public class OwnCommunitiesFragment2 extends Fragment {

    private OwnCommunityListAdapter2 adapter = null;
    ArrayList communities;
    private ListView listView;
    ProgressBar progressBar;

    /**
     * Created with the fragment itself, so the same receiver object is registered on each resume
     * and unregistered on each pause.
     */
    BroadcastReceiver updateReceiver = new CommunityUpdateReceiver2(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_own_members, null);

        communities = new ArrayList();
        listView = (ListView) rootView.findViewById(R.id.lv_community_members);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_progress);
        // The spinner stays visible until the receiver's first broadcast hides it.
        progressBar.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onResume() {
        // One receiver is registered under two filters. LocalBroadcastManager.unregisterReceiver
        // in onPause removes it from both.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver,
                new IntentFilter("intent_event_or_community_deleted"));

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver,
                new IntentFilter("connection_error"));

        super.onResume();
    }

    /**
     * A java.util comparator for comparing the community list
     */
    public Comparator sortComparator = new OwnCommunityNameComparator2(this);


    /**
     * Rebuilds communities from the given array and replaces the list's adapter. onCreateView must
     * have run first so that communities and listView exist.
     */
    final void populateCommunities(JSONArray result) {
        JSONArray mEvents = result;
        Log.e("event results", "  " + mEvents.length());
        communities.clear();
        listView.setVisibility(View.VISIBLE);
        int count = 0;

        // Keep only communities where the user is a member but not an admin

            for (int i = 0; i < mEvents.length(); i++) {
                try {
                    // Both flags are read with getBoolean, so an entry missing either one throws,
                    // is caught below and is skipped.
                    if (mEvents.getJSONObject(i).getBoolean("is_admin") == false && mEvents.getJSONObject(i).getBoolean("is_member")) {
                        count++;
                        // These fields are required: if one is missing, a JSONException is thrown
                        // and the entry is dropped without being added.
                        String imageUrl = mEvents.getJSONObject(i).getString("image_url");
                        String name = mEvents.getJSONObject(i).getString("name");
                        String memberCount = mEvents.getJSONObject(i).getString("member_count");
                        String postCount = mEvents.getJSONObject(i).getString("post_count");
                        String communityId = mEvents.getJSONObject(i).getString("community_id");
                        String isPrivate = mEvents.getJSONObject(i).getString("is_private");
                        String originCommunityTypeId = mEvents.getJSONObject(i).getString("origin_community_type_id");

                        String endDate = "";
                        String startDate = "";
                        String location = "";

                        // Optional fields default to the empty string when absent or JSON null,
                        // since getString turns JSON null into the text "null".
                        if (mEvents.getJSONObject(i).has("start_date") && mEvents.getJSONObject(i).get("start_date") != null && !mEvents.getJSONObject(i).getString("start_date").equals("null")) {
                            startDate = mEvents.getJSONObject(i).getString("start_date");
                        }

                        if (mEvents.getJSONObject(i).has("end_date") && mEvents.getJSONObject(i).getString("end_date") != null && !mEvents.getJSONObject(i).getString("end_date").equals("null")) {
                            endDate = mEvents.getJSONObject(i).getString("end_date");
                        }

                        if (mEvents.getJSONObject(i).has("location") && mEvents.getJSONObject(i).get("location") != null && !mEvents.getJSONObject(i).getString("location").equals("null")) {
                            location = mEvents.getJSONObject(i).getString("location");
                        }

                        TreeMap map = new TreeMap();
                        map.put("image_url", imageUrl);
                        map.put("name", name);
                        map.put("member_count", memberCount);
                        map.put("post_count", postCount);
                        map.put("community_id", communityId);
                        map.put("is_private", isPrivate);
                        map.put("origin_community_type_id", originCommunityTypeId);
                        map.put("start_date", startDate);
                        map.put("end_date", endDate);
                        map.put("location", location);

                        communities.add(map);

                        // Sorting after each insert keeps communities ordered by name,
                        // case-insensitively, through OwnCommunityNameComparator2.
                        Collections.sort(communities, sortComparator);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Log.e("mCommuniteis", "   " + communities);

            // A fresh adapter is built on every call over the same communities list.
            adapter = new OwnCommunityListAdapter2(this, getActivity(), R.layout.list_item_communities, communities);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because the receiver is unregistered on pause, broadcasts sent while the fragment is
        // paused are not delivered to it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }
}
