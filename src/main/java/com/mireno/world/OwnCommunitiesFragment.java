/*
 * Lists the communities the user administers, sorted by name. onCreateView inflates the list and
 * shows a progress bar. While the fragment is resumed, CommunityUpdateReceiver listens for two
 * local broadcast actions and passes the received JSON array to showCommunities. That method keeps
 * only entries whose "is_admin" is true, turns each into a string map, sorts the shared
 * communities list and binds a fresh OwnCommunityListAdapter to it.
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

public class OwnCommunitiesFragment extends Fragment
{
	private OwnCommunityListAdapter adapter = null;
	private ListView listView;
	ArrayList communities;
	ProgressBar progressBar;
	/**
	 * Created with the fragment and reused for each register and unregister pair.
	 */
	BroadcastReceiver updateReceiver=new CommunityUpdateReceiver(this);
	public Comparator nameComparator=new OwnCommunityNameComparator(this);
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_own_members, null);
		// Starts empty; showCommunities refills this list, which the adapter reads by row
		// position.
		this.communities = new ArrayList();
		this.listView = (ListView) rootView.findViewById(R.id.lv_community_members);
		this.progressBar = (ProgressBar) rootView
				.findViewById(R.id.pb_progress);
		this.progressBar.setVisibility(View.VISIBLE);
		return rootView;
	}
	
	
	@Override
	public void onResume()
	{
		// Register the receiver for deletion and connection error broadcasts.

		LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(
				this.updateReceiver, new IntentFilter(
						"intent_event_or_community_deleted"));

		// The same receiver is registered for both actions, so the single unregister call in
		// onPause removes both registrations.
		LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(
				this.updateReceiver, new IntentFilter(
						"connection_error"));
		super.onResume();
	}

	final void showCommunities(final JSONArray results)
	{
		String imageUrl;
		String name;
		String memberCount;
		String postCount;
		String communityId;
		String isPrivate;
		String origin;
		Log.e("event results", "  " + results.length());
		// Cleared before parsing so each broadcast replaces the list rather than appending to it.
		this.communities.clear();
		this.listView.setVisibility(View.VISIBLE);

		int count = 0;
		for (int i = 0; i < results.length(); i++)
		{
			try
			{
				// Non-admin entries are skipped; getBoolean throws JSONException when "is_admin"
				// is missing or is neither a boolean nor "true"/"false", which skips that entry
				// too.
				if (results.getJSONObject(i).getBoolean("is_admin"))
				{
					count++;
					imageUrl = results.getJSONObject(i).getString("image_url");
					name = results.getJSONObject(i).getString("name");
					memberCount = results.getJSONObject(i).getString("member_count");
					postCount = results.getJSONObject(i).getString("post_count");
					communityId = results.getJSONObject(i).getString("community_id");
					isPrivate = results.getJSONObject(i).getString("is_private");

					origin = results.getJSONObject(i).getString(
							"origin_community_type_id");
					String startDate;
					String endDate;
					String location;

					// Optional fields fall back to "" when absent or when their JSON value reads
					// as "null", so the adapter always gets a string.
					if (results.getJSONObject(i).has("start_date") && results.getJSONObject(i).get("start_date") != null && !results.getJSONObject(i).getString("start_date").equals("null"))
					{
						startDate = results.getJSONObject(i).getString("start_date");
					} else
					{
						startDate = "";
					}
					if (results.getJSONObject(i).has("end_date") && results.getJSONObject(i).getString("end_date") != null && !results.getJSONObject(i).getString("end_date").equals("null"))
					{
						endDate = results.getJSONObject(i).getString("end_date");
					} else
					{
						endDate = "";
					}
					if (results.getJSONObject(i).has("location") && results.getJSONObject(i).get("location")!= null && !results.getJSONObject(i).getString("location").equals("null"))
					{
						location = results.getJSONObject(i).getString("location");
					} else
					{
						location = "";
					}

					TreeMap<String, String> t = new TreeMap<>();
					t.put("image_url", imageUrl);
					t.put("name", name);
					t.put("member_count", memberCount);
					t.put("post_count", postCount);
					t.put("community_id", communityId);
					t.put("is_private", isPrivate);
					t.put("origin_community_type_id", origin);
					t.put("start_date", startDate);
					t.put("end_date", endDate);
					t.put("location", location);

					this.communities.add(t);

					// Sorting inside the loop re-sorts after each added entry, so the list is in
					// name order when the adapter is built.
					Collections.sort(this.communities,this.nameComparator);
				}
			}
			catch (final JSONException e1)
			{
				e1.printStackTrace();
			}

		}

			// A new adapter is made on each update; its constructor copies the list as it stands
			// now.
			this.adapter = new OwnCommunityListAdapter(this, this.getActivity(),
					R.layout.list_item_communities, this.communities);
			this.listView.setAdapter(this.adapter);
			this.adapter.notifyDataSetChanged();

	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Matches the registration in onResume, so no broadcasts are handled while the fragment is
		// paused.
		LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.updateReceiver);
		
	}

}
