/*
 * Runs on launch: it sends a batch of tagged GET requests, each carrying the session id and its
 * own numeric request code, for lookup tables, profile sections, preferences and notification
 * counts. Replies come back through onResult, which switches on the code and hands the payload to
 * a matching AsyncTask on the thread pool, so the syncs run in parallel and finish in no fixed
 * order. Lookup requests send the last stored sync date from updatePrefs. Navigation either waits
 * 15 seconds or goes through routeUser, which may ask for the phone-state permission before
 * completeSignIn registers for push and opens MyWorldActivity. onError signs the user out when a
 * session-expired flag is set.
 */
package com.mireno.world;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the tagged ApiRequests replies through onResult and onError, and the mobile config
 * reply through the Volley listeners built in requestJson.
 */
public class SplashScreenActivity extends BaseActivity implements ResponseHandler, ApiCallback {
	/**
	 * Editor over the "request" preferences, where the activity and community notification counts
	 * are written from onResult.
	 */
	SharedPreferences.Editor requestEditor;
	Context context;
	ArrayList clubs, interests, experiences;
	/**
	 * envoyPrefs holds the sign-in flag, device id, multimedia URL and config timestamp;
	 * contactPrefs is opened here but only its editor is created.
	 */
	private SharedPreferences envoyPrefs, contactPrefs;
	private SharedPreferences.Editor contactEditor;
	HashMap requestParams = new HashMap();
	HashMap<String, String> countryNames = new HashMap<>();
	HashMap stateLookup = new HashMap();
	HashMap cityLookup = new HashMap();
	int pendingCount = 0;
	int failedCount = 0;
	SharedPreferences.Editor envoyEditor, updateEditor;
	private ArrayList educations;
	ArrayList languages;
	ArrayList communities;
	ArrayList languageProficiencies;
	ArrayList contactDetails;
	/**
	 * updatePrefs is read in onCreate for the per-lookup last sync dates, under keys such as
	 * "post_type", "Country", "members" and "name".
	 */
	private SharedPreferences requestPrefs, updatePrefs;
	private GoogleApiClient apiClient;
	/**
	 * Requested with permission request code 13, which onRequestPermissionsResult matches; that
	 * code is separate from API request code 13 in onResult.
	 */
	private static final String[] PERMISSIONS = { "android.permission.READ_PHONE_STATE" };
	/**
	 * Key in envoyPrefs holding the epoch milliseconds of the last mobile config refresh; onCreate
	 * reads it and storeMultimediaUrl writes it.
	 */
	private String imageUpdatedKey = "image_uel_last_updated";
	/**
	 * Holds the session_expired flag that onError checks and clears.
	 */
	private SharedPreferences sessionPrefs;
	private SharedPreferences.Editor sessionEditor;
	ArrayList<String> genderIds = new ArrayList<>(), maritalStatusIds = new ArrayList<>(), languageIds = new ArrayList<>(),
			networkIds = new ArrayList<>(), postTypeIds = new ArrayList<>(), connectionRequestUserIds = new ArrayList<>(),
			fusionConnectionIds = new ArrayList<>();
	HashMap<String, String> genderNames = new HashMap<>(), maritalStatusNames = new HashMap<>(), languageNames = new HashMap<>();
	int connectionRequestCount, fusionRequestCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every request below goes out before any navigation decision, so replies may arrive while
		// this activity is still showing.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		clubs = new ArrayList();
		interests = new ArrayList();
		experiences = new ArrayList();
		clubs = new ArrayList();
		interests = new ArrayList();
		educations = new ArrayList();
		languages = new ArrayList();
		communities = new ArrayList();
		languageProficiencies = new ArrayList();
		contactDetails = new ArrayList();

		context = this;

		requestPrefs = context.getSharedPreferences("request", Context.MODE_PRIVATE);
		requestEditor = requestPrefs.edit();
		// Opened before any URL is built, since every incremental lookup URL below reads its date
		// from these preferences.
		updatePrefs = context.getSharedPreferences("last_updated_date=", Context.MODE_PRIVATE);
		updateEditor = updatePrefs.edit();

