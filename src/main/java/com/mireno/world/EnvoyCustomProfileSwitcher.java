/*
 * Shows one contact's profile screen: a tab pager, plus a header with name, job title, email or
 * country, source icons and an invite or connect area. onCreate reads the intent extras and shows
 * a blocking progress dialog. onResume builds the tabs once, then either requests the profile and
 * contact information over the network (type "CN" that is not a duplicate) or reads the contact
 * row from the local content provider. Both paths end in bindProfile, which fills the header from
 * a JSONObject. Network results come back through onSuccessWithCode, onCancel and onResponse,
 * keyed by the integer code passed with each request. Those callbacks forward data to the detail
 * fragment through the static profileListener and update the stored contact row.
 */
package com.mireno.world;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mireno.world.provider.DatabaseContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives ApiRequests results through ApiCallback and invite results through
 * InviteResponseCallback; each callback switches on the request code given when the request was
 * sent, so a new request needs a matching case below.
 */
public class EnvoyCustomProfileSwitcher extends BaseActivity implements ApiCallback, InviteResponseCallback {
    private TextView nameText, emailText, requestStatusText, titleText, toolbarTitle;
    /**
     * preferredEmail and nonPreferredEmail are filled only by loadProfileFromDatabase and read by
     * bindProfile to choose the line under the name; connectionStatus keeps its "0" default unless
     * the database row carries another value.
     */
    private String userId, preferredEmail, nonPreferredEmail, connectionStatus = "0";
    /**
     * contactType starts from the "type" extra but loadProfileFromDatabase may replace it with the
     * stored contact_connection_type, and bindProfile reads the current value.
     */
    String contactType, displayName, contactId;
    ProfilePagerAdapter pagerAdapter;
    /**
     * detailFragment is also stored as profileListener, so every network result forwarded below
     * reaches this same fragment instance.
     */
    Fragment infoFragment, detailFragment;
    private ArrayList tabTitles;
    ViewPager viewPager;
    private Toolbar toolbar;
    private ImageView notificationIcon, deleteIcon, sourceIcon;
    private ProgressBar progressBar;
    private RelativeLayout sourceLayout;
    Button inviteButton;
    private Button editButton;
    ImageView contactImage;
    /**
     * duplicateFlag stays "0" when the intent has no "duplicate" extra; only "0" allows the
     * network path in onResume and the invite area in bindProfile.
     */
    private String requestSentDate = "", duplicateFlag = "0";
    /**
     * inviteCount is read from the reqested_or_invited_count column and raised by one after each
     * invite reply (cases 4 and 5); bindProfile and onResponse choose the invite button text from
     * it.
     */
    private int inviteCount = 0;
    private SlidingTabLayout tabLayout;
    /**
     * Static, so it is shared by all instances of this activity and points at the fragment of the
     * most recently created one.
     */
    private static ResultCallback profileListener;
    /**
     * Keeps setupTabs from building a second adapter when onResume runs again or after a
     * disconnect.
     */
    private boolean tabsInitialized = false;
    private LinearLayout sourcesContainer;

