/*
 * Shows a paged list of user search results and lets the user send connection invitations from it.
 * onCreate reads the "search" extra, builds the adapter over the shared contacts list and starts
 * the first search; the scroll listener gets the same string, and startSearch sends pageIndex as
 * the page index. Replies come back through the ApiCallback methods. A searchRequestCode reply is
 * parsed into TreeMap rows that are appended to contacts. An inviteRequestCode reply marks the row
 * of invitedUserId as invited, and error code "639" shows the no-matches view. sendInvitation
 * posts with request code 2, the value of inviteRequestCode, so its reply lands in onUpdate.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedSearchListActivity extends android.support.v7.app.AppCompatActivity implements
		StringPairCallback, ApiCallback {
	Context context;
	ListView contactListView;
	ProgressBar progressBar;
	/**
	 * Rows shown by contactAdapter, each a TreeMap from a JSON field name to its string value; the
	 * adapter is given this same list, so appending to it and calling notifyDataSetChanged is how
	 * the view is updated.
	 */
	ArrayList<TreeMap<String, Object>> contacts;

	// Popup variables
	TextView noMatchesView;
	EditText invitationField, emailField;
	/**
	 * Request codes passed to ApiRequests and matched in onSuccessWithCode and onUpdate to tell
	 * search replies from invitation replies.
	 */
	private final int searchRequestCode = 212;
	private final int inviteRequestCode = 2;
	Dialog loadingDialog;

	// Next Page variables
	int pageIndex = 0;
	private AdvancedSearchListAdapter contactAdapter;

	// Connection Variables
	String invitedUserId = null;
	private Toolbar toolbar;

	/**
	 * Static entry points that forward to the package-private loadAvatar and startSearch of the
	 * given activity.
	 */
	static void callLoadAvatar(AdvancedSearchListActivity activity, ImageView imageView, String avatarUrl) {
		activity.loadAvatar(imageView, avatarUrl);
	}

	static void callStartSearch(AdvancedSearchListActivity activity, String searchString) {
		activity.startSearch(searchString);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advanced_search_list);

		toolbar = (Toolbar) findViewById(R.id.tb_searchContacts);
        setSupportActionBar(toolbar);
        ((TextView)toolbar.findViewById(R.id.tv_title)).setText(R.string.tv_search_result);
		((TextView)toolbar.findViewById(R.id.tv_save)).setVisibility(View.INVISIBLE);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new AdvancedSearchListBackClickListener(this));
		context = this;
		// Must exist before the adapter is built below, since the adapter is handed this list.
		contacts = new ArrayList();
		noMatchesView = (TextView) findViewById(R.id.tv_no_matches_found);
		noMatchesView.setVisibility(View.INVISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.pb_progress);
		loadingDialog = new Dialog(context, android.R.style.Theme_Panel);
		loadingDialog.setCancelable(false);

		contactListView = (ListView) findViewById(R.id.lv_contacts);
		Intent intent = getIntent();
		String searchString = intent.getStringExtra("search");
		// The adapter is created here but attached to the list view only in parseResults, when the
		// first search reply arrives.
		contactAdapter = new AdvancedSearchListAdapter(this, this,
				R.id.rl_contactList, contacts);

		// With no "search" extra, no request is sent and the list stays empty; the scroll listener
		// is still given the null string.
		if (searchString != null) {
			startSearch(searchString);
		}


		
		contactListView.setOnScrollListener(new AdvancedSearchListScrollListener(this,searchString));
		contactListView.setOnItemClickListener(new AdvancedSearchListItemClickListener(this));
	}
	
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right); 
	}
	
	void startSearch(String searchString) {
		progressBar.setVisibility(View.VISIBLE);
		String sessionId = EnvoyUtils.getSessionId(this);
		// The search string goes straight after "?" with no separator added, so any "&" before
		// session_id must come from the string itself; for example "name=ann&" with pageIndex 0
		// gives "?name=ann&session_id=S&limit=20&index=0".
		String url = "https://api.service.example/2/usersearch/?"
				+ searchString.toString() + "session_id=" + sessionId
				+ "&limit=" + 20 + "&index=" + pageIndex;
		ApiRequests.getJson(this, url, searchRequestCode);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {

	}

	@Override
	public void onSuccessWithCode(JSONObject jsonObject, int requestCode)
			throws JSONException {
		switch (requestCode) {
		case searchRequestCode:
			progressBar.setVisibility(View.INVISIBLE);		 
			// A reply without a "result" array makes getJSONArray throw JSONException, which
			// leaves this method as declared; the progress bar is already hidden by then.
			JSONArray searchResult = jsonObject.getJSONArray("result");	
			parseResults(searchResult, jsonObject);		
			break;
		}
	}

	@Override
	public void onUpdate(JSONObject jsonObject, int requestCode) {
		switch (requestCode) {
		case inviteRequestCode:
			  // Every row whose user_id equals invitedUserId gets invited_connected set to "1" so
			  // the adapter redraws it; invitedUserId must be non-null here, since equals is
			  // called on it.
			  for (int i = 0; i < contacts.size(); i++) {
		            TreeMap contact = (TreeMap) contacts.get(i);
		            if(invitedUserId.equals(contact.get("user_id"))){
		            	((TreeMap)contacts.get(i)).put("invited_connected", "1");
		            	contactAdapter.notifyDataSetChanged();
		            }
			  }	      
			progressBar.setVisibility(View.INVISIBLE);
			// The loading dialog is not cancelable by the user, so this reply and onRefresh, which
			// runs on every failed request, cancel it.
			loadingDialog.cancel();
			break;
		}
	}

	@Override
	public void onDelete(JSONObject jsonObject, int requestCode) {

	}

	@Override
	public void onCancel(JSONObject jsonObject, int requestCode) {

	}

	@Override
	public void onFailure(JSONObject jsonObject, String message, int requestCode) {

	}

	@Override
	public void onRefresh() {
		progressBar.setVisibility(ProgressBar.INVISIBLE);
		loadingDialog.cancel();
	}

	@Override
	public void onError(String message) {
		progressBar.setVisibility(ProgressBar.INVISIBLE);
	}

	@Override
	public void onResult(String errorMessage, String errorCode) {
		// Only error code "639" is handled; it stops the progress bar and shows the no-matches
		// view, and any other code leaves the screen as it is.
		if (errorCode.equals("639")) {
			progressBar.setVisibility(ProgressBar.INVISIBLE);
			noMatchesView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Copies nine known fields of each result object into a new TreeMap, leaving out any field
	 * that is absent or empty, then appends the new rows after the rows of earlier pages. An
	 * element that is not a JSON object makes getJSONObject throw inside the try, so that element
	 * is skipped and the rest are still read. An object with none of the fields still adds an
	 * empty row.
	 */
	private void parseResults(JSONArray searchResult, JSONObject jsonObject) {
		JSONObject tempJsonObject;
		TreeMap map;
		// The rows of this page are collected here first and added to contacts in one step once
		// the whole array has been read.
		ArrayList buffercontacts = new ArrayList();
		buffercontacts.clear();
		for (int i = 0; i < searchResult.length(); i++) {
			try {
				tempJsonObject = searchResult.getJSONObject(i);
				map = new TreeMap();

				if (tempJsonObject.has("image_url")
						&& tempJsonObject.getString("image_url") != null
						&& !tempJsonObject.getString("image_url").equals("")) {
					map.put("image_url", tempJsonObject.getString("image_url")
							.toString());
				}
				if (tempJsonObject.has("first_name")
						&& tempJsonObject.getString("first_name") != null
						&& !tempJsonObject.getString("first_name").equals("")) {
					map.put("first_name",
							tempJsonObject.getString("first_name").toString());
				}
				if (tempJsonObject.has("last_name")
						&& tempJsonObject.getString("last_name") != null
						&& !tempJsonObject.getString("last_name").equals("")) {
					map.put("last_name",
							tempJsonObject.getString("last_name").toString());
				}
				if (tempJsonObject.has("title")
						&& tempJsonObject.getString("title") != null
						&& !tempJsonObject.getString("title").equals("")) {
					map.put("title", tempJsonObject.getString("title")
							.toString());
				}
				if (tempJsonObject.has("invited_connected")
						&& tempJsonObject.getString("invited_connected") != null
						&& !tempJsonObject.getString("invited_connected")
								.equals("")) {
					map.put("invited_connected", tempJsonObject
							.getString("invited_connected").toString());
				}
				if (tempJsonObject.has("connection_preference")
						&& tempJsonObject.getString("connection_preference") != null
						&& !tempJsonObject.getString("connection_preference")
								.equals("")) {
					map.put("connection_preference", tempJsonObject
							.getString("connection_preference").toString());
				}
				if (tempJsonObject.has("user_id")
						&& tempJsonObject.getString("user_id") != null
						&& !tempJsonObject.getString("user_id").equals("")) {
					map.put("user_id", tempJsonObject.getString("user_id")
							.toString());
				}
				if (tempJsonObject.has("Degree")
						&& tempJsonObject.getString("Degree") != null
						&& !tempJsonObject.getString("Degree").equals("")) {
					map.put("Degree", tempJsonObject.getString("Degree")
							.toString());
				}
				if (tempJsonObject.has("connection_request_type")
						&& tempJsonObject.getString("connection_request_type") != null
						&& !tempJsonObject.getString("connection_request_type")
								.equals("")) {
					map.put("connection_request_type",
							tempJsonObject.getString("connection_request_type")
									.toString());
				}

				buffercontacts.add(map);

			} catch (JSONException e1) {

			}
		}
		// Attaches the adapter only once, on the first reply; later pages reuse it.
		if (contactListView.getAdapter() == null) {
			contactListView.setAdapter(contactAdapter);
		}
		// An empty page shows the no-matches view only when no earlier page has filled the list.
		if (buffercontacts.size() != 0) {
			progressBar.setVisibility(ProgressBar.INVISIBLE);
			contacts.addAll(buffercontacts);
			noMatchesView.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(ProgressBar.INVISIBLE);
			if (contacts.isEmpty()) {
				noMatchesView.setVisibility(View.VISIBLE);
			}
		}

		// Called on both branches so the list redraws after new rows or after nothing changed.
		contactAdapter.notifyDataSetChanged();

	}

	/**
	 * Invitation Message Dialog
	 * 
	 */
	public void showInvitationDialog(Context context,
			String connectionLevel, String userId, String toName,
			String usernameTitle, String submitText, String hintText,
			int requestCode) {
		// The text "null" maps to level 1; any other value is parsed by Integer.valueOf, which
		// throws NumberFormatException for text that is not a number.
		int cL = 0;
		if (connectionLevel.equals("null")) {
			cL = 1;
		} else {
			cL = Integer.valueOf(connectionLevel);
		}

		final int connectionLevel1 = cL;
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.envoy_inivitation_dialog);

		TextView viewCount = (TextView) dialog
				.findViewById(R.id.tv_msgCount);
		invitationField = (EditText) dialog.findViewById(R.id.et_invitation);
		emailField = (EditText) dialog.findViewById(R.id.et_email);
		RelativeLayout emailLayout = (RelativeLayout) dialog
				.findViewById(R.id.rl_orangeBorderEmail);
		TextView tvTitle = (TextView) dialog
				.findViewById(R.id.tv_alert_title);
		Button submit = (Button) dialog
				.findViewById(R.id.btn_send_invitation);
		submit.setText(submitText);
		tvTitle.setText(usernameTitle);
		// Spaces are removed from the name before it is handed to the submit listener, e.g. "Ann
		// Lee" becomes "AnnLee".
		final String toName1 = toName.replace(" ", "");
		invitationField.setHint(hintText);
		// The email field appears for level 3, or for level 2 only when requestCode is 3; level 2
		// with request code 2 keeps it hidden.
		if (connectionLevel1 == 3
				|| (connectionLevel1 == 2 && requestCode == 3)) {
			emailLayout.setVisibility(View.VISIBLE);
			emailField.setVisibility(View.VISIBLE);

		}

		invitationField
				.addTextChangedListener(new InvitationTextWatcher(this, viewCount));
		dialog.show();
		// The listener is given the parsed level, the request code, the name without spaces and
		// the dialog itself.
		submit.setOnClickListener(new AdvancedSearchDialogClickListener(this, userId, hintText, connectionLevel1, requestCode, toName1, dialog));
	}

	/**
	 * Without a network only a toast is shown and nothing is sent. An empty message is replaced by
	 * the name with spaces removed. The body has the form {"message": m, "contact_id": [],
	 * "connect_to_user_id": [{"user_id": id, "email": e}]}, with e sent as "" when email is null.
	 */
	public void sendInvitation(String userId, String message, String toName,
			int level, String email) throws JSONException {
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
		} else {
			String title = toName.replace(" ", "");

			if (message.equals("")) {
				message = title;
			}
			JSONArray toUserId = new JSONArray();
			JSONObject user = new JSONObject();
			
			user.put("user_id", userId);

			if (email != null) {
				
				user.put("email", email);
			} else {

				user.put("email", "");
			}
			toUserId.put(user);
			JSONObject jBody = new JSONObject();
			jBody.put("message", message);
			jBody.put("contact_id", new JSONArray());
			jBody.put("connect_to_user_id", toUserId);
			String sessionId = EnvoyUtils.getSessionId(context);
			String url = "https://api.service.example/1/inviteconnect/?session_id="
					+ sessionId;


			// Request code 2 equals inviteRequestCode, so the reply is handled in onUpdate.
			ApiRequests.postJson(context, url, jBody, 2);

		}
	}

	final boolean validateEmail(String email) {
		Pattern pattern;
		Matcher matcher;

		boolean output = true;
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		if (email.equals("")) {
			output = false;
			AppUtils.showShortToast(context,
					getString(R.string.msg_email_empty));
		} else if (!matcher.matches()) {
			output = false;
			AppUtils.showShortToast(context,
					getString(R.string.msg_email_invalid));
		}

		return output;
	}
	
	/**
	 * A null or empty URL loads the ic_avatar drawable instead; for a real URL ic_avatar is also
	 * the placeholder shown while loading. Any exception is only printed.
	 */
	void loadAvatar(ImageView imageView, String avatarUrl) {
		try {
			if (avatarUrl != null && !avatarUrl.equals("")) {
				Glide.with(context)
						.load(avatarUrl)
						.asBitmap()
						.centerCrop().placeholder(R.drawable.ic_avatar)
						.into(new ConnectionImageTarget(this,
								imageView, imageView));
			} else {
				Glide.with(context)
						.load(Integer.valueOf(R.drawable.ic_avatar))
						.asBitmap()
						.centerCrop()
						.into(new ContactImageTarget2(this, imageView, imageView));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
