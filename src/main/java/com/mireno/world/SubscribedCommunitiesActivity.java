/*
 * Shows the communities of the current community type that the user belongs to but does not
 * administer. Each onResume checks connectivity, shows the spinner and requests the user's
 * communities filtered by community_type_id. onSuccessWithCode routes code 1 to
 * populateCommunities, which filters the entries, copies their fields into maps, sorts them with
 * the comparator, updates the count label and sets a new adapter. Text typed in the search field
 * goes to SearchTextWatcher10.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribedCommunitiesActivity extends BaseActivity implements ApiCallback {
	ProgressBar progressBar;
	private ListView communitiesList;
	ArrayList communities;
	Context context;
	private Toolbar toolbar;
	private TextView titleView, countView;
	/**
	 * Replaced with a new instance on every successful load.
	 */
	CommunityListAdapter5 adapter = null;
	private TextView searchField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribed_communities);

		context = this;

		setupToolbar();

		countView = (TextView) findViewById(R.id.tv_title_count);
		communities = new ArrayList();
		communitiesList = (ListView) findViewById(R.id.lv_subscribed_communities);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		searchField = (TextView) findViewById(R.id.et_search);
		// The watcher gets the activity itself so it can reach the list and adapter.
		searchField.addTextChangedListener(new SearchTextWatcher10(this));
	}

	public void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.tb_subscribed_communities);
		setSupportActionBar(toolbar);

		titleView = (TextView) toolbar.findViewById(R.id.tv_title);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);

		toolbar.setNavigationOnClickListener(new BackClickListener17(this));

		// Type id "1" shows the subscribed title; any other value shows the event-participating
		// title.
		if (EnvoyUtils.getCommunityTypeId(context).equals("1"))
			titleView.setText(getResources().getString(R.string.tv_subscribed));
		else
			titleView.setText(getResources().getString(R.string.tv_event_participating));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

		// Applied after finish so the closing animation slides the screen out to the right.
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from another screen shows fresh membership.
		loadCommunities();
	}

	private void loadCommunities() {
		// When offline, only a toast is shown and the list and spinner keep their current state.
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
		}
		else {
			progressBar.setVisibility(View.VISIBLE);
			communitiesList.setVisibility(View.GONE);
			ApiRequests.getJson(this, "https://api.backend.example/1/profiles/" + EnvoyUtils.getUserId(this) + "/communities/?community_type_id=" + EnvoyUtils.getCommunityTypeId(context), 1);
		}
	}

	/**
	 * A field initializer, so the comparator already exists before the first load calls
	 * populateCommunities.
	 */
	public Comparator comparator = new CommunityNameComparator2(this);

	@Override
	public void onSuccess(JSONObject response) { }

	@Override
	public void onSuccessWithCode(JSONObject response, int requestCode) throws JSONException {
		// The array is read before the switch, so a reply without "result" throws for any request
		// code.
		JSONArray result = response.getJSONArray("result");

		switch (requestCode) {
			case 1:
				populateCommunities(result);
			break;
		}
	}

	private void populateCommunities(JSONArray communityList) {
		String imageUrl, name, memberCount, postCount, communityId, isPrivate, originCommunityTypeId, startDate, endDate, location;
		// Clearing first makes each load replace the list instead of appending to it.
		communities.clear();
		progressBar.setVisibility(View.GONE);
		communitiesList.setVisibility(View.VISIBLE);
		int communitySize = 0;

		for (int i = 0; i < communityList.length(); i++) {
			try {
				// Keeps entries where the user is a member but not an admin: a member admin is
				// left out, and so is a non-member. A missing boolean throws, and the catch skips
				// that entry.
				if (!communityList.getJSONObject(i).getBoolean("is_admin") && communityList.getJSONObject(i).getBoolean("is_member")) {
					communitySize++;

					imageUrl = communityList.getJSONObject(i).getString("image_url");
					name = communityList.getJSONObject(i).getString("name");
					memberCount = communityList.getJSONObject(i).getString("member_count");
					postCount = communityList.getJSONObject(i).getString("post_count");
					communityId = communityList.getJSONObject(i).getString("community_id");
					isPrivate = communityList.getJSONObject(i).getString("is_private");
					originCommunityTypeId = communityList.getJSONObject(i).getString("origin_community_type_id");

					// An absent key or the text "null" becomes an empty string, so the adapter
					// always gets a string for start_date, end_date and location.
					startDate = (communityList.getJSONObject(i).has("start_date") && communityList.getJSONObject(i).get("start_date") != null && !communityList.getJSONObject(i).getString("start_date").equals("null")) ? communityList.getJSONObject(i).getString("start_date") : "";
					endDate = (communityList.getJSONObject(i).has("end_date") && communityList.getJSONObject(i).getString("end_date") != null && !communityList.getJSONObject(i).getString("end_date").equals("null")) ? communityList.getJSONObject(i).getString("end_date") : "";
					location = (communityList.getJSONObject(i).has("location") && communityList.getJSONObject(i).get("location") != null && !communityList.getJSONObject(i).getString("location").equals("null")) ? communityList.getJSONObject(i).getString("location") : "";

					TreeMap communityMap = new TreeMap();

					communityMap.put("image_url", imageUrl);
					communityMap.put("name", name);
					communityMap.put("member_count", memberCount);
					communityMap.put("post_count", postCount);
					communityMap.put("community_id", communityId);
					communityMap.put("is_private", isPrivate);
					communityMap.put("origin_community_type_id", originCommunityTypeId);
					communityMap.put("start_date", startDate);
					communityMap.put("end_date", endDate);
					communityMap.put("location", location);

					communities.add(communityMap);
					// The list is sorted after every insert, which gives the same final order as a
					// single sort after the loop.
					Collections.sort(communities, comparator);
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Shown in parentheses; for example, three matching entries display "(3)".
		countView.setText("(" + String.valueOf(communitySize) + ")");

		adapter = new CommunityListAdapter5(this, this, R.layout.list_item_communities, communities);
		communitiesList.setAdapter(adapter);
	}

	@Override
	public void onUpdate(JSONObject response, int requestCode) { }

	@Override
	public void onDelete(JSONObject response, int requestCode) { }

	@Override
	public void onCancel(JSONObject response, int requestCode) { }

	@Override
	public void onFailure(JSONObject response, String message, int requestCode) { }

	@Override
	public void onRefresh() { }

	@Override
	public void onError(String message) {
		// Shows the error message as a toast and does not change the list.
		AppUtils.showShortToast(this, message);
	}
}
