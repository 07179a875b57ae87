package com.mireno.world;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;

/**
 * Lists the contact-information updates held by InsightData, ordered by their "created_at" field.
 */
public class UpdatedContactInfoActivity extends BaseActivity {

	private TextView titleText;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updated_contact_info);

		setupToolbar();

		String jsonCol = InsightData.getUpdatedContacts().toString();
		JSONArray sortedUserList = new EnvoyUtils().sortJsonArray(jsonCol, "created_at");

		ListView contactList = (ListView) findViewById(R.id.lv_updated_contact_info);
		contactList.setAdapter(new UpdatedContactInfoAdapter(this, this, sortedUserList));
	}

	public void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.tb_updated_contact_info);
		setSupportActionBar(toolbar);
		titleText = (TextView) toolbar.findViewById(R.id.tv_title);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new UpdatedInfoBackClickListener(this));
		titleText.setText(getResources().getString(R.string.title_activity_updated_contact_info));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
}
