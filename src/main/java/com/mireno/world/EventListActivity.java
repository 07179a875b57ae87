/*
 * Lists either events or communities for a user in two tabs, chosen by whether the starting intent
 * carries an "events" extra: that flag sets the toolbar title, the tab titles handed to
 * EventListPagerAdapter and the endpoint requested. Each onResume fetches the list for the user_id
 * extra or, when that is absent or empty, for the signed-in user. The JSON that comes back through
 * onSuccessWithCode is rebroadcast locally for the tab fragments to consume, and network errors go
 * out as a "connection_error" broadcast.
 */
package com.mireno.world;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class EventListActivity extends BaseActivity implements ApiCallback {

	private Toolbar toolbar;

	private SlidingTabLayout tabLayout;

	private EventListPagerAdapter pagerAdapter;

	public ViewPager viewPager;

	Fragment eventsFragment;

	Fragment communitiesFragment;

	private ArrayList tabTitles;

	private TextView titleView;

	/**
	 * Compile-time constants, so they can serve as case labels; they tag each request so its reply
	 * can be routed in onSuccessWithCode.
	 */
	private final int eventsRequestCode = 101;

	private final int communitiesRequestCode = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_event_list);

		eventsFragment = new Fragment();

		communitiesFragment = new Fragment();

		tabTitles = new ArrayList();

		setupToolbar();

		// Titles must be filled before the adapter is built, since the adapter receives this same
		// list.
		loadTabTitles();

		pagerAdapter = new EventListPagerAdapter(this, getApplicationContext(), getSupportFragmentManager(), tabTitles);

		viewPager = (ViewPager) findViewById(R.id.vp_events);

		viewPager.addOnPageChangeListener(new EventListPageChangeListener(this));

		viewPager.setAdapter(pagerAdapter);

		viewPager.setCurrentItem(0);

		eventsFragment = new OwnCommunitiesFragment();

		communitiesFragment = new OwnCommunitiesFragment2();

		tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);

		tabLayout.setDistributeEvenly(true);

		// Called after setAdapter so the tab strip can read its pages from the pager; the title
		// count sets how many tabs it draws.
		tabLayout.setViewPager(viewPager, tabTitles.size());

		tabLayout.setCustomTabColorizer(new IndicatorColorProvider(this));

	}

	public void setupToolbar() {

		toolbar = (Toolbar) findViewById(R.id.tb_events);

		setSupportActionBar(toolbar);

		titleView = (TextView) toolbar.findViewById(R.id.tv_title);

		toolbar.setNavigationIcon(R.drawable.ic_action_back);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				onBackPressed();

			}
		});

		if (getIntent().hasExtra("events"))
			titleView.setText(getResources().getString(R.string.tv_events_tag));
		else
			titleView.setText(getResources().getString(R.string.tv_communities_tag));

	}

	public void loadTabTitles() {

		tabTitles.clear();

		if (getIntent().hasExtra("events")) {

			tabTitles.add(getResources().getString(R.string.tv_event_organizing));

			tabTitles.add(getResources().getString(R.string.tv_event_participating));

		} else {

			tabTitles.add(getResources().getString(R.string.tv_managed));

			tabTitles.add(getResources().getString(R.string.tv_subscribed));

		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		this.finish();

		// The slide animation set after finishing replaces the default exit transition.
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

	}

	@Override
	public void onSuccess(JSONObject successJSON) {

	}

	@Override
	public void onSuccessWithCode(final JSONObject jsonObject, final int code) {
		// Both codes send the same action and extra, so receivers cannot tell events from
		// communities by the intent alone; the JSON goes out as text, and a null object arrives as
		// the string "null".
		switch (code) {
		case eventsRequestCode:
			final Intent intent = new Intent("intent_event_or_community_deleted");
			intent.putExtra("event_or_community_deleted", String.valueOf(jsonObject));

			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			break;

		case communitiesRequestCode:
			final Intent intent1 = new Intent("intent_event_or_community_deleted");
			intent1.putExtra("event_or_community_deleted", String.valueOf(jsonObject));

			LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
			break;
		default:
			break;
		}

	}

	@Override
	public void onUpdate(JSONObject jsonObject, int code) {

	}

	@Override
	public void onDelete(JSONObject jsonObject, int code) {

	}

	@Override
	public void onCancel(JSONObject jsonObject, int code) {

	}

	@Override
	public void onFailure(JSONObject failJSON, String message, int code) {

	}

	@Override
	public void onError(String s) {

		final Intent intent = new Intent("connection_error");

		intent.putExtra("errors", s);

		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

	}

	@Override
	public void onRefresh() {

	}

	@Override
	protected void onResume() {

		// Runs on every resume, including a return from another screen, so the list is fetched
		// again each time.
		if (getIntent().hasExtra("user_id") && getIntent().getStringExtra("user_id") != null
				&& !getIntent().getStringExtra("user_id").equals(""))
			loadListForUser(getIntent().getStringExtra("user_id"));
		else
			loadListForUser(UserSession.getUserId(this));

		super.onResume();

	}

	private void loadListForUser(String userID) {

		// With no network nothing is requested and no error is broadcast, so the tabs keep
		// whatever they already show.
		if (AppUtils.isNetworkAvailable(this)) {

			if (getIntent().hasExtra("events"))
				ApiRequests.getJson(this, "https://api.sample-network.example/1/profiles/" + userID + "/futureevents", eventsRequestCode);
			else
				ApiRequests.getJson(this, "https://api.sample-network.example/1/profiles/" + userID + "/communities/?community_type_id=1",
						communitiesRequestCode);
		}

	}
}
