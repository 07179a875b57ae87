/*
 * Lets the user request a new sign-in address and reconciles that request with the server. A
 * requested address is kept under "changedusername" in the "envoy_settings" preferences and shown
 * as pending beside the current address. Each onResume asks the server for the account's username.
 * When the reply matches the pending value, the app adopts it as its address in preferences and in
 * the profile table. ChangeUsernameWatcher flags edits for validateUsername, and the onUpdate API
 * callback runs saveNewUsername to record the pending value.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import com.mireno.world.provider.DatabaseContract;

public class ChangeUsernameSettingsActivity extends BaseActivity implements ApiCallback {

	private Toolbar toolbar;
	Dialog progressDialog;
	ProgressBar progressBar;
	EditText usernameInput;
	private TextView newUsernameText;
	private TextView currentUsernameText;
	Context context;
	/**
	 * Set by ChangeUsernameWatcher on any edit and cleared by saveNewUsername; validateUsername
	 * rejects input while it is false.
	 */
	boolean hasChanges = false;
	boolean hasError = false;
	boolean isUpdating = false;
	private SharedPreferences prefs;

	private RelativeLayout newUsernameLayout;
	static int defaultRequestCode = 0;
	/**
	 * Tags the username fetch so that onSuccessWithCode acts only on that reply.
	 */
	private static int requestCodeUsername = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_username_settings);

		context = this;

		usernameInput = (EditText) findViewById(R.id.et_newUserName);
		newUsernameText = (TextView) findViewById(R.id.tv_newUserName);
		currentUsernameText = (TextView) findViewById(R.id.tv_currentUserName);

		newUsernameLayout = (RelativeLayout) findViewById(R.id.rl_newUserName);
		currentUsernameText.setText(EnvoyUtils.getEmailAddress(context));

		toolbar = (Toolbar) findViewById(R.id.tb_changeUsername);
		setSupportActionBar(toolbar);

		progressBar = (ProgressBar) findViewById(R.id.pb_changeUserNameProgress);
		progressDialog = new Dialog(context, android.R.style.Theme_Panel);
		progressDialog.setCancelable(false);

		((TextView) toolbar.findViewById(R.id.tv_title))
				.setText(R.string.title_activity_change_username_settings);

		toolbar.setNavigationIcon(R.drawable.ic_action_back);

		toolbar.setNavigationOnClickListener(new ChangeUsernameBackListener(this));

		TextView saveBtn;
		prefs = context.getSharedPreferences("envoy_settings",
				context.MODE_PRIVATE);

		saveBtn = (TextView) toolbar.findViewById(R.id.tv_save);

		Log.e("mSharedPref", prefs.getString("changedusername", null) + "");
		Log.e("getUserName", EnvoyUtils.getEmailAddress(context) + "");
		// A stored pending value equal to the current address means the change has already taken
		// effect, so the pending row is hidden. With no stored value the outer test still passes,
		// because equals(null) is false, but the inner null check leaves the row at its layout
		// default.
		if (!EnvoyUtils.getEmailAddress(context).equals(
				prefs.getString("changedusername", null))) {

			if (prefs.getString("changedusername", null) != null) {
				newUsernameLayout.setVisibility(View.VISIBLE);
				newUsernameText.setText(prefs.getString("changedusername",
						null));
			}

		} else {
			newUsernameLayout.setVisibility(View.GONE);
		}

		usernameInput.addTextChangedListener(new ChangeUsernameWatcher(this));

		saveBtn.setOnClickListener(new ChangeUsernameSubmitListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fetch runs on every resume, not only on create, so a change confirmed while the
		// screen was in the background is picked up when the user returns.
		fetchCurrentUsername();
	}

	private void fetchCurrentUsername() {
		ApiRequests.getJson(context, apiUrls.usernameUrl(),
				requestCodeUsername);
	}

	class ChangeUsernameWatcher  implements TextWatcher {

		private ChangeUsernameSettingsActivity activity;

		public ChangeUsernameWatcher(ChangeUsernameSettingsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
			activity.hasChanges = true;

		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int j,
				int k) {

		}

		@Override
		public void afterTextChanged(Editable editable) {

		}

	}

	boolean validateUsername(String username) {

		boolean isValid = false;
		if (username.equals("")) {
			AppUtils.showShortToast(context, getString(R.string.msg_email_empty));
		} else if (!hasChanges) {
			AppUtils.showShortToast(context, getString(R.string.msg_no_changes));
		} else if (Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$")
				.matcher(username).matches()) {
			isValid = true;
		} else {
			AppUtils.showShortToast(context, getString(R.string.msg_email_invalid));
		}

		return isValid;
	}

	@Override
	public void onSuccess(JSONObject response) {

	}
	@Override
	public void onSuccessWithCode(JSONObject response,int requestCode)throws JSONException {

		// The reply is applied only when the server's value, trimmed, equals the pending value,
		// which means the change has gone through. Any other reply leaves the pending row and the
		// stored values as they are.
		if (requestCode == requestCodeUsername) {
			if (response.getString("result").toString().trim()
					.equals(prefs.getString("changedusername", null))) {
				newUsernameLayout.setVisibility(View.GONE);
				// The confirmed value is written to three places: the pending key, the user_name
				// column of the profile table, and email_address in a second preferences file.
				prefs.edit()
						.putString("changedusername",
								response.getString("result")).commit();
				ContentValues cv = new ContentValues();
				cv.put("user_name",
						response.getString("result"));
				getContentResolver().update(DatabaseContract.ProfileUri.uri, cv,
						null, null);

				// This local shadows the prefs field; it opens the file the signed-in address is read from.
				SharedPreferences prefs = context.getSharedPreferences(
				"envoy_shared_pref", MODE_PRIVATE);
				prefs.edit().putString("email_address", response.getString("result")).commit();
			}
		}

	}

	@Override
	public void onRefresh() {
		;

	}

	@Override
	public void onError(String error) {
		// Closes the progress dialog and bar so the screen is usable again after a failed request.
		hasError = true;
		AppUtils.showShortToast(context, error);
		progressDialog.cancel();
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onUpdate(JSONObject object, int requestCode) {
		saveNewUsername();
	}

	@Override
	public void onDelete(JSONObject object, int requestCode) {
		;

	}

	@Override
	public void onCancel(JSONObject object, int requestCode) {
		;
	}

	@Override
	public void onFailure(JSONObject errorObject, String message, int requestCode) {
		;
	}

	private void saveNewUsername() {

		String newUsername = usernameInput.getText().toString().toLowerCase()
				.trim();
		prefs.edit().putString("changedusername", newUsername).commit();
		if (!EnvoyUtils.getEmailAddress(context).equals(newUsername)) {
			newUsernameLayout.setVisibility(View.VISIBLE);
			newUsernameText.setVisibility(View.VISIBLE);
			newUsernameText
					.setText(newUsername);
		}
		hasChanges = false;
		progressDialog.cancel();
		progressBar.setVisibility(View.INVISIBLE);
		return;

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

	}



}