    private ProgressDialog progressDialog;
    /**
     * When true, the next invite reply in onResponse rebuilds the status and button from
     * inviteCount instead of only hiding the button, and the flag is reset there.
     */
    boolean pendingInvite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.activity_envoy_custom_profile_switcher);
        setupToolbar();
        tabTitles = new ArrayList();
        viewPager = (ViewPager) findViewById(R.id.vp_viewer);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_layout);
        inviteButton = (Button) findViewById(R.id.btn_invite_connect);
        requestStatusText = (TextView) findViewById(R.id.tv_request_send);
        emailText = (TextView) findViewById(R.id.tv_email_id);
        nameText = (TextView) findViewById(R.id.tv_name);
        titleText = (TextView) findViewById(R.id.tv_job_title);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        contactImage = (ImageView) findViewById(R.id.iv_contact_image);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete_envoy);
        editButton = (Button) findViewById(R.id.btn_edit_envoy);
        sourceIcon = (ImageView) findViewById(R.id.iv_source);
        sourcesContainer = (LinearLayout) findViewById(R.id.ll_container);
        sourceLayout = (RelativeLayout) findViewById(R.id.rl_source);
        // The default avatar shows until loadAvatar replaces it with a stored photo path or a
        // server photo_id.
        contactImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_avatar));
        detailFragment = new com.mireno.world.ContactProfileFragment2();
        profileListener = (com.mireno.world.ContactProfileFragment2) detailFragment;
        infoFragment = new com.mireno.world.ContactProfileFragment();
        progressDialog = new ProgressDialog(this);
        // The dialog is dismissed by loadProfileFromDatabase, by the offline branch of onResume,
        // or by the first network callback that arrives.
        progressDialog = ProgressDialog.show(this, getResources().getString(R.string.title_loading), getResources().getString(R.string.msg_wait), true);
        progressDialog.show();
        // Each extra is optional; a field whose extra is missing keeps its previous value.
        if (getIntent().hasExtra("contact_id")) {
            contactId = getIntent().getStringExtra("contact_id");
            Log.e("mContactId", "" + contactId);
        }
        if (getIntent().hasExtra("type")) {
            contactType = getIntent().getStringExtra("type");
            Log.e("mContactType", "" + contactType);
        }
        if (getIntent().hasExtra("user_id")) {
            userId = getIntent().getStringExtra("user_id");
            Log.e("mUserId", "" + userId);
        }
        if (getIntent().hasExtra("duplicate")) {
            duplicateFlag = getIntent().getStringExtra("duplicate");
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the profile is reloaded each time, for example
        // after editing.
        super.onResume();
        // Tabs are prepared before loading so the pager already exists when results are forwarded
        // to the fragment.
        setupTabs();
        // Only a "CN" contact that is not flagged duplicate is fetched remotely; every other type,
        // and any duplicate, is read from the local database.
        if (contactType.equals("CN") && duplicateFlag.equals("0")) {
            // When offline, the method returns before the edit button listener below is attached.
            if (!AppUtils.isNetworkAvailable(this)) {
                AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            // Sends two requests with codes 1 and 3; both replies are handled in
            // onSuccessWithCode.
            fetchProfile();
            fetchContactInfo();
        } else {
            try {
                // A JSONException here comes from parsing the stored source_ids text and is only
                // logged.
                loadProfileFromDatabase();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A new listener is attached on every resume and replaces the previous one.
        editButton.setOnClickListener(new com.mireno.world.AddContactsClickListener3(this));
    }

    /**
     * Titles, colours and the delete icon are configured only on the first call; later calls only
     * ask the existing adapter to refresh.
     */
    private void setupTabs() {
        tabTitles.clear();
        if (!tabsInitialized) {
            // "CN" contacts get two tabs, the envoy user tab and custom info. The delete icon is
            // given the connect drawable and the remove listener but stays hidden. Other types get
            // only the custom info tab and a visible delete action.
            if (contactType.equals("CN")) {
                tabTitles.add(this.getResources().getString(R.string.envoy_user));
                tabLayout.setCustomTabColorizer(new com.mireno.world.OrangeColorProvider2(this));
                deleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_connect));
                deleteIcon.setOnClickListener(new com.mireno.world.RemoveContactClickListener(this));
                deleteIcon.setVisibility(View.GONE);
            } else {
                deleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_delete));
                tabLayout.setCustomTabColorizer(new com.mireno.world.WhiteColorProvider(this));
                deleteIcon.setOnClickListener(new com.mireno.world.DeleteContactClickListener2(this));
            }
            tabTitles.add(this.getResources().getString(R.string.btn_custom_info));
            // The adapter receives contactId and contactType as they are at this moment, before
            // any database load can change contactType.
            pagerAdapter = new ProfilePagerAdapter(this, this.getSupportFragmentManager(), tabTitles, getApplicationContext(), contactId, contactType);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setDistributeEvenly(true);
            // The tab count passed is the title list size: 2 for "CN", 1 otherwise.
            tabLayout.setViewPager(viewPager, tabTitles.size());
            tabsInitialized = true;
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Uses code 7; onCancel case 7 then deletes the local row and closes the screen. The progress
     * bar stays visible until a callback hides it.
     */
    final void deleteContact() {
        String url = "https://api.contacts-service.example/2/contacts/" + contactId;
        progressBar.setVisibility(View.VISIBLE);
        ApiRequests.deleteString(this, url, 7);
    }

    /**
     * Addressed by userId rather than contactId. Code 6 leads to onCancel case 6, which marks the
     * stored contact as not connected.
     */
    final void disconnectContact() {
        String url = "https://api.contacts-service.example/1/connections/" + userId;
        progressBar.setVisibility(View.VISIBLE);
        ApiRequests.deleteString(this, url, 6);
    }

    /**
     * Code 1 routes the reply to onSuccessWithCode case 1, which binds the header and forwards the
     * result object to the fragment.
     */
    public void fetchProfile() {
        StringBuilder builder = new StringBuilder();
        builder.append("https://api.contacts-service.example");
        builder.append("/1/");
        builder.append("profiles/");
        builder.append(userId);
        progressBar.setVisibility(View.VISIBLE);
        ApiRequests.getJson(this, builder.toString(), 1);
        Log.v("request url", "" + builder.toString());
    }

    public void fetchContactInfo() {
        // Code 3 routes the reply to onSuccessWithCode case 3, which passes the whole response to
        // the fragment. No progress bar is shown here because fetchProfile, called just before,
        // already showed it.
        ApiRequests.getJson(this, "https://api.contacts-service.example/1/profiles/" + userId + "/contactinformation", 3);
    }

    /**
     * Builds a JSONObject with the same keys the server profile uses, so the local path can share
     * bindProfile with the network path.
     */
    public void loadProfileFromDatabase() throws JSONException {
        JSONArray sourceIds = new JSONArray();
        String firstName = "", middleName = "", lastName = "", title = "", sourceIdStr = "";
        String connection_request_type = "";
        String connectionPreference = "";
        String duplicateStr = "0";
        // Joins the contact with one preferred email and one preferred phone per contact
        // (grouped), but with every non-preferred email and phone (ungrouped). One contact can
        // therefore yield several rows; for example, 2 non-preferred emails and 3 non-preferred
        // phones give 6 rows.
        String sql = "SELECT * FROM contact AS c " +
                "LEFT JOIN ( SELECT contact_id AS prefered_contact_id, email_id AS prefered_email_id FROM email WHERE is_prefered = 1 " +
                " GROUP BY contact_id) AS e ON c.contact_id = e.prefered_contact_id " +
                " " +
                "LEFT JOIN ( SELECT contact_id AS non_prefered_contact_id, email_id AS non_prefered_email_id FROM email WHERE is_prefered = 0 ) AS e1 " +
                "ON c.contact_id = e1.non_prefered_contact_id " +
                "LEFT JOIN ( SELECT contact_id AS phone_id, phone_number AS prefered_phone_number, " +
                "type AS prefered_phone_number_type, country_code AS prefered_country_code FROM phone WHERE is_prefered = 1 " +
                " GROUP BY contact_id) AS p ON c.contact_id = p.phone_id " +
                " " +
                "LEFT JOIN ( SELECT contact_id AS non_preferd_phone_id, phone_number AS non_prefered_phone_number, " +
                "type AS non_prefered_phone_number_type, country_code AS non_prefered_country_code FROM phone WHERE is_prefered = 0 ) AS p1 " +
                "ON c.contact_id = p1.non_preferd_phone_id " +
                "WHERE  c. contact_id =?";
        ContentResolver cr = getContentResolver();
        // The whole statement is passed as the selection, with contactId bound to the single ?
        // placeholder; the provider behind ContactUri decides how it is run.
        Cursor cursor = cr.query(DatabaseContract.ContactUri.uri, null, sql, new String[]{contactId}, null);
        Log.v("cursor count", "-" + cursor.getCount());
        // Every row is visited. Fields written with a fallback keep the last non-empty value seen:
        // if row 1 has a preferred email and row 2 has null, row 1's address survives.
        while (cursor != null && cursor.moveToNext()) {
            String filePath = "";
            // This null, "" and "null" test is repeated for most columns; the literal text "null"
            // counts as missing, the same as a real null.
            if (cursor.getString(cursor.getColumnIndex("photo")) != null && !cursor.getString(cursor.getColumnIndex("photo")).equals("")
                    && !cursor.getString(cursor.getColumnIndex("photo")).equals("null")) {
                filePath = cursor.getString(cursor.getColumnIndex("photo"));
            }
            // A non-empty stored connection type overrides the type from the intent, so
            // bindProfile decides the header from the stored value.
            contactType = (cursor.getString(cursor.getColumnIndex("contact_connection_type")) != null &&
                    !cursor.getString(cursor.getColumnIndex("contact_connection_type")).equals("") &&
                    !cursor.getString(cursor.getColumnIndex("contact_connection_type")).equals("null")) ?
                    cursor.getString(cursor.getColumnIndex("contact_connection_type")) : contactType;
            if (!filePath.equals("")) {
                loadAvatar(filePath);

            }
            preferredEmail = (cursor.getString(cursor.getColumnIndex("prefered_email_id")) != null &&
                    !cursor.getString(cursor.getColumnIndex("prefered_email_id")).equals("") &&
                    !cursor.getString(cursor.getColumnIndex("prefered_email_id")).equals("null")) ? cursor.getString(cursor.getColumnIndex("prefered_email_id")) : preferredEmail;
            nonPreferredEmail = (cursor.getString(cursor.getColumnIndex("non_prefered_email_id")) != null &&
                    !cursor.getString(cursor.getColumnIndex("non_prefered_email_id")).equals("") &&
                    !cursor.getString(cursor.getColumnIndex("non_prefered_email_id")).equals("null")) ? cursor.getString(cursor.getColumnIndex("non_prefered_email_id")) : nonPreferredEmail;
            if (cursor.getString(cursor.getColumnIndex("source_ids")) != null &&
                    !cursor.getString(cursor.getColumnIndex("source_ids")).equals("") &&
                    !cursor.getString(cursor.getColumnIndex("source_ids")).equals("null")) {

                sourceIdStr = cursor.getString(cursor.getColumnIndex("source_ids"));
            }
            // sourceIdStr keeps its value across rows and is parsed as a JSON array; malformed
            // text throws a JSONException up to onResume.
            if (!sourceIdStr.equals("")) {
                sourceIds = new JSONArray(sourceIdStr);
            }
            // Names are read without a check and may be null. JSONObject.put with a null value
            // removes the key, so bindProfile then sees no key and uses "".
            firstName = cursor.getString(cursor.getColumnIndex("first_name"));
            lastName = cursor.getString(cursor.getColumnIndex("last_name"));
            middleName = cursor.getString(cursor.getColumnIndex("middle_name"));
            title = cursor.getString(cursor.getColumnIndex("title"));
            Log.v("mInviteCount", "=" + inviteCount);
            // Becomes "0" for null, "", "0" or "null", and otherwise keeps the stored text.
            connectionStatus = (cursor.getString(cursor.getColumnIndex("is_connection")) != null && !cursor.getString(cursor.getColumnIndex("is_connection")).equals("") &&
                    !cursor.getString(cursor.getColumnIndex("is_connection")).equals("0") &&
                    !cursor.getString(cursor.getColumnIndex("is_connection")).equals("null")) ? cursor.getString(cursor.getColumnIndex("is_connection")) : "0";
            // null, "", "0" and "null" give 0; any other text is parsed, so "2" gives 2.
            inviteCount = (cursor.getString(cursor.getColumnIndex("reqested_or_invited_count")) != null && !cursor.getString(cursor.getColumnIndex("reqested_or_invited_count")).equals("") &&
                    !cursor.getString(cursor.getColumnIndex("reqested_or_invited_count")).equals("0") &&
                    !cursor.getString(cursor.getColumnIndex("reqested_or_invited_count")).equals("null")) ? Integer.parseInt(cursor.getString(cursor.getColumnIndex("reqested_or_invited_count"))) : 0;
            inviteCount = (inviteCount == 0) ? 0 : inviteCount;
            requestSentDate = (cursor.getString(cursor.getColumnIndex("request_sent_date")) != null && !cursor.getString(cursor.getColumnIndex("request_sent_date")).equals("") &&
                    !cursor.getString(cursor.getColumnIndex("request_sent_date")).equals("null")) ? cursor.getString(cursor.getColumnIndex("request_sent_date")) : requestSentDate;
            connection_request_type = (cursor.getString(cursor.getColumnIndex("connection_request_type")) != null && !cursor.getString(cursor.getColumnIndex("connection_request_type")).equals("") &&
                    !cursor.getString(cursor.getColumnIndex("connection_request_type")).equals("null")) ? cursor.getString(cursor.getColumnIndex("connection_request_type")) : connection_request_type;
            if (cursor.getString(cursor.getColumnIndex("connection_preference")) != null && !cursor.getString(cursor.getColumnIndex("connection_preference")).equals("") &&
                    !cursor.getString(cursor.getColumnIndex("connection_preference")).equals("null")) {
                connectionPreference = cursor.getString(cursor.getColumnIndex("connection_preference"));
            }
            // Only a real null falls back to "0" here; the text "null" is kept as is.
            duplicateStr = cursor.getString(cursor.getColumnIndex("duplicate"));
            duplicateStr = (duplicateStr == null) ? "0" : duplicateStr;
        }
        // The cursor is closed only after the loop has finished reading every row.
        cursor.close();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("first_name", firstName);
        jsonObject.put("middle_name", middleName);
        jsonObject.put("last_name", lastName);
        jsonObject.put("title", title);
        jsonObject.put("connection_request_type", connection_request_type);
        jsonObject.put("connection_preference", connectionPreference);
        jsonObject.put("source_ids", sourceIds);
        // bindProfile calls getString("duplicate") for "C" and "I" contacts, so this key must
        // always be present; the network path adds it in case 1.
        jsonObject.put("duplicate", duplicateStr);
        // Passes the count read from the database, so bindProfile's "C" branch sees 0 when no
        // request or invite is recorded.
        jsonObject.put("invited_connected", inviteCount);
        bindProfile(jsonObject);
        // Dismissed only after binding, so the dialog covers the whole local load.
        progressDialog.dismiss();
    }

    /**
     * Hides the notification icon and clears the title. The back arrow is handled by
     * BackClickListener29.
     */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.contact_toolbar);
        setSupportActionBar(toolbar);
        notificationIcon = (ImageView) toolbar.findViewById(R.id.iv_notificaiton);
        notificationIcon.setVisibility(View.GONE);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setTextColor(getResources().getColor(R.color.colorWhite));
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new com.mireno.world.BackClickListener29(this));
        toolbarTitle.setText("");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applies the slide-out transition after finishing, so returning to the previous screen
        // animates from the left.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onSuccessWithCode(JSONObject response, int method) throws JSONException {
        // Any reply dismisses the blocking dialog first, whatever its code.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        String photoId = "";
        JSONObject jsonObject;
        // The reply must carry a "code" string or getString throws. For "404" only the progress
        // bar is hidden, and the switch below still runs.
        if (response.getString("code").equals("404")) {
            progressBar.setVisibility(View.GONE);
        }
        Log.v("reponse", "=" + response.toString());
        switch (method) {
            case 1:
                jsonObject = response.getJSONObject("result");
                // Adds the activity's duplicate flag so the "duplicate" key bindProfile needs
                // exists in server data.
                jsonObject.put("duplicate", duplicateFlag);
                if (jsonObject.has("photo_id")) {
                    // The photo_id value is passed straight to loadAvatar as the image path.
                    photoId = jsonObject.getString("photo_id");
                    loadAvatar(photoId);
                }

                bindProfile(jsonObject);
                // The fragment receives the profile object with code 102; contact information
                // replies use 101.
                profileListener.onResult(jsonObject, 102);
                progressBar.setVisibility(View.GONE);
                // Emails under custom_info are only logged here; they do not change the header.
                if (jsonObject.has("custom_info")) {
                    JSONObject custom_info = jsonObject.getJSONObject("custom_info");
                    Log.v("resultObject", "=" + custom_info.toString());
                    JSONArray phoneArray = custom_info.getJSONArray("email");
                    Log.v("phoneArray", "=" + phoneArray.toString());
                    for (int i = 0; i < phoneArray.length(); i++) {
                        JSONObject emailObject = phoneArray.getJSONObject(i);
                        Log.v("email", "=" + emailObject.getString("address"));
                    }
                }
                break;
            case 3:
                Log.e("test", "=" + method);
                // The whole response object is forwarded, not just its result.
                profileListener.onResult(response, 101);
                break;
            case 4:
                Log.v("invitaion response", "=" + response.toString());
                ContentResolver cr = getContentResolver();
                ContentValues cv = new ContentValues();
                // The stored count is set to inviteCount + 1 before the field is raised, so the
                // row and the field stay equal; for example, 1 is stored as 2 and the field also
                // becomes 2.
                cv.put("reqested_or_invited_count", inviteCount + 1);
                cr.update(DatabaseContract.ContactUri.uri, cv, "contact_id = ? ", new String[]{contactId});
                inviteCount++;
        }
    }

    @Override
    public void onUpdate(JSONObject response, int method) {
    }

    @Override
    public void onDelete(JSONObject response, int method) {
        // Only the dialog is dismissed here; the progress bar is left as it is.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCancel(JSONObject response, int method) {
        // Handles replies to the delete requests sent with codes 7 and 6, hiding the progress bar
        // first.
        progressBar.setVisibility(View.GONE);
        switch (method) {
            case 7:
                Log.v("delete contact resposne", "-" + response);
                ContentResolver cr = getContentResolver();
                // The local row is removed before finish(), so the list shown next no longer holds
                // the contact.
                cr.delete(DatabaseContract.ContactUri.uri, "contact_id = ? ", new String[]{contactId});
                finish();
                break;
            case 6:
                ContentValues cv = new ContentValues();
                // The stored row becomes a non-connection of type "E"; the contactType field
                // itself is not changed.
                cv.put("is_connection", false);
                cv.put("type", "E");
                cr = getContentResolver();
                cr.update(DatabaseContract.ContactUri.uri, cv, "contact_id = ? ", new String[]{contactId});
                inviteButton.setText(getResources().getString(R.string.tv_connect));
                inviteButton.setVisibility(View.VISIBLE);
                inviteButton.setBackgroundColor(getResources().getColor(R.color.envoyBlue));
                requestStatusText.setVisibility(View.GONE);
                // Tabs are already built at this point, so this call only makes the adapter
                // refresh its pages.
                setupTabs();
                break;
        }
    }

    @Override
    public void onFailure(JSONObject response, String requestTye, int method) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String error) {
        // Clears both loading indicators, shows the error text, and passes it to the fragment with
        // code 101.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            progressBar.setVisibility(View.GONE);
            AppUtils.showShortToast(this, error);
            profileListener.onResult(error, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty path shows the bundled avatar through HeaderImageTarget. Any other path, a
     * local file path or a server photo_id, is loaded with the avatar as placeholder into
     * ProfileImageTarget4.
     */
    private void loadAvatar(String path) {
        if (path == null || path.equals("")) {
            Glide.with(this).load(R.drawable.ic_avatar)
                    .asBitmap()
                    .centerCrop()
                    .into(new HeaderImageTarget(this, contactImage));

        } else {
            Glide.with(this)
                    .load(path)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_avatar)
                    .into(new ProfileImageTarget4(this, contactImage));
        }
    }

    /**
     * Each optional key counts as missing when it is absent, empty or the text "null", and then
     * leaves "" in its local variable. Local and remote data are bound the same way.
     */
    private void bindProfile(JSONObject object) throws JSONException {
        String title = "", firstName = "", middleName = "", lastName = "",
                fullName = "", homeCountryName = "", invitedConnected = "0";
        String connectionRequest = "", connectRequest = "";
        if (object.has("first_name") && object.getString("first_name") != null && !object.getString("first_name").equals("") && !object.getString("first_name").equals("null")) {
            firstName = object.getString("first_name");
        }
        if (object.has("middle_name") && object.getString("middle_name") != null && !object.getString("middle_name").equals("") && !object.getString("middle_name").equals("null")) {
            middleName = object.getString("middle_name");
        }
        if (object.has("last_name") && object.getString("last_name") != null && !object.getString("last_name").equals("") && !object.getString("last_name").equals("null")) {
            lastName = object.getString("last_name");
        }
        if (object.has("connection_preference")) {
            connectRequest = object.getString("connection_preference") != null && !object.getString("connection_preference").equals("") && !object.getString("connection_preference").equals("null") ? object.getString("connection_preference") : "";
        }
        if (object.has("connection_request_type") && object.getString("connection_request_type") != null && !object.getString("connection_request_type").equals("") &&
                !object.getString("connection_request_type").equals("null")) {
            connectionRequest = object.getString("connection_request_type");
        }
        if (object.has("invited_connected")) {
            // When the value is empty or "null", it falls back to the connection preference text.
            // When the key is absent it stays "0".
            invitedConnected = (object.getString("invited_connected") != null && !object.getString("invited_connected").equals("") &&
                    !object.getString("invited_connected").equals("null")) ? object.getString("invited_connected") : connectRequest;
        }
        // Uses first, middle and last when first and middle are both set, otherwise first and
        // last, otherwise middle and last, otherwise last alone. For example, first "F", middle ""
        // and last "L" give "F L".
        fullName = (!firstName.equals("") && !middleName.equals("")) ? firstName + " " + middleName + " " + lastName : !firstName.equals("") ?
                firstName + " " + lastName : !middleName.equals("") ? middleName + " " + lastName : lastName;
        nameText.setText(fullName);
        displayName = fullName;
        if (object.has("title")) {
            title = (object.getString("title") != null && !object.getString("title").equals("") && !object.getString("title").equals("null")) ?
                    object.getString("title") : "";
        }
        if (!title.equals("")) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        if (object.has("country_name"))
            homeCountryName = (object.getString("country_name") != null && !object.getString("country_name").equals("") && !object.getString("country_name").equals("null")) ?
                    object.getString("country_name") : "";
        // For a "C" contact with a country, the line under the name shows the country. Otherwise
        // it shows the preferred email, then the non-preferred one, and is hidden when neither
        // exists. Both emails are set only by the database path.
        if (contactType.equals("C") && !homeCountryName.equals("")) {
            emailText.setText(homeCountryName);

            emailText.setVisibility(View.VISIBLE);
        } else if (preferredEmail != null && !preferredEmail.equals("")) {
            emailText.setText(preferredEmail);

            emailText.setVisibility(View.VISIBLE);
        } else if (nonPreferredEmail != null && !nonPreferredEmail.equals("")) {
            emailText.setText(nonPreferredEmail);

            emailText.setVisibility(View.VISIBLE);
        } else {
            emailText.setVisibility(View.GONE);
        }
        // The container is cleared on every bind so repeated loads do not stack icons; an empty
        // array hides the whole source row.
        if (object.has("source_ids")) {
            sourceLayout.setVisibility(View.VISIBLE);
            sourcesContainer.removeAllViews();
            JSONArray sourceArray = object.getJSONArray("source_ids");
            if (sourceArray.length() > 0) {
                sourceLayout.setVisibility(View.VISIBLE);
                for (int index = 0; index < sourceArray.length(); index++) {
                    ImageView imageView = new ImageView(this);
                    String sourceId = "";
                    try {
                        // A null entry or a string "1" becomes "", which setSourceIcon cannot
                        // parse, so it shows the fallback icon. Numeric entries are turned into
                        // text with String.valueOf.
                        sourceId = (sourceArray.get(index) != null && !sourceArray.get(index).equals("") && !sourceArray.get(index).equals("1")) ?
                                String.valueOf(sourceArray.get(index)) : "";
                        setSourceIcon(imageView, sourceId, false);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // 48 by 48 are raw pixels, not density-scaled units.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(48, 48);
                        int horizontalMargin = (int) getResources().getDimension(R.dimen.horizontal_margin);
                        lp.setMargins(horizontalMargin, horizontalMargin, horizontalMargin, horizontalMargin);
                        imageView.setLayoutParams(lp);
                        // Ids start at 1, so the first icon's id is 1 rather than 0.
                        imageView.setId(index + 1);
                        sourcesContainer.addView(imageView);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                sourceLayout.setVisibility(View.GONE);
            }
        } else {
            sourceLayout.setVisibility(View.GONE);
        }
        // For a non-duplicate "C" contact, count defaults to 1, so unparsable text shows the
        // status line. A count above 0 shows "pending" when the request was received and "request
        // sent" otherwise; a count of 0 shows the connect button.
        if (contactType.equals("C") && object.getString("duplicate").equals("0")) {
            int count = 1;
            try {
                count = Integer.parseInt(invitedConnected);
            } catch (NumberFormatException ex) {

            }
            if (count > 0) {
                requestStatusText.setVisibility(View.VISIBLE);
                inviteButton.setVisibility(View.GONE);
                if (connectionRequest != null && connectionRequest.equals("received"))
                    requestStatusText.setText(getResources().getString(R.string.pending_request));
                else
                    requestStatusText.setText(getResources().getString(R.string.tv_request_send));
            } else {
                inviteButton.setText(getResources().getString(R.string.tv_connect));
                inviteButton.setVisibility(View.VISIBLE);
                inviteButton.setBackgroundColor(getResources().getColor(R.color.envoyBlue));
                inviteButton.setVisibility(View.VISIBLE);
                requestStatusText.setVisibility(View.GONE);
            }

        } else if (contactType.equals("I") && object.getString("duplicate").equals("0")) {
            inviteButton.setBackgroundColor(getResources().getColor(R.color.envoyYellow));
            if (inviteCount == 0) {
                requestStatusText.setVisibility(View.GONE);
                inviteButton.setVisibility(View.VISIBLE);
                inviteButton.setText(getResources().getString(R.string.tv_invite));
            } else {

                requestStatusText.setVisibility(View.VISIBLE);
                requestStatusText.setText(getResources().getString(R.string.tv_invite_send_on) + ": " + requestSentDate);
                if (inviteCount == 1) {
                    inviteButton.setVisibility(View.VISIBLE);
                    inviteButton.setText(getResources().getString(R.string.tv_invite) + " (" + inviteCount + ")");
                } else {
                    inviteButton.setVisibility(View.GONE);
                }
            }
            if (connectRequest != null && !connectRequest.equals("")) {
                // A connection preference of "4" hides the invite button whatever the count.
                if (connectRequest.equals("4")) {
                    inviteButton.setVisibility(View.GONE);
                }
            }
        } else if (contactType != null && !contactType.equals("") && contactType.equals("O")) {
            inviteButton.setVisibility(View.GONE);
            requestStatusText.setVisibility(View.GONE);
        } else {
            requestStatusText.setVisibility(View.GONE);
            inviteButton.setVisibility(View.GONE);
        }
        // Rebuilt on each bind so the click handler gets the current connection preference.
        inviteButton.setOnClickListener(new com.mireno.world.ConnectionClickListener3(this, connectRequest));
    }

    /**
     * Maps source ids 1 to 9 to their icons. Unknown numbers use the default case, and text that
     * Integer.valueOf cannot parse falls into the catch, both showing the envoy connection icon.
     */
    private void setSourceIcon(ImageView imageView, String sourceId, boolean addListener) {
        try {
            switch (Integer.valueOf(sourceId)) {
                case 1:
                    loadImageIntoView(imageView, R.drawable.icon_addressbook);
                    break;
                case 2:
                    loadImageIntoView(imageView, R.drawable.icon_excel);
                    break;
                case 3:
                    loadImageIntoView(imageView, R.drawable.icon_envoyconnection);
                    break;
                case 4:
                    loadImageIntoView(imageView, R.drawable.ic_google);
                    break;
                case 5:
                    loadImageIntoView(imageView, R.drawable.ic_linkedin);
                    break;
                case 6:
                    loadImageIntoView(imageView, R.drawable.ic_apple);
                    break;
                case 7:
                    loadImageIntoView(imageView, R.drawable.ic_android);
                    break;
                case 8:
                    loadImageIntoView(imageView, R.drawable.ic_yahoo);
                    break;
                case 9:
                    loadImageIntoView(imageView, R.drawable.ic_hotmail);
                    break;
                default:
                    loadImageIntoView(imageView, R.drawable.icon_envoyconnection);
                    break;
            }
        } catch (Exception ex) {
            loadImageIntoView(imageView, R.drawable.icon_envoyconnection);
        }
    }

    /**
     * Loads a bundled drawable with the avatar as placeholder and error image; any exception from
     * Glide is ignored.
     */
    private void loadImageIntoView(ImageView imageView, int drawableId) {
        try {
            Glide.with(this).load(drawableId)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_avatar)
                    .centerCrop()
                    .placeholder(R.drawable.ic_avatar)
                    .into(new EnvoyAvatarTarget(this, imageView, imageView));
        } catch (Exception ex) {

        }
    }

    @Override
    public void onResponse(String requestUrl, int method, JSONObject response) {

        // Dismisses the loading dialog first, as the other callbacks do.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        switch (method) {
            case 5:
                Log.v("ConnectedUserId", "-" + response.toString());
                // The sent date is today's date in "dd MMM yyyy" form, stored with the raised
                // count so a later database load shows the same state.
                requestSentDate = new SimpleDateFormat("dd MMM yyyy").format((new Date()));
                ContentValues cv = new ContentValues();
                cv.put("request_sent_date", requestSentDate);
                cv.put("reqested_or_invited_count", inviteCount + 1);
                inviteCount++;
                getContentResolver().update(DatabaseContract.ContactUri.uri, cv, "contact_id = ? ", new String[]{contactId});

                // Without a pending invite, the status line is shown with its current text and the
                // button is hidden.
                if (!pendingInvite) {
                    requestStatusText.setVisibility(View.VISIBLE);
                    inviteButton.setVisibility(View.GONE);
                } else {
                    pendingInvite = false;
                    // Mirrors bindProfile's "I" branch. After the increment, a count of 1 shows
                    // the date and "Invite (1)", and a higher count hides the button.
                    if (inviteCount == 0) {
                        requestStatusText.setVisibility(View.GONE);
                        inviteButton.setText(getResources().getString(R.string.tv_invite));
                    } else {
                        requestStatusText.setVisibility(View.VISIBLE);
                        requestStatusText.setText(getResources().getString(R.string.tv_invite_send_on) + ": " + requestSentDate);
                        if (inviteCount > 1) {
                            inviteButton.setVisibility(View.GONE);
                        } else {
                            inviteButton.setVisibility(View.VISIBLE);
                            inviteButton.setText(getResources().getString(R.string.tv_invite) + " (" + inviteCount + ")");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds a titleless dialog from envoy_delete_popup and fills its four texts. The cancel
     * button gets DialogDismissListener8, and the positive button gets CountryDialogClickListener
     * with the contactId parameter, which shadows the field of the same name.
     */
    public void showDeleteDialog(Context context, String title, String bodyValue, String positiveButtonValue, String negativeButtonvalue, String contactId) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_delete_popup);
        TextView titleTxt = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView bodyTxt = (TextView) dialog.findViewById(R.id.tv_description);
        Button negativeButton = (Button) dialog.findViewById(R.id.btn_cancel);
        Button positiveButton = (Button) dialog.findViewById(R.id.btn_positive);
        titleTxt.setText(title);
        bodyTxt.setText(bodyValue);
        negativeButton.setText(negativeButtonvalue);
        positiveButton.setText(positiveButtonValue);
        dialog.show();
        negativeButton.setOnClickListener(new com.mireno.world.DialogDismissListener8(this, dialog));
        positiveButton.setOnClickListener(new com.mireno.world.CountryDialogClickListener(this, dialog, contactId));
    }

}
