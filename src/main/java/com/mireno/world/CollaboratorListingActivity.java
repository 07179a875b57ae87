/*
 * Turns the JSON user array from the collaborationUserDataKey extra into rows for a list backed by
 * MutualAdapter. Each array element becomes a TreeMap with the same seven keys, so every row has
 * every field even when the JSON lacks some. The toolbar hides its save action, and back
 * navigation plays a slide animation.
 */
package com.mireno.world;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollaboratorListingActivity extends BaseActivity {

	private Toolbar toolbar;
	private TextView titleText;
	ArrayList items;
	private ListView listView;
	private MutualAdapter adapter;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_profile_visitors);
		toolbar = (Toolbar) findViewById(R.id.tb_profileVisitors);
		titleText = (TextView) toolbar.findViewById(R.id.tv_title);
		TextView tv_Save = (TextView) toolbar.findViewById(R.id.tv_save);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new BackClickListener22(this));
		tv_Save.setVisibility(View.GONE);
		titleText.setText(getResources().getString(
				R.string.title_activity_collaborators_listing));
		listView = (ListView) findViewById(R.id.lv_profileList);

		context = this;

		items = new ArrayList();
		// The adapter is created before the rows are parsed and attached only after the loop.
		adapter = new MutualAdapter(this, context, R.id.lv_profileList);

		Intent intent = getIntent();

		try {
			JSONArray json = new JSONArray(
					intent.getStringExtra(AppConstants.collaborationUserDataKey));

			for (int i = 0; i < json.length(); i++) {
				JSONObject data = json.getJSONObject(i);
				
				String firstName = "";
				String lastName = "";
				String imageUrl = "";
				
				// Defaults used when a key is absent: "0" for the two flags and "" for the text
				// fields.
				String is_approved = "0";
				String is_rejected = "0";
				
				String title = "";
				String user_id = "";
				
				if (data.has("first_name")) {
					firstName = data.getString("first_name");
				}

				if (data.has("last_name")) {
					lastName = data.getString("last_name");
				}

				// A JSON null reads back from getString as the text "null", which this check and
				// the one for title turn into ""; the flags and user_id keep such a value
				// unchanged.
				if (data.has("image_url") && data.getString("image_url") != null
						&& !data.getString("image_url").equals("null")) {
					imageUrl = data.getString("image_url");
				}
				
				if (data.has("is_approved") && data.getString("is_approved") != null) {
					is_approved = data.getString("is_approved");
				}
				
				if (data.has("is_rejected") && data.getString("is_rejected") != null) {
					is_rejected = data.getString("is_rejected");
				}
				
				if (data.has("title") && data.getString("title") != null && !data.getString("title").equals("null")) {
					title = data.getString("title");
				}
				
				if (data.has("user_id") && data.getString("user_id") != null) {
					user_id = data.getString("user_id");
				}

				// TreeMap keeps its keys in alphabetical order, so first_name comes before
				// image_url.
				TreeMap hMap = new TreeMap();
				hMap.put("first_name", firstName);
				hMap.put("last_name", lastName);
				hMap.put("image_url", imageUrl);
				hMap.put("is_approved", is_approved);
				hMap.put("is_rejected", is_rejected);
				hMap.put("title", title);
				hMap.put("user_id", user_id);
				items.add(hMap);
			}
		} catch (JSONException e) {
			// A parse error is printed and ends the loop; rows added before it stay in items, and
			// the adapter is still attached below.
			e.printStackTrace();
		}
		listView.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

}
