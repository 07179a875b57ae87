/*
 * Lists the attributes of one attribute group, whose id and title come from the launching intent,
 * with each attribute's privacy level from the profile_visibility provider. The list is reread on
 * every resume. The save button is handled by ProfileVisibilitySaveListener. When a reply reaches
 * onUpdate, each item's level is written back to the provider and the screen closes.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mireno.world.provider.ProfileVisibilityUri;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class ProfileVisibilityListActivity extends BaseActivity implements ApiCallback{

	private Toolbar toolbar;
	Context context;
	ProfileVisibilityListAdapter adapter;
	ListView listView;
	/**
	 * Shared by reference with the adapter; loadVisibilities clears and refills this same list, so
	 * replacing the list object would leave the adapter showing stale rows.
	 */
	List<TreeMap<String, String>> visibilityItems;
	private String contactAttributeGroupId;
	ProgressBar progressBar;
	Dialog loadingDialog;
	boolean dirty = false;
	private final int requestCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_visibility_settings);

		context = this;

		Intent intent = getIntent();
		contactAttributeGroupId = intent.getStringExtra("contact_attribute_group_id");

		visibilityItems = new ArrayList<>();

		toolbar = (Toolbar) findViewById(R.id.tb_ProfileVisibility);
		setSupportActionBar(toolbar);
		progressBar = (ProgressBar)findViewById(R.id.pb_ProfileVisibility);
		loadingDialog = new Dialog(
				 	context, android.R.style.Theme_Panel);
		loadingDialog.setCancelable(false);

		TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
		title.setText(getIntent().getStringExtra("attribute_group_name"));

		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		TextView save = (TextView) toolbar.findViewById(R.id.tv_save);

		save.setOnClickListener(new ProfileVisibilitySaveListener(this));

		adapter = new ProfileVisibilityListAdapter(this, this, R.id.rl_ProfileVisibility, visibilityItems);
		listView = (ListView) findViewById(R.id.lv_ProfileVisibility);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadVisibilities();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	/**
	 * Fills visibilityItems with one map per row (name, attribute_id, privacy_level_id) for the
	 * current group. The group id is bound through the ? parameter, and GROUP BY display_order
	 * keeps one row for each display order.
	 */
	private void loadVisibilities(){
		final String query = " SELECT DISTINCT name, attribute_id, privacy_level_id, display_order"
				+ " FROM profile_visibility"
				+ " WHERE contact_attribute_group_id = ?"
				+ " GROUP BY display_order";

			Cursor visibilityCursor = getContentResolver().query(ProfileVisibilityUri.uri, null,
				query,
				new String[]{contactAttributeGroupId}, null);

		List listArray = new ArrayList();
		visibilityItems.clear();
		listArray.clear();

		while (visibilityCursor.moveToNext()) {

			String name = visibilityCursor.getString(
					visibilityCursor.getColumnIndex("name"));
			String attributeId = visibilityCursor.getString(
					visibilityCursor.getColumnIndex("attribute_id"));
			String privacyLevelId = visibilityCursor.getString(
					visibilityCursor.getColumnIndex("privacy_level_id"));

			TreeMap<String, String> hashMap = new TreeMap<String, String> ();
			hashMap.put("name", name);
			hashMap.put("attribute_id", attributeId);
			hashMap.put("privacy_level_id", privacyLevelId);

			listArray.add(hashMap);
		}
		visibilityCursor.close();

		// Items are collected first and then added in one step, followed by a single notify call
		// for the adapter.
		visibilityItems.addAll(listArray);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(JSONObject response) {

	}

	@Override
	public void onFailure(JSONObject response, String error, int requestCode) {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onSuccessWithCode(JSONObject response, int requestCode) {
	}

	/**
	 * The server accepted the change, so the levels held in visibilityItems are saved locally.
	 */
	@Override
	public void onUpdate(JSONObject response, int requestCode) {
		Log.e("response", ""+response.toString());
		 saveVisibilities();

	}

	@Override
	public void onDelete(JSONObject response, int requestCode) {

	}

	@Override
	public void onCancel(JSONObject response, int requestCode) {

	}

	/**
	 * Shows the error and ends the loading UI, keeping the screen open.
	 */
	@Override
	public void onError(String error) {
		AppUtils.showShortToast(context, error);
		loadingDialog.cancel();
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Runs one provider update for each item, setting its privacy_level_id on every row with the
	 * same attribute_id; the where clause does not limit this to the current group. Afterwards the
	 * loading UI is hidden and the screen closes.
	 */
	private void saveVisibilities(){
		for(int i=0;i<visibilityItems.size();i++){
			ContentValues contentValues = new ContentValues();
			contentValues.put("privacy_level_id",
					(String)((TreeMap) visibilityItems.get(i)).get("privacy_level_id"));
			getContentResolver().update(ProfileVisibilityUri.uri,
					contentValues,
					"attribute_id = ?",
					new String[]{ (String)((TreeMap) visibilityItems.get(i)).get("attribute_id") });
		}
		loadingDialog.cancel();
		progressBar.setVisibility(View.INVISIBLE);
		finish();

		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
}
