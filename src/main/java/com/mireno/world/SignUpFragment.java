/*
 * Collects sign-up details, checks them locally and posts them as JSON to the signup endpoint
 * through ApiRequests; the result comes back through the ResponseCallback methods. The submitting
 * flag is set in submitForm and cleared on success, on failure or when a check fails, which stops
 * SignUpClickListener from sending twice. On success the fragment stores the email and the
 * verification state in the shared preferences file, then moves the RegisterActivity pager to page
 * 2. onActivityCreated wires listeners to views found in onCreateView, so it depends on that
 * method having run first.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpFragment extends Fragment implements ResponseCallback {

	/**
	 * Passed as the last argument of ApiRequests.postJson for the sign-up call.
	 */
	private static int requestMethod = 1;
	EditText firstNameField;
	EditText lastNameField;
	EditText emailField;
	EditText passwordField;
	CheckBox agreeCheckBox;
	private TextView agreementLabel;
	private Button joinButton;
	Context activity;
	/**
	 * True from a successful check in submitForm until onSuccess or onFailure runs;
	 * SignUpClickListener skips submitForm while it is set.
	 */
	boolean submitting = false;
	private ProgressBar progressBar;
	private Dialog progressDialog;
	/**
	 * The latest pager position, set by SignUpPageListener; validateAgreement requires the
	 * checkbox only when this is 0.
	 */
	int selectedPage;

	public static Fragment newInstance(Context context) {

		return new SignUpFragment();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_sign_up, null);

		activity = getActivity();
		firstNameField = (EditText) rootView.findViewById(R.id.et_firstName);
		lastNameField = (EditText) rootView.findViewById(R.id.et_lastName);
		emailField = (EditText) rootView.findViewById(R.id.et_email);
		passwordField = (EditText) rootView.findViewById(R.id.et_password);
		agreeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_agree);
		agreementLabel = (TextView) rootView.findViewById(R.id.tv_agreement);
		joinButton = (Button) rootView.findViewById(R.id.btn_join);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.pb_progressSignUp);

		String str = getResources().getString(R.string.cb_agree);

		agreementLabel.setText(Html.fromHtml(str
				+ " <font color='#00719E'>Terms of use and Privacy Policy</font>"));
		// A non-cancelable Theme_Panel dialog shown during submission. It stays up until a
		// callback or a failed check cancels or dismisses it.
		progressDialog = new Dialog(activity, android.R.style.Theme_Panel);
		progressDialog.setCancelable(false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		agreementLabel.setOnClickListener(new LegalLinkClickListener(this));
		joinButton.setOnClickListener(new SignUpClickListener(this));

		((RegisterActivity) getActivity()).pager.addOnPageChangeListener(new SignUpPageListener(this));
		// A page restored with a recreated screen is not made by the pager adapter again, so the
		// page itself tells the screen where the sign-up replies go.
		((RegisterActivity) getActivity()).firstFragment = this;

	}

	/**
	 * Method to submit authentication information for sign up.
	 * 
	 */
	final void submitForm() {

		// The email is lowercased and then trimmed; the other fields are only trimmed, so ' Ann '
		// is sent as 'Ann', and the password loses surrounding spaces too.
		String firstName = firstNameField.getText().toString().trim();
		String lastName = lastNameField.getText().toString().trim();
		String email = emailField.getText().toString().toLowerCase().trim();
		String password = passwordField.getText().toString().trim();

		// The && chain stops at the first failing check, so only one toast appears; for example,
		// an empty first name skips the email and password checks.
		if (validateFirstName(firstName) && validateLastName(lastName)
				&& validateEmail(email) && validatePassword(password)
				&& validateAgreement()) {
			submitting = true;
			String ver_name = null;

			// If the version name cannot be read, ver_name stays null, and JSONObject.put with a
			// null value leaves app_version out of the request.
			try {
				ver_name = activity.getPackageManager().getPackageInfo(
						activity.getPackageName(), 0).versionName;
			} catch (Exception e) {
			}
			progressDialog.show();
			progressBar.setVisibility(View.VISIBLE);

			// add JSON object values
			JSONObject jsonRequest = new JSONObject();
			try {
				jsonRequest.put("first_name", firstName);
				jsonRequest.put("last_name", lastName);
				jsonRequest.put("user_name", email);
				jsonRequest.put("password", password);
				jsonRequest.put("source", "phone");
				jsonRequest.put("app_version", ver_name);
				jsonRequest.put("os_version", Build.VERSION.RELEASE.toString());
				jsonRequest.put("os", "A");
			} catch (JSONException e) {
			}

			// The endpoint is built from the base address, the API version segment 1 and signup/.
			StringBuilder builder = new StringBuilder();
			builder.append("https://api.backend.example");
			builder.append("/1/");
			builder.append("signup" + "/");
			ApiRequests.postJson(activity, builder.toString(), jsonRequest,
					requestMethod);
		} else {
			// Resets the progress UI and the flag so the user can correct the input and tap join
			// again.
			progressDialog.dismiss();
			progressBar.setVisibility(View.INVISIBLE);
			submitting = false;
		}

	}

	@Override
	public void onSuccess(JSONObject response) {

		// A null response leaves the submitting flag and the progress dialog as they were.
		if (response != null) {

			// Stores the field text lowercased and trimmed, matching the value that was sent.
			String email = emailField.getText().toString().toLowerCase().trim();
			SharedPreferences.Editor editor = activity.getSharedPreferences(
					"envoy_shared_pref", Context.MODE_PRIVATE).edit();
			// Marking verification as not pending and saving the address lets
			// EmailVerificationPageListener show the resend-verification view for this email.
			editor.putBoolean("email_verification_pending", false);
			editor.putString("email_address", email);
			// commit writes synchronously, so the values are stored before the pager moves.
			editor.commit();

			((RegisterActivity) getActivity()).pager.setCurrentItem(2);
			submitting = false;
			progressDialog.cancel();
			progressBar.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Clears the flag and the progress UI, and shows the message passed in as a toast.
	 */
	@Override
	public void onFailure(String errorMessage) {
		submitting = false;
		AppUtils.showShortToast(activity, errorMessage);
		progressDialog.cancel();
		progressBar.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onError(JSONObject response) {
		
	}

	/** validating first name */
	private boolean validateFirstName(String name) {

		// The bounds come from integer resources and are inclusive, so a trimmed name whose length
		// equals the minimum or the maximum passes.
		Integer first_name_max = getResources().getInteger(
				R.integer.et_first_name_max_length);
		Integer first_name_min = getResources().getInteger(
				R.integer.et_first_name_min_length);

		if (name.trim().equals("")) {
			AppUtils.showShortToast(activity,
					getString(R.string.msg_firstname_empty));
			return false;

		} else if (name.trim().length() < first_name_min
				|| name.trim().length() > first_name_max) {

			AppUtils.showShortToast(activity,
					getString(R.string.msg_firstname_length));
			return false;

		}

		return true;

	}

	/** validating last name */

	private boolean validateLastName(String name) {

		// Uses the same first-name length resources as validateFirstName, but shows the last-name
		// messages.
		Integer first_name_max = getResources().getInteger(
				R.integer.et_first_name_max_length);
		Integer first_name_min = getResources().getInteger(
				R.integer.et_first_name_min_length);

		if (name.trim().equals("")) {
			AppUtils.showShortToast(activity,
					getString(R.string.msg_lastname_empty));
			return false;

		} else if (name.trim().length() < first_name_min
				|| name.trim().length() > first_name_max) {

			AppUtils.showShortToast(activity,
					getString(R.string.msg_lastname_length));
			return false;

		}

		return true;

	}

	/** validating email */

	private boolean validateEmail(String email) {

		// Only emptiness is checked here; submitForm has already lowercased and trimmed the value.
		if (email.equals("")) {
			AppUtils.showShortToast(activity, getString(R.string.msg_email_empty));
			return false;
		}

		return true;

	}

	/** validating password */
	private boolean validatePassword(String pass) {

		// The trimmed length must lie within these two integer resources, both ends included.
		Integer last_password_max_length = getResources().getInteger(
				R.integer.et_last_password_max_length);
		Integer last_password_min_length = getResources().getInteger(
				R.integer.et_last_password_min_length);

		if (pass.trim().equals("")) {
			AppUtils.showShortToast(activity, getString(R.string.msg_password_empty));

			return false;

		} else

		if (pass.trim().length() < last_password_min_length
				|| pass.trim().length() > last_password_max_length) {

			AppUtils.showShortToast(activity, getString(R.string.msg_password_length));
			return false;

		}

		return true;

	}

	/** validating agreement */
	private boolean validateAgreement() {
		// The checkbox is enforced only while selectedPage is 0; on any other page an unchecked
		// box passes.
		if (!agreeCheckBox.isChecked() && selectedPage == 0) {

			AppUtils.showShortToast(activity,
					getResources().getString(R.string.msg_checkbox_agreement));
			return false;
		}

		return true;
	}

}