		envoyPrefs = context.getSharedPreferences("envoy_shared_pref", Context.MODE_PRIVATE);
		contactPrefs = context.getSharedPreferences("envoy_contact_pref", Context.MODE_PRIVATE);

		envoyEditor = envoyPrefs.edit();
		contactEditor = contactPrefs.edit();
		// Opened here because onError reads it and may fire for any of the requests sent below.
		sessionPrefs = context.getSharedPreferences("session_expired_pref", Context.MODE_PRIVATE);
		sessionEditor = sessionPrefs.edit();

		// When no date is stored, the fixed default date is used. The space in the value becomes
		// %20 because it is placed raw into a query string, so "yyyy-MM-dd HH:mm:ss" is sent as
		// "yyyy-MM-dd%20HH:mm:ss".
		String lastDate = updatePrefs.getString("post_type", "2014-01-01 00:00:00").replace(" ", "%20");
		String postTypeUrl = "https://api.backend.example/1/" + "post_type/?" + "last_updated_date=" + lastDate;
		// Request code 21 routes the reply to PostTypeSyncTask in onResult.
		ApiRequests.getJsonWithTag(context, postTypeUrl, 21, EnvoyUtils.getSessionId(context));

		StringBuilder contactUrl = new StringBuilder();
		contactUrl.append("https://api.backend.example");

		// With no stored contact date, version 1 is called with no date filter; once a date
		// exists, version 2 is called with last_updated_date. Both replies arrive under code 901.
		if (updatePrefs.getString("contact_updated_date", null) == null) {
			contactUrl.append("/1/");
			contactUrl.append("contactswithduplicates");
		}
		else {
			contactUrl.append("/2/");
			contactUrl.append("contactswithduplicates");
			contactUrl.append("/?");
			contactUrl.append("last_updated_date=");
			contactUrl.append(updatePrefs.getString("contact_updated_date", null).replace(" ", "%20"));
		}

		Log.d("contactUrl", "-" + contactUrl.toString());

		ApiRequests.getJsonWithTag(context, contactUrl.toString(), 901, EnvoyUtils.getSessionId(context));

		String countryDate = updatePrefs.getString("Country", "2014-01-01 00:00:00").replace(" ", "%20");
		String countryUrl = "https://api.backend.example/1/" + "countrylookup/?" + "last_updated_date=" + countryDate;
		ApiRequests.getJsonWithTag(context, countryUrl, 1, EnvoyUtils.getSessionId(context));

		String memberDate = updatePrefs.getString("members", "2014-01-01 00:00:00").replace(" ", "%20");
		String memberUrl = "https://api.backend.example/1/" + "networkmembers/?" + "last_updated_date=" + memberDate;
		ApiRequests.getJsonWithTag(context, memberUrl, 27, EnvoyUtils.getSessionId(context));

		String maritalStatusDate = updatePrefs.getString("marital_status", "2014-01-01 00:00:00").replace(" ", "%20");
		String maritalStatusUrl = "https://api.backend.example/1/" + "maritalstatuslookup/?" + "last_updated_date=" + maritalStatusDate;
		ApiRequests.getJsonWithTag(context, maritalStatusUrl, 2, EnvoyUtils.getSessionId(context));

		// The gender sync date is read from the key "name", so whatever writes that key controls
		// the gender lookup's incremental fetch.
		String genderDate = updatePrefs.getString("name", "2014-01-01 00:00:00").replace(" ", "%20");
		String genderUrl = "https://api.backend.example/1/" + "genderlookup/?" + "last_updated_date=" + genderDate;
		ApiRequests.getJsonWithTag(context, genderUrl, 3, EnvoyUtils.getSessionId(context));

		String languageDate = updatePrefs.getString("language_date", "2014-01-01 00:00:00").replace(" ", "%20");
		String languageUrl = "https://api.backend.example/1/" + "languagelookup/?" + "last_updated_date=" + languageDate;
		ApiRequests.getJsonWithTag(context, languageUrl, 5, EnvoyUtils.getSessionId(context));

