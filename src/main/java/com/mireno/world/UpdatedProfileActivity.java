package com.mireno.world;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.mireno.world.provider.CountryUri;

import org.json.JSONArray;

/**
 * Lists the profile updates held by InsightData, ordered by their "created_at" field.
 */
public class UpdatedProfileActivity extends BaseActivity {

	private TextView titleText;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updated_profile);

		setupToolbar();

		String jsonCol = InsightData.getUpdatedProfiles().toString();
		JSONArray sortedUserList = new EnvoyUtils().sortJsonArray(jsonCol, "created_at");

		ListView userListAll = (ListView) findViewById(R.id.lv_updated_profile);
		userListAll.setAdapter(new ContactListAdapter3(this, this, sortedUserList));
	}

	public void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.tb_updated_profile);
		setSupportActionBar(toolbar);
		titleText = (TextView) toolbar.findViewById(R.id.tv_title);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new UpdatedProfileBackClickListener(this));
		titleText.setText(getResources().getString(R.string.title_activity_updated_profile));
	}

	/**
	 * Name of the country with the given id in the country table; an id not found there is
	 * returned as it is.
	 */
	public String getCountryName(String countryId) {
		String countryName = countryId;
		Cursor cursor = getContentResolver().query(CountryUri.uri, null,
				"SELECT country_name FROM country WHERE country_id =?", new String[]{countryId}, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				countryName = cursor.getString(cursor.getColumnIndex("country_name"));
			}
			cursor.close();
		}
		return countryName;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
}
