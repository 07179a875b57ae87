/*
 * Shows a read-only list of profile visibility groups from the profile_visibility provider, one
 * row for each contact_attribute_group_id, with the save button hidden. The groups are reread on
 * every resume, and the adapter shows groupItems.
 */
package com.mireno.world;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mireno.world.provider.ProfileVisibilityUri;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ProfileVisibilitySettingsActivity extends BaseActivity {

	private Toolbar toolbar;
	private Context context;
	private ProfileVisibilitySettingsAdapter adapter;
	ListView listView;
	/**
	 * Shared with the adapter and refilled in place by loadGroups, so the adapter always reads the
	 * current list.
	 */
	List<TreeMap<String, String>> groupItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_profile_visibility_settings);
		context = this;
		groupItems = new ArrayList<>();
		toolbar = (Toolbar) findViewById(R.id.tb_ProfileVisibility);
		setSupportActionBar(toolbar);
		 

		TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
		title.setText(R.string.title_activity_profile_visibility_settings);

		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		TextView save = (TextView) toolbar.findViewById(R.id.tv_save);

		save.setVisibility(View.GONE);
		adapter = new ProfileVisibilitySettingsAdapter(this, this, R.id.rl_ProfileVisibility, groupItems);
		listView = (ListView) findViewById(R.id.lv_ProfileVisibility);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadGroups();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	/**
	 * GROUP BY contact_attribute_group_id leaves one row for each group. Each row becomes a map
	 * holding the group's name and id, and the list is swapped in before the adapter is notified.
	 */
	private void loadGroups(){

		final String groupsQuery = " SELECT DISTINCT attribute_group_name, contact_attribute_group_id"
				+ " FROM profile_visibility"
				+ " GROUP BY contact_attribute_group_id";

		Cursor attributeCursor = getContentResolver().query(ProfileVisibilityUri.uri, null,
				groupsQuery,
				null, null);
		List listArray = new ArrayList();
		groupItems.clear();
		listArray.clear();
		Log.e("attributeCursor", ""+attributeCursor.getCount());
		while (attributeCursor.moveToNext()) {

			String name = attributeCursor.getString(
					attributeCursor.getColumnIndex("attribute_group_name"));
			String groupId = attributeCursor.getString(
					attributeCursor.getColumnIndex("contact_attribute_group_id"));

			TreeMap<String, String> hashMap = new TreeMap<String, String> ();
			hashMap.put("attribute_group_name", name);
			hashMap.put("contact_attribute_group_id", groupId);

			listArray.add(hashMap);
		}
		attributeCursor.close();

		groupItems.addAll(listArray);
		adapter.notifyDataSetChanged();
	}
}
