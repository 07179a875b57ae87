/*
 * Lists the companies marked as changed, taken from ResponseHolder and sorted on their created_at
 * field, in a ListView under a toolbar with a back arrow.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;

public class ChangedCompaniesActivity extends BaseActivity {

	private ListView companiesList;
	private TextView titleText;
	private Context context;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changed_companies);

		setupToolbar();

		context = this;
		getIntent();
		// The stored collection is turned into JSON text and handed to sortJsonArray, which orders
		// the entries by created_at before the adapter sees them.
		String jsonCol = ResponseHolder.getChangedCompanies().toString();
		EnvoyUtils util = new EnvoyUtils();
		JSONArray sortedUserList = util.sortJsonArray(jsonCol,
				"created_at");

		try {
			companiesList = (ListView) findViewById(R.id.lv_changed_companies);
			ChangedCompaniesAdapter listAllAdapter = new ChangedCompaniesAdapter(this,
					this, sortedUserList);
			companiesList.setAdapter(listAllAdapter);

		} catch (Exception e) {
			// An exception while binding the adapter is only printed, so the screen stays open
			// with an empty list.
			e.printStackTrace();
		}

	}

	public void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.tb_changed_companies);

		setSupportActionBar(toolbar);

		titleText = (TextView) toolbar.findViewById(R.id.tv_title);

		toolbar.setNavigationIcon(R.drawable.ic_action_back);

		toolbar.setNavigationOnClickListener(new ChangedCompaniesBackListener(
				this));

		titleText.setText(getResources().getString(
				R.string.title_activity_changed_companies));

	}

	/**
	 * Calls finish and plays the slide-out animation after the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

}