		StringBuilder networksUrl = new StringBuilder();
		networksUrl.append("https://api.backend.example");
		networksUrl.append("/1/");
		networksUrl.append("networks");

		// The networks list is fetched in full on every launch, with no date filter; its code 6
		// reply goes to NetworkListSyncTask.
		ApiRequests.getJsonWithTag(context, networksUrl.toString(), 6, EnvoyUtils.getSessionId(context));

		String userId = EnvoyUtils.getUserId(this);

		// Code 16 (connection requests) and code 17 (fusion requests) are only processed in
		// onResult when the reply has a "result" array.
		String connectionRequestsUrl = "https://api.backend.example/1/connections/" + userId + "/notifications";
		ApiRequests.getJsonWithTag(context, connectionRequestsUrl, 16, EnvoyUtils.getSessionId(context));

		String fusionUserId = EnvoyUtils.getUserId(this);

		String fusionRequestsUrl = "https://api.backend.example/1/fusionrequest/" + fusionUserId + "/notifications";
		ApiRequests.getJsonWithTag(context, fusionRequestsUrl, 17, EnvoyUtils.getSessionId(context));

		StringBuilder activitiesUrl = new StringBuilder();
		activitiesUrl.append("https://api.backend.example");
		activitiesUrl.append("/1/");
		activitiesUrl.append("notifications?");
		activitiesUrl.append("limit=0");
		activitiesUrl.append("&");
		activitiesUrl.append("index=0");

		// Only the "count" field of the code 20 reply is used; it is stored as activities_count.
		ApiRequests.getJsonWithTag(context, activitiesUrl.toString(), 20, EnvoyUtils.getSessionId(context));

		StringBuilder communityActivitiesUrl = new StringBuilder();
		communityActivitiesUrl.append("https://api.backend.example");
		communityActivitiesUrl.append("/1/");
		communityActivitiesUrl.append("communitynotifications");

		// As with code 20, only "count" is used, stored as community_count.
		ApiRequests.getJsonWithTag(context, communityActivitiesUrl.toString(), 25, EnvoyUtils.getSessionId(context));

		String snapshotUserId = EnvoyUtils.getUserId(context);

		// Codes 7 to 15 each fetch one section of the current user's profile. The contact
		// information URL at code 14 uses API version 3 while the others use version 1.
		String snapshotUrl = "https://api.backend.example/1/profiles/" + snapshotUserId + "/snapshots";

		ApiRequests.getJsonWithTag(context, snapshotUrl, 7, EnvoyUtils.getSessionId(context));

		String experienceUserId = EnvoyUtils.getUserId(context);

		String experienceUrl = "https://api.backend.example/1/profiles/" + experienceUserId + "/workexperiences";

		ApiRequests.getJsonWithTag(context, experienceUrl, 8, EnvoyUtils.getSessionId(context));

		String educationUserId = EnvoyUtils.getUserId(context);

		String educationUrl = "https://api.backend.example/1/profiles/" + educationUserId + "/education";

		ApiRequests.getJsonWithTag(context, educationUrl, 9, EnvoyUtils.getSessionId(context));

		String clubsUserId = EnvoyUtils.getUserId(context);

		String clubsUrl = "https://api.backend.example/1/profiles/" + clubsUserId + "/clubs";

		ApiRequests.getJsonWithTag(context, clubsUrl, 10, EnvoyUtils.getSessionId(context));

		String interestsUserId = EnvoyUtils.getUserId(context);

		String interestsUrl = "https://api.backend.example/1/profiles/" + interestsUserId + "/interests";

		ApiRequests.getJsonWithTag(context, interestsUrl, 11, EnvoyUtils.getSessionId(context));

		String personalUserId = EnvoyUtils.getUserId(context);

		String personalUrl = "https://api.backend.example/1/profiles/" + personalUserId + "/personal";

		// The "personal" reply (code 12) is handed to SaveContactDetailsTask in onResult.
		ApiRequests.getJsonWithTag(context, personalUrl, 12, EnvoyUtils.getSessionId(context));

