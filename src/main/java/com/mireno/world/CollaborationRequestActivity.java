/*
 * Hosts the received and sent request tabs and acts as the ApiCallback that turns server responses
 * into local broadcasts. onCreate fills the tab titles before it builds RequestPagerAdapter and
 * the tab strip, because both take their tab count from that list. onSuccessWithCode and onDelete
 * forward the response object, converted to a string, under fixed action names. The other
 * callbacks do nothing.
 */
package com.mireno.world;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class CollaborationRequestActivity extends android.support.v7.app.AppCompatActivity implements ApiCallback {

	public ViewPager viewPager;

	private SlidingTabLayout tabLayout;

	private RequestPagerAdapter pagerAdapter;

	private Toolbar toolbar;

	private TextView titleText;

	Fragment receivedFragment;
	Fragment sentFragment;
	/**
	 * Both codes are final with constant values, which is what lets them serve as case labels in
	 * onSuccessWithCode.
	 */
	private final int requestCode = 106;
	private final int responseCode = 107;

	private ArrayList tabTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collaboration_request);

		// Plain placeholders; after the adapter is attached, both fields are reassigned to
		// ConnectionRequestFragment2 and ConnectRequestFragment2.
		receivedFragment = new Fragment();
		sentFragment = new Fragment();

		tabTitles = new ArrayList();

		initToolbar();
		// Must run before the adapter and setViewPager, which both read tabTitles.
		loadTabTitles();

		pagerAdapter = new RequestPagerAdapter(
				CollaborationRequestActivity.this, getApplicationContext(),
				getSupportFragmentManager(), tabTitles);

		viewPager = (ViewPager) findViewById(R.id.vp_collaboration);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		receivedFragment = new ConnectionRequestFragment2();
		sentFragment = new ConnectRequestFragment2();

		tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
		tabLayout.setDistributeEvenly(true);

		tabLayout.setViewPager(viewPager, tabTitles.size());
		tabLayout
				.setCustomTabColorizer(new RequestColorProvider(this));
	}

	public void initToolbar() {

		toolbar = (Toolbar) findViewById(R.id.tb_events);
		setSupportActionBar(toolbar);
		titleText = (TextView) toolbar.findViewById(R.id.tv_title);

		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new RequestBackClickListener(this));

		titleText.setText(getResources().getString(
				R.string.title_activity_collaboration_request));
	}

	public void loadTabTitles() {
		// Clearing first keeps repeated calls at exactly two titles, received then sent.
		tabTitles.clear();

		tabTitles.add(getResources().getString(R.string.tab_title_received));
		tabTitles.add(getResources().getString(R.string.tab_title_sent));
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// finish follows super.onBackPressed, and the slide animation is applied last.
		finish();

		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSuccess(JSONObject object) {

	}

	@Override
	public void onSuccessWithCode(JSONObject object, int code) {
		// Code 106 broadcasts on "fusion_request_response" and 107 on
		// "fusion_request_sent_response", both with the payload under "fusionrequest/". Any other
		// code sends nothing. A null object travels as the string "null".
		switch (code) {
		case requestCode:
			Log.e("get response received", "" + object);
			Intent intent = new Intent("fusion_request_response");
			// add data
			intent.putExtra("fusionrequest/", String.valueOf(object));
			android.support.v4.content.LocalBroadcastManager
					.getInstance(this).sendBroadcast(intent);

			break;
		case responseCode:
			Log.e("get response  sent", "" + object);
			Intent intent1 = new Intent("fusion_request_sent_response");
			// add data
			intent1.putExtra("fusionrequest/", String.valueOf(object));
			android.support.v4.content.LocalBroadcastManager
					.getInstance(this).sendBroadcast(intent1);
			break;
		}
	}

	@Override
	public void onUpdate(JSONObject object, int code) {

	}

	@Override
	public void onDelete(JSONObject object, int code) {

		// Only code 100 is relayed, as "fusion_accept_reject_response" with the payload under
		// "fusion_status".
		switch (code) {

		case 100:
			Intent intent = new Intent("fusion_accept_reject_response");
			// add data
			intent.putExtra("fusion_status", String.valueOf(object));
			android.support.v4.content.LocalBroadcastManager
					.getInstance(this).sendBroadcast(intent);
			break;

		default:
			break;
		}

	}

	@Override
	public void onCancel(JSONObject object, int code) {

	}

	@Override
	public void onFailure(JSONObject object, String message,
			int code) {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onError(String message) {

	}

}
