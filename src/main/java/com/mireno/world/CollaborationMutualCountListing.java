/*
 * Wires a two-tab pager, connections first and contacts second, and then picks the users those
 * tabs cover. The mutualListingKey extra is checked first, then the collaborationUserDataKey
 * extra, and otherwise collaborationReport's mutual listing is used. The branch taken also sets
 * the contacts flag, and getUserArray and isContactsMode expose both results. The pager and tab
 * strip are attached before the array is chosen.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireno.world.model.CollaborationReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Two-tab screen for connections and contacts, over a user array taken from intent extras or from
 * collaborationReport.
 */
public class CollaborationMutualCountListing extends BaseActivity {

	private Toolbar toolbar;

	private MutualCountPagerAdapter pagerAdapter;
	private SlidingTabLayout tabLayout;

	private ViewPager viewPager;
	ArrayList tabTitles;

	private ImageView mapIcon;
	private TextView titleText;
	private Context context;
	private CollaborationReport store;
	Fragment fragment;
	Fragment connectionsFragment;
	Fragment contactsFragment;

	private JSONArray userArray;
	private boolean isContacts = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collaboration_report);
		initToolbar();

		store = collaborationReport;

		tabTitles = new ArrayList();
		tabTitles.add(getResources().getString(R.string.tab_title_connections));
		tabTitles.add(getResources().getString(R.string.tab_title_contacts));

		pagerAdapter = new MutualCountPagerAdapter(
				CollaborationMutualCountListing.this, getApplicationContext(),
				getSupportFragmentManager(), tabTitles);
		viewPager = (ViewPager) findViewById(R.id.vp_pager);
		viewPager.setAdapter(pagerAdapter);
		context = this;

		// Starts as an empty array, so a malformed extra below, whose parse error is only printed,
		// leaves zero users instead of null.
		userArray = new JSONArray();

		connectionsFragment = new MutualConnectionFragment();

		contactsFragment = new ConnectionFragment();

		tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
		tabLayout.setDistributeEvenly(true);

		// The tab count passed here is tabTitles.size(), which is 2.
		tabLayout.setViewPager(viewPager, tabTitles.size());
		tabLayout
				.setCustomTabColorizer(new MutualCountColorProvider(this));

		// With only two pages, a limit of 2 keeps both tabs alive while switching between them.
		viewPager.setOffscreenPageLimit(2);

		// When both extras are present, the mutual listing extra wins; only the user-data extra
		// turns on contacts mode.
		if (getIntent().hasExtra(AppConstants.mutualListingKey)) {
			try {
				userArray = new JSONArray(getIntent().getStringExtra(
						AppConstants.mutualListingKey));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			isContacts = false;
		} else if (getIntent().hasExtra(AppConstants.collaborationUserDataKey)) {
			try {
				userArray = new JSONArray(getIntent().getStringExtra(
						AppConstants.collaborationUserDataKey));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			isContacts = true;
		} else {
			userArray = collaborationReport
					.getMutualListing();
			isContacts = false;
		}
	}

	protected JSONArray getUserArray() {
		return userArray;
	}

	protected boolean isContactsMode() {
		return isContacts;
	}

	/**
	 * Sets the mutual-people title, hides the map icon and sends the back arrow to
	 * MutualCountBackListener.
	 */
	public void initToolbar() {

		toolbar = (Toolbar) findViewById(R.id.tb_collaboration);
		setSupportActionBar(toolbar);
		titleText = (TextView) toolbar.findViewById(R.id.tv_title);
		mapIcon = (ImageView) toolbar
				.findViewById(R.id.iv_collaboration_map);
		titleText.setText(getResources().getString(R.string.title_mutual_people));
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new MutualCountBackListener(this));
		mapIcon.setVisibility(View.GONE);

	}

}