		String languagesUserId = EnvoyUtils.getUserId(context);

		String languagesUrl = "https://api.backend.example/1/profiles/" + languagesUserId + "/languages";

		ApiRequests.getJsonWithTag(context, languagesUrl, 13, EnvoyUtils.getSessionId(context));

		String contactUserId = EnvoyUtils.getUserId(context);

		String contactInfoUrl = "https://api.backend.example/3/profiles/" + contactUserId + "/contactinformation";

		ApiRequests.getJsonWithTag(context, contactInfoUrl, 14, EnvoyUtils.getSessionId(context));

		String profileUserId = EnvoyUtils.getUserId(context);

		String profileUrl = "https://api.backend.example/1/profiles/" + profileUserId;

		ApiRequests.getJsonWithTag(context, profileUrl, 15, EnvoyUtils.getSessionId(context));

		String proficiencyDate = updatePrefs.getString("languageproficiencylookup", "2014-01-01 00:00:00").replace(" ", "%20");
		String proficiencyUrl = "https://api.backend.example/1/" + "languageproficiencylookup/?" + "last_updated_date=" + proficiencyDate;
		ApiRequests.getJsonWithTag(context, proficiencyUrl, 28, EnvoyUtils.getSessionId(context));

		String connectionUserId = EnvoyUtils.getUserId(this);

		String connectionMethodsUrl = "https://api.backend.example/1/preferences/" + connectionUserId + "/connection";

		// Codes 19, 22 and 24 fetch the user's preferences and go to UpdateConnectionMethodTask,
		// ProfileVisibilitySyncTask and UpdatePrivacyTask respectively.
		ApiRequests.getJsonWithTag(context, connectionMethodsUrl, 19, EnvoyUtils.getSessionId(context));

		String attributesUserId = EnvoyUtils.getUserId(context);

		String attributesUrl = "https://api.backend.example/1/preferences/" + attributesUserId + "/userattributes";

		ApiRequests.getJsonWithTag(context, attributesUrl, 22, EnvoyUtils.getSessionId(context));

		String communityUserId = EnvoyUtils.getUserId(this);

		String communitiesUrl = "https://api.backend.example/1/communities/" + communityUserId + "/preferences";

		ApiRequests.getJsonWithTag(context, communitiesUrl, 24, EnvoyUtils.getSessionId(context));

		String myCommunitiesUserId = EnvoyUtils.getUserId(context);

		String myCommunitiesUrl = "https://api.backend.example/1/profiles/" + myCommunitiesUserId + "/communities";

		ApiRequests.getJsonWithTag(context, myCommunitiesUrl, 26, EnvoyUtils.getSessionId(context));

		SharedPreferences timezonePrefs = getSharedPreferences("timezonelookup", Context.MODE_PRIVATE);

		// The timezone lookup is loaded only when the "time_zone" key is absent, so once it is
		// stored it is not refreshed here.
		if (!timezonePrefs.contains("time_zone"))
			EnvoyUtils.loadTimezoneLookup(context);

		// If no timestamp is stored, a fixed fallback value is used. Long.parseLong below throws
		// NumberFormatException if the stored string is not numeric.
		String lastEditedTime = envoyPrefs.getString(imageUpdatedKey, "561358903849");

		Date now = new Date();
		Date lastSaved = new Date(Long.parseLong(lastEditedTime));

		// Math.abs makes a stored time in the future count the same way as one in the past.
		// TimeUnit.convert truncates, so a 23-hour gap gives 0 days and no refresh, while a
		// 25-hour gap gives 1.
		long msDiff = Math.abs(now.getTime() - lastSaved.getTime());
		Long diffDays = TimeUnit.DAYS.convert(msDiff, TimeUnit.MILLISECONDS);

		// Refresh the mobile config at most once a day
		if (diffDays >= 1)
			requestJson("https://media-cdn.backend.example/mobile.config.json", 999);

		// With the signed_in extra, OpenMyWorldRunnable runs after 15 * 1000 ms while the requests
		// above are in flight; otherwise routing happens at once.
		if (getIntent().getBooleanExtra("signed_in", false)) {
			Handler handler = new Handler();
			Runnable launchRunnable = new OpenMyWorldRunnable(this);
			handler.postDelayed(launchRunnable, 15 * 1000);
		}
		else {
			routeUser();
		}

		// Built in onCreate so it already exists when onStart connects it.
		apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	@Override
	public void onSuccess(JSONObject response) { }

	@Override
	public void onSuccessWithCode(JSONObject response, int requestCode) { }

	@SuppressLint("LongLogTag")
	@Override
	public void onResult(JSONObject response, int requestCode, String message) throws JSONException {
		String lastSyncDate;
		JSONArray result;

		switch (requestCode) {
			case 1:
				result = response.getJSONArray("result");

				// The pattern for lookup syncs: the server's api_date_time is passed to the task
				// when present; otherwise the fixed default date is passed.
				lastSyncDate = "2014-01-01 00:00:00";

				if (response.has("api_date_time"))
					lastSyncDate = response.getString("api_date_time");

				CountrySyncTask syncCountries = new CountrySyncTask(this, result, lastSyncDate);
				syncCountries.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 2:
				result = response.getJSONArray("result");

				lastSyncDate = "2014-01-01 00:00:00";

				if (response.has("api_date_time"))
					lastSyncDate = response.getString("api_date_time");

				MaritalStatusSyncTask maritalStatusSync = new MaritalStatusSyncTask(this, result, lastSyncDate);
				maritalStatusSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 3:
				result = response.getJSONArray("result");

				lastSyncDate = "2014-01-01 00:00:00";

				if (response.has("api_date_time"))
					lastSyncDate = response.getString("api_date_time");

				GenderSyncTask syncGenderLookup = new GenderSyncTask(this, result, lastSyncDate);
				syncGenderLookup.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 5:
				result = response.getJSONArray("result");

				lastSyncDate = "2014-01-01 00:00:00";

				if (response.has("api_date_time"))
					lastSyncDate = response.getString("api_date_time");

				LanguageSyncTask2 syncLanguageLookupTask = new LanguageSyncTask2(this, result, lastSyncDate);
				syncLanguageLookupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 6:
				result = response.getJSONArray("result");

				// The task receives the whole reply object rather than the extracted array.
				NetworkListSyncTask networkListSyncTask = new NetworkListSyncTask(this, response);
				networkListSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 7:
				JSONObject snapshot = response.getJSONObject("result");

				SnapshotSaveTask saveSnapshotTask = new SnapshotSaveTask(this, snapshot);
				saveSnapshotTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 8:
				ExperienceSyncTask experienceSyncTask = new ExperienceSyncTask(this, response);
				experienceSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 9:
				SyncEducationTask syncEducationTask = new SyncEducationTask(this, response);
				syncEducationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 10:
				SyncClubsTask syncClubsTask = new SyncClubsTask(this, response);
				syncClubsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 11:
				InterestSyncTask syncInterestTask = new InterestSyncTask(this, response);
				syncInterestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 12:
				JSONObject jo = response.getJSONObject("result");
				SaveContactDetailsTask saveContactDetailsTask = new SaveContactDetailsTask(this, jo);
				saveContactDetailsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 13:
				LanguageSyncTask languageSyncTask = new LanguageSyncTask(this, response);
				languageSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 14:
				JSONObject contactInfo = response.getJSONObject("result");
				SyncContactInfoTask syncContactTask = new SyncContactInfoTask(this, contactInfo);
				syncContactTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 15:
				JSONObject csr = response.getJSONObject("result");
				ProfileSyncTask profileSyncTask = new ProfileSyncTask(this, csr);
				profileSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 16:
				if (response.has("result")) {
					JSONArray connectionRequests = response.getJSONArray("result");
					ConnectionRequestTask connectionRequestTask = new ConnectionRequestTask(this, connectionRequests);
					connectionRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			break;
			case 17:
				if (response.has("result")) {
					JSONArray fusionRequests = response.getJSONArray("result");
					FusionRequestTask fusionRequestTask = new FusionRequestTask(this, fusionRequests);
					fusionRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			break;
			case 19:
				UpdateConnectionMethodTask connectionMethodTask = new UpdateConnectionMethodTask(this, response);
				connectionMethodTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 20:
				if (response.has("count")) {
					// The count arrives as a string and is parsed, so "12" is stored as 12. A
					// non-numeric value throws NumberFormatException.
					int count = Integer.parseInt(response.getString("count"));
					requestEditor.putInt("activities_count", count).apply();
				}
			break;
			case 21:
				if (response.has("result")) {
					result = response.getJSONArray("result");

					lastSyncDate = "2014-01-01 00:00:00";

					if (response.has("api_date_time"))
						lastSyncDate = response.getString("api_date_time");

					PostTypeSyncTask syncPostTypeTask = new PostTypeSyncTask(this, result, lastSyncDate);
					syncPostTypeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			break;
			case 22:
				result = response.getJSONArray("result");
				ProfileVisibilitySyncTask profileVisibilitySyncTask = new ProfileVisibilitySyncTask(this, result);
				profileVisibilitySyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 24:
				UpdatePrivacyTask privacyTask = new UpdatePrivacyTask(this, response);
				privacyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 25:
				if (response.has("count")) {
					int count = Integer.parseInt(response.getString("count"));
					requestEditor.putInt("community_count", count).apply();
				}
			break;
			case 26:
				result = response.getJSONArray("result");
				CommunitySyncTask communitySyncTask = new CommunitySyncTask(this, result);
				communitySyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 27:
				// Unlike the other lookups, the member sync receives the whole reply together with
				// the sync date.
				lastSyncDate = "2014-01-01 00:00:00";

				if (response.has("api_date_time"))
					lastSyncDate = response.getString("api_date_time");

				NetworkSyncTask syncNetworkTask = new NetworkSyncTask(this, response, lastSyncDate);
				syncNetworkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
			case 28:
				if (response.has("result")) {
					result = response.getJSONArray("result");

					lastSyncDate = "2014-01-01 00:00:00";

					if (response.has("api_date_time"))
						lastSyncDate = response.getString("api_date_time");

					LanguageProficiencySyncTask syncLanguageProficiencyTask = new LanguageProficiencySyncTask(this, result, lastSyncDate);
					syncLanguageProficiencyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			break;
			case 29:
				// Code 29 marks GCM registration as confirmed on the server; completeSignIn resets
				// the same flag to false before it starts registration.
				GCMRegistrar.setRegisteredOnServer(this, true);
			break;
			case 901:
				// This constructor takes the reply first and the context second, which is the
				// reverse of the other tasks.
				ContactSyncTask2 contactsSyncTask = new ContactSyncTask2(response, context);
				contactsSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
		}
	}

	@Override
	public void onUpdate(JSONObject response, int requestCode) { }

	@Override
	public void onDelete(JSONObject response, int requestCode) { }

	@Override
	public void onCancel(JSONObject response, int requestCode) { }

	@Override
	public void onFailure(JSONObject response, String message, int requestCode) { }

	@Override
	public void onRefresh() { }

	@Override
	public void onError(String message) {
		if (sessionPrefs.getBoolean("session_expired", false)) {
			sessionEditor.putBoolean("session_expired", false).apply();

			EnvoyUtils.signOut(context);

			Intent registerIntent = new Intent(this, RegisterActivity.class);
			registerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(registerIntent);
			finish();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Connects the client built in onCreate and starts the app-indexing view action; onStop
		// ends an action with the same title and URIs before disconnecting.
		apiClient.connect();
		Action action = Action.newAction(Action.TYPE_VIEW, "SplashScreen Page", Uri.parse("http://host/path"), Uri.parse("android-app://com.mireno.world/http/host/path"));
		AppIndex.AppIndexApi.start(apiClient, action);
	}

	@Override
	public void onStop() {
		super.onStop();

		Action action = Action.newAction(Action.TYPE_VIEW, "SplashScreen Page", Uri.parse("http://host/path"), Uri.parse("android-app://com.mireno.world/http/host/path"));
		AppIndex.AppIndexApi.end(apiClient, action);
		apiClient.disconnect();
	}

	/**
	 * The already_signed_in flag is set only by completeSignIn. First launches therefore go
	 * through the permission check, and later launches open MyWorldActivity directly.
	 */
	public void routeUser() {
		if (!envoyPrefs.getBoolean("already_signed_in", false)) {
			checkPhonePermission();
		}
		else {
			Intent myWorldIntent = new Intent(SplashScreenActivity.this, MyWorldActivity.class);
			startActivity(myWorldIntent);
			finish();
		}
	}

	private void checkPhonePermission() {
		// The runtime permission is asked for only on API 23 and above and only on devices with
		// telephony; all other devices continue to sign-in directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			if (!hasPhonePermission()) {
				requestPermissions(PERMISSIONS, 13);
			}
			else {
				completeSignIn();
			}
		}
		else {
			completeSignIn();
		}
	}

	private boolean hasPhonePermission() {
		return hasPermission(Manifest.permission.READ_PHONE_STATE);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private boolean hasPermission(String permission) {
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 13:
				if (hasPhonePermission()) {
					completeSignIn();
				}
				else {
					Intent myWorldIntent = new Intent(SplashScreenActivity.this, MyWorldActivity.class);
					startActivity(myWorldIntent);
					finish();
				}
			break;
		}
	}

	private void completeSignIn() {
		String uniqueIdentifier;

		// On telephony devices the id comes from TelephonyManager; on other devices ANDROID_ID is
		// used instead.
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
			uniqueIdentifier = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		else
			uniqueIdentifier = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// Both puts go through the same editor, so the apply on the next line writes the flag and
		// the device id together.
		envoyEditor.putBoolean("already_signed_in", true);
		envoyEditor.putString("device_id", uniqueIdentifier).apply();

		// The registered flag is reset to false before GcmRegisterTask posts to
		// activatenotification; a code 29 reply sets it back to true.
		GCMRegistrar.setRegisteredOnServer(this, false);

		StringBuilder activateNotificationsUrl = new StringBuilder();
		activateNotificationsUrl.append("https://api.backend.example");
		activateNotificationsUrl.append("/1/");
		activateNotificationsUrl.append("activatenotification");

		GcmRegisterTask activateNotificationTask = new GcmRegisterTask(context, activateNotificationsUrl.toString());
		activateNotificationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		// Opened right after the task starts, without waiting for the registration result.
		Intent myWorldIntent = new Intent(SplashScreenActivity.this, MyWorldActivity.class);
		startActivity(myWorldIntent);
		finish();
	}

	/**
	 * Sends a plain Volley GET with no session id. The reply goes to SplashResponseListener with
	 * the given code, and errors go to SplashErrorListener. Only the daily config fetch (code 999)
	 * uses this method.
	 */
	public void requestJson(String url, int requestCode) {
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(url, null, new SplashResponseListener(this, requestCode), new SplashErrorListener(this));

		// An initial timeout of 15 s and a retry count of -1 mean Volley never retries this request.
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(15000, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		VolleySingleton.getInstance(context).getRequestQueue().add(jsObjRequest);
	}

	/**
	 * The multimedia URL is replaced only when IS_URL, trimmed, differs from the current one. The
	 * refresh timestamp is stamped on every successful pass, and commit writes both values
	 * synchronously. A JSONException skips the stamp, so the config is requested again on the next
	 * launch.
	 */
	void storeMultimediaUrl(JSONObject response) {
		// Write an updated multimedia URL to shared preferences
		try {
			if (response.has("IS_URL") && !response.getString("IS_URL").trim().equals(EnvoyUtils.getMultimediaUrl(context).trim()))
				envoyEditor.putString("multimedia_url", response.getString("IS_URL"));

			envoyEditor.putString(imageUpdatedKey, String.valueOf(System.currentTimeMillis())).commit();
		}
		catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
