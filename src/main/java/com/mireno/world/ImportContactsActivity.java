/*
 * Lets the user pick a contact source, collects that source's contacts into one JSON batch,
 * uploads the batch and reports the import counts in a dialog. For the address book,
 * requestContactsAccess and the permission callback show a confirm dialog, and readPhoneContacts
 * walks the contacts provider and passes the batch to uploadContacts, which posts it under request
 * code 751. onUpdate keeps the four counts from that reply and calls fetchDuplicateContacts, whose
 * reply under code 753 reaches onResult; onResult starts a background sync task and opens the
 * result dialog. Other entry points are a web OAuth page in startWebLogin, and a Live login plus a
 * Volley contacts request for Hotmail. The static isActive flag, set from onStart and onResume and
 * cleared in onStop, decides whether dialogs are shown or dismissed.
 */
package com.mireno.world;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.mireno.world.provider.CountryUri;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportContactsActivity extends BaseActivity implements ResponseHandler, ApiCallback {
    Context context;
    /**
     * Holds the runtime class name of this instance, evaluated once when the object is built.
     */
    final String className = this.getClass().getName();
    private Toolbar toolbar;
    private TextView titleView;
    private TextView messageView;
    private TextView importMessageView;
    private Button importButton;
    /**
     * The four provider panels; selectProvider hides all of them and then shows the chosen one.
     */
    private RelativeLayout yahooLayout, hotmailLayout, gmailLayout, addressBookLayout;
    SharedPreferences.Editor settingsEditor;
    private SharedPreferences settingsPrefs;
    /**
     * Provider index written by onClick: 0 Yahoo, 1 Hotmail, 2 Gmail, 3 address book. It starts at
     * 2 to match the Gmail panel and message that onCreate shows.
     */
    int selectedProvider = 2;
    /**
     * Counts stored as the strings read from the upload reply in onUpdate, then substituted into
     * the result dialog text.
     */
    private String successCount, failCount, contactCount;
    /**
     * Parsed with Integer.parseInt in showImportResultDialog to decide whether the Skip button
     * appears, so it must hold a numeric string by then.
     */
    String duplicateCount;
    /**
     * 753 tags the duplicate-contacts request in fetchDuplicateContacts, and onResult switches on
     * the same value to route the reply.
     */
    private final int fetchDuplicatesCode = 753, unusedRequestCode = 754;
    /**
     * Static, so one flag is shared by every instance of this activity; it is true from onStart or
     * onResume until onStop.
     */
    static boolean isActive = false;
    /**
     * Holds the "contact_updated_date" entry, which decides which duplicates endpoint
     * fetchDuplicateContacts calls.
     */
    private SharedPreferences lastUpdatedPrefs;
    /**
     * Sent as the "source" field when readPhoneContacts uploads the address book batch.
     */
    private final String contactSource = "7";
    private final String contactSourceAlt = "4";
    /**
     * Filled with the Live login scope names in startHotmailLogin just before login is called.
     */
    private Iterable authScopes;
    private String liveClientId = "YOUR_LIVE_CLIENT_ID";
    /**
     * onDestroy dismisses and clears authProgressDialog, contactsProgressDialog and
     * hotmailProgressDialog; readPhoneContacts dismisses importProgressDialog once the device walk
     * ends.
     */
    ProgressDialog importProgressDialog, contactsProgressDialog, hotmailProgressDialog, authProgressDialog;
    com.microsoft.services.msa.LiveAuthClient liveAuthClient;
    WebView webView;
    JSONArray pendingContacts;

    @Override
    protected void onStart() {
        // The flag is set after super.onStart, so dialog code checking isActive sees the activity
        // as started.
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag here stops later callbacks from showing or dismissing dialogs while
        // the activity is not visible.
        isActive = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_contacts);
        initToolbar();
        yahooLayout = (RelativeLayout) findViewById(R.id.rl_selector_yahoo);
        hotmailLayout = (RelativeLayout) findViewById(R.id.rl_selector_hotmail);
        gmailLayout = (RelativeLayout) findViewById(R.id.rl_selector_gmail);
        addressBookLayout = (RelativeLayout) findViewById(R.id.rl_selector_address_book);
        messageView = (TextView) findViewById(R.id.tv_message);
        importMessageView = (TextView) findViewById(R.id.tv_import_message);
        importButton = (Button) findViewById(R.id.btn_import);
        webView = (WebView) findViewById(R.id.wv_import_contact);
        context = this;
        // The preferences file name is used exactly as written, trailing "=" included, so any code
        // reading the same date must open the same name.
        lastUpdatedPrefs = context.getSharedPreferences("last_updated_date=", Context.MODE_PRIVATE);
        // One Live auth client per activity, built with the client id field; startHotmailLogin
        // reuses it.
        liveAuthClient = new com.microsoft.services.msa.LiveAuthClient(context, liveClientId);
        settingsPrefs = context.getSharedPreferences("envoy_settings", Context.MODE_PRIVATE);
        // The editor is created once and kept in a field rather than made at each write.
        settingsEditor = settingsPrefs.edit();
        messageView.setText(Html.fromHtml(getResources().getString(R.string.msg_import_contacts)));
        // Fills the ":NAME:" placeholder with the Gmail label so the first message matches the
        // default selectedProvider of 2.
        importMessageView.setText(Html.fromHtml(getResources().getString(R.string.msg_import).replace(":NAME:",
                getResources().getString(R.string.tv_gmail))));
        gmailLayout.setVisibility(View.VISIBLE);
        // The import button's action is handled by ImportModeClickListener, which is given this
        // activity.
        importButton.setOnClickListener(new ImportModeClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // closeDialog skips dialogs that were never created or are already hidden, so each call is
        // harmless; the fields are nulled afterwards to drop the references.
        closeDialog(authProgressDialog);
        closeDialog(contactsProgressDialog);
        closeDialog(hotmailProgressDialog);
        authProgressDialog = null;
        contactsProgressDialog = null;
        hotmailProgressDialog = null;
    }

    /**
     * Dismisses only a dialog that exists and is showing; a null argument or a hidden dialog is
     * left alone.
     */
    private void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() before overridePendingTransition lets the slide-out animation pair apply to
        // this activity's exit.
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Binds the toolbar as the action bar, hides its save action, and gives it a back icon whose
     * click is handled by BackClickListener2.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_import_contacts);
        setSupportActionBar(toolbar);
        toolbar.findViewById(R.id.tv_save).setVisibility(View.GONE);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new BackClickListener2(this));
        titleView.setText(getResources().getString(R.string.title_import_contacts));
    }

    /**
     * Maps a selector row's view id to a provider: shows that provider's panel, rewrites the
     * import message, and stores the index in selectedProvider. For example, the Hotmail row puts
     * the Hotmail label in place of ":NAME:" and sets 1. Ids not listed fall through and change
     * nothing.
     */
    public void onClick(View view) {
        String message = getResources().getString(R.string.msg_import);
        switch (view.getId()) {
            case R.id.ll_yahoo:
                selectProvider(yahooLayout);
                importMessageView.setText(Html.fromHtml(message.replace(":NAME:",
                        getResources().getString(R.string.tv_yahoo))));
                selectedProvider = 0;
                break;
            case R.id.ll_hotmail:
                selectProvider(hotmailLayout);
                importMessageView.setText(Html.fromHtml(message.replace(":NAME:",
                        getResources().getString(R.string.tv_hotmail))));
                selectedProvider = 1;
                break;
            case R.id.ll_gmail:
                selectProvider(gmailLayout);
                importMessageView.setText(Html.fromHtml(message.replace(":NAME:",
                        getResources().getString(R.string.tv_gmail))));
                selectedProvider = 2;
                break;
            case R.id.ll_address_book:
                selectProvider(addressBookLayout);
                // The address book message is used as plain text, with no ":NAME:" replacement and
                // no Html parsing.
                importMessageView.setText(getResources().getString(R.string.msg_address_book));
                selectedProvider = 3;
                break;
        }
    }

    /**
     * Hides all four panels and then shows the given one, so afterwards the passed panel is the
     * one visible panel among them.
     */
    public void selectProvider(RelativeLayout layout) {
        yahooLayout.setVisibility(View.GONE);
        hotmailLayout.setVisibility(View.GONE);
        gmailLayout.setVisibility(View.GONE);
        addressBookLayout.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the flag here as well as in onStart marks the activity active again on each
        // resume.
        isActive = true;
    }

    /**
     * This callback and the other empty ones below ignore their responses; replies are acted on in
     * onResult, onUpdate, onRefresh and onError.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    @Override
    public void onSuccessWithCode(JSONObject jsonObject, int requestCode) {

    }

    @Override
    public void onResult(JSONObject jsonObject, int requestCode, String tag) {
        switch (requestCode) {
            case fetchDuplicatesCode:
                new ContactSyncTask2(jsonObject, context)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                showImportResultDialog();
                break;
        }
    }

    @Override
    public void onUpdate(JSONObject jsonObject, int requestCode) throws JSONException {
        switch (requestCode) {
            case 751:
                successCount = jsonObject.getString("success_count");
                duplicateCount = jsonObject.getString("duplicate_count");
                failCount = jsonObject.getString("fail_count");
                contactCount = jsonObject.getString("contact_count");
                // Called only after all four counts are stored, so the result dialog opened from
                // onResult has values to show.
                fetchDuplicateContacts();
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
    public void onFailure(JSONObject jsonObject, String tag, int requestCode) {

    }

    @Override
    public void onRefresh() {
        // Dismisses the contacts progress dialog only while the activity is active and the dialog
        // exists and is showing.
        if (isActive && contactsProgressDialog != null && contactsProgressDialog.isShowing()) {
            contactsProgressDialog.dismiss();
        }
    }

    @Override
    public void onError(String error) {
        // Same guarded dismissal as onRefresh, so an error reply does not leave the progress
        // dialog on screen.
        if (isActive && contactsProgressDialog != null && contactsProgressDialog.isShowing()) {
            contactsProgressDialog.dismiss();
        }
    }

    public void startWebLogin() {
        // Shows the embedded WebView and enables JavaScript before loading the page.
        this.webView.setVisibility(View.VISIBLE);
        this.webView.getSettings().setJavaScriptEnabled(true);
        String authorizeUrl = AppConstants.googleAuthUrl;
        String redirectUri = AppConstants.localhostRedirectUri;
        String clientId = AppConstants.googleClientId;
        String scope = AppConstants.contactsReadonlyScope;
        // The authorize URL is built by plain concatenation of the AppConstants values as query
        // parameters, with response_type=code.
        this.webView.loadUrl(authorizeUrl +
                "?redirect_uri=" + redirectUri +
                "&response_type=code&client_id=" + clientId +
                "&scope=" + scope
        );
        // The OAuthWebViewClient is attached after loadUrl is called, and it takes this activity.
        this.webView.setWebViewClient(new OAuthWebViewClient(this));
    }

    void uploadContacts(JSONArray contacts, String source) throws JSONException {
        // runOnUiThread runs the loading dialog on the main thread whether this method is called
        // from it or from another thread.
        runOnUiThread(new LoadingDialogRunnable(this));
        // Request body shape: {"source": source, "contacts": contacts}.
        JSONObject contactParams = new JSONObject();
        contactParams.put("source", source);
        contactParams.put("contacts", contacts);
        Log.v("contactParams", "=" + contactParams.toString());
        // The upload URL holds the current user id from EnvoyUtils between "contacts/" and
        // "/importcontacts".
        String uploadUrl = "https://api.service.example" + "/2/" + "contacts/"
                + EnvoyUtils.getUserId(context) + "/importcontacts";
        Log.v("importContacts Url", "=" + uploadUrl);
        // Request code 751 sends the reply to onUpdate.
        ApiRequests.postJson(this, uploadUrl, contactParams, 751);
    }

    final void requestContactsAccess() {
        // From API 23 on, access depends on the runtime READ_CONTACTS grant; on older versions a
        // stored preference flag picks the dialog text instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasContactsPermission()) {
                // Request code 752 routes the user's answer to onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 752);
            } else {
                showContactDialog(getResources().getString(R.string.title_dialog_delete),
                        getResources().getString(R.string.tv_dialog_contact_access_duplicate),
                        getResources().getString(R.string.btn_positive_dialog_allow_contact),
                        getResources().getString(R.string.cancel));
            }
        } else {
            // The flag defaults to false when never written, which leads to the dialog asking the
            // user to allow contact access.
            if (settingsPrefs.getBoolean(AppConstants.contactAccessAllowedKey, false)) {
                showContactDialog(getResources().getString(R.string.title_dialog_delete),
                        getResources().getString(R.string.tv_dialog_contact_access_duplicate),
                        getResources().getString(R.string.btn_positive_dialog_access_contact),
                        getResources().getString(R.string.cancel));
            } else {
                showContactDialog(getResources().getString(R.string.title_dialog_delete),
                        getResources().getString(R.string.tv_dialog_allow_contact_access),
                        getResources().getString(R.string.btn_positive_dialog_allow_contact),
                        getResources().getString(R.string.btn_negative_dialog_allow_contact));
            }
        }
    }

    private boolean hasContactsPermission() {
        return checkPermission(Manifest.permission.READ_CONTACTS);
    }

    /**
     * ContextCompat performs the permission check on every API level; the TargetApi annotation
     * covers the API 23 permission model it is called for.
     */
    @TargetApi(23)
    private boolean checkPermission(String permission) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 752:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showContactDialog(getResources().getString(R.string.title_dialog_delete),
                            getResources().getString(R.string.tv_dialog_allow_contact_access),
                            getResources().getString(R.string.btn_positive_dialog_allow_contact),
                            getResources().getString(R.string.btn_negative_dialog_allow_contact));
                }
                break;
        }
    }

    /**
     * Builds a title-less dialog from the envoy_delete_popup layout with the given texts. Its
     * listeners are attached after show(); the positive button's AllowContactsClickListener is
     * given the negative button text and the dialog.
     */
    public void showContactDialog(String title, String description, String positiveButtonText, String negativeButtonText) {
        final Dialog contactDialog = new Dialog(context);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contactDialog.setContentView(R.layout.envoy_delete_popup);
        TextView dialogTitle = (TextView) contactDialog.findViewById(R.id.tv_alert_title);
        TextView desc = (TextView) contactDialog.findViewById(R.id.tv_description);
        Button negativeButton = (Button) contactDialog.findViewById(R.id.btn_cancel);
        Button positiveButton = (Button) contactDialog.findViewById(R.id.btn_positive);
        dialogTitle.setText(title);
        desc.setText(description);
        negativeButton.setText(negativeButtonText);
        positiveButton.setText(positiveButtonText);
        contactDialog.show();
        negativeButton.setOnClickListener(new CloseDialogClickListener(this, contactDialog));
        positiveButton.setOnClickListener(new AllowContactsClickListener(this, negativeButtonText, contactDialog));
    }

    /**
     * Walks every device contact and builds one JSON object per name row of each contact that
     * reports a phone number. Each object gets name parts, phones, emails, addresses, the first IM
     * and organization rows, and the photo uri. The finished array is uploaded through
     * uploadContacts with source "7".
     */
    final void readPhoneContacts() {
        JSONArray contactListParams = new JSONArray();
        ContentResolver contentResolver = getContentResolver();
        // A null projection returns all columns of the contacts table.
        Cursor contactCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (contactCursor.getCount() > 0) {
            while (contactCursor.moveToNext()) {
                // The contact _ID is the key for every later per-contact query on the Data and
                // Phone tables.
                String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                // Only contacts with a phone number and at least one name part are imported
                if (Integer.parseInt(contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    // Selects this contact's structured-name rows in the Data table;
                    // Phone.CONTACT_ID names the same contact_id column used by the other queries.
                    String whereName = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
                    String[] whereNameParams = new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, id};
                    Cursor nameCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, whereName, whereNameParams, ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
                    // The name variables are declared outside the name-row loop, so a later row
                    // whose part is blank keeps the value from an earlier row of the same contact.
                    String first_name = "", middle_name = "", last_name = "";
                    try {
                        while (nameCursor.moveToNext()) {
                            // A new object is built for each name row, so a contact with two name
                            // rows adds two entries to the upload.
                            JSONObject contactParams = new JSONObject();
                            if (nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)) != null
                                    && !nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)).equals(""))
                                first_name = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                            if (nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)) != null
                                    && !nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)).equals(""))
                                last_name = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                            if (nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME)) != null
                                    && !nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME)).equals(""))
                                middle_name = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                            // The blank check uses trim, but the puts below test the untrimmed
                            // value: a middle name of " " is sent when the first or last name is
                            // set, yet alone it does not qualify the row.
                            if (!first_name.trim().equals("") || !middle_name.trim().equals("") || !last_name.trim().equals("")) {
                                if (!first_name.equals(""))
                                    contactParams.put("first_name", first_name);
                                if (!middle_name.equals(""))
                                    contactParams.put("middle_name", middle_name);
                                if (!last_name.equals(""))
                                    contactParams.put("last_name", last_name);
                                Cursor phoneNumberCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{id}, null);
                                JSONArray phoneNumbers = new JSONArray();
                                while (phoneNumberCursor.moveToNext()) {
                                    String phoneNumber = phoneNumberCursor.getString(phoneNumberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    // When more than one number has IS_SUPER_PRIMARY "1", each one
                                    // overwrites preferred_phone and the last one read is kept.
                                    String isPrimary = phoneNumberCursor.getString(phoneNumberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IS_SUPER_PRIMARY));
                                    String phoneType = phoneNumberCursor.getString(phoneNumberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                    // The numeric TYPE column is turned into its label text, with
                                    // an empty custom label passed for custom types.
                                    String type = String.valueOf(ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(),
                                            Integer.valueOf(phoneType), ""));
                                    if (isPrimary.equals("1"))
                                        contactParams.put("preferred_phone", phoneNumber);
                                    try {
                                        JSONObject phoneObject = new JSONObject();
                                        phoneObject.put("number", phoneNumber);
                                        phoneObject.put("type", type);
                                        // Every phone entry has the shape {"number", "type",
                                        // "extension": ""}.
                                        phoneObject.put("extension", "");
                                        phoneNumbers.put(phoneObject);
                                    } catch (JSONException e) {
                                    }
                                }
                                phoneNumberCursor.close();
                                contactParams.put("phone_number", phoneNumbers);
                                ArrayList<String> arrayList = new ArrayList<String>();
                                JSONArray emailArray = new JSONArray();
                                arrayList.clear();
                                Cursor emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                        new String[]{id}, null);
                                while (emailCursor.moveToNext()) {
                                    String email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                    String isPrimary = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.IS_SUPER_PRIMARY));
                                    // As with phones, the last super-primary email read is the one
                                    // kept as preferred_email.
                                    if (isPrimary.equals("1")) {
                                        contactParams.put("preferred_email", email);
                                    }
                                    try {
                                        JSONObject contactObject = new JSONObject();
                                        contactObject.put("address", email);
                                        emailArray.put(contactObject);
                                    } catch (JSONException e) {
                                    }
                                }
                                emailCursor.close();
                                contactParams.put("email", emailArray);
                                JSONArray addressArray = new JSONArray();
                                // Selects this contact's structured-postal rows in the Data table.
                                String postalWhere = ContactsContract.Data.CONTACT_ID + " = ? AND "
                                        + ContactsContract.Data.MIMETYPE + " = ?";
                                String[] postalWhereParam = new String[]{id,
                                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
                                Cursor addressCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                                        null,
                                        postalWhere,
                                        postalWhereParam, null);
                                String street = "";
                                String zipCode = "";
                                String city = "";
                                String state = "";
                                String country = "";
                                while (addressCursor.moveToNext()) {
                                    addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
                                    street = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                                    city = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                                    state = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                                    zipCode = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                                    country = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                                    // An address is added only when street, city, region, postcode
                                    // and country are all non-null and non-empty; the country name
                                    // becomes an id through getCountryId.
                                    if (street != null && !street.equals("") && city != null && !city.equals("") && state != null && !state.equals("")
                                            && zipCode != null && !zipCode.equals("")
                                            && country != null && !country.equals("")) {
                                        JSONObject addressObject = new JSONObject();
                                        addressObject.put("street_1", street);
                                        addressObject.put("street_2", "");
                                        addressObject.put("street_3", "");
                                        addressObject.put("city", city);
                                        addressObject.put("state", state);
                                        addressObject.put("postal_code", zipCode);
                                        addressObject.put("country_id", getCountryId(country));
                                        addressArray.put(addressObject);
                                    }
                                    // The "address" key is written inside the row loop, so a
                                    // contact with no postal rows has no "address" key, while one
                                    // whose rows are all incomplete gets an empty array.
                                    contactParams.put("address", addressArray);
                                }
                                addressCursor.close();
                                ContentResolver imCursor = contentResolver;
                                String whereIMSkype = ContactsContract.Data.CONTACT_ID + " = ? AND "
                                        + ContactsContract.Data.MIMETYPE + " = ?";
                                String[] whereIMParam = new String[]{id,
                                        ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE};
                                Cursor skypeCursor = imCursor.query(ContactsContract.Data.CONTENT_URI,
                                        null,
                                        whereIMSkype,
                                        whereIMParam, null);
                                // Only the first IM row is read; its DATA value becomes skype_id
                                // when that row's DATA2 column equals "3".
                                if (skypeCursor.moveToFirst()) {
                                    String skypeIdValue = skypeCursor.getString(skypeCursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                                    String imSkypeItem = skypeCursor.getString(skypeCursor.getColumnIndex(ContactsContract.Data.DATA2));
                                    if (imSkypeItem.equals("3")) {
                                        contactParams.put("skype_id", skypeIdValue);
                                    }
                                }
                                skypeCursor.close();
                                JSONArray companyNameArray = new JSONArray();
                                String whereOrganisation = ContactsContract.Data.CONTACT_ID + " = ? AND "
                                        + ContactsContract.Data.MIMETYPE + " = ?";
                                String[] whereOrganisationParams = new String[]{id,
                                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
                                Cursor organizationCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                                        null,
                                        whereOrganisation,
                                        whereOrganisationParams, null);
                                // Only the first organization row is read. JSONObject.put with a
                                // null title removes the key, and company_name is always written,
                                // as an empty array when no row exists.
                                if (organizationCursor.moveToFirst()) {
                                    String companyName = organizationCursor.getString(organizationCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                                    String job_title = organizationCursor.getString(organizationCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                                    contactParams.put("title", job_title);
                                    companyNameArray.put(companyName);
                                }
                                contactParams.put("company_name", companyNameArray);
                                organizationCursor.close();
                                // The contact's photo uri is read from its photo data row
                                Cursor photoCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                                        null,
                                        ContactsContract.Data.CONTACT_ID + " = ? AND "
                                                + ContactsContract.Data.MIMETYPE + " = ?",
                                        new String[]{id,
                                                ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null);
                                // Only the first photo row is read, and photo_id is written only
                                // when PHOTO_URI is non-null.
                                if (photoCursor.moveToFirst()) {
                                    String uri = photoCursor.getString(photoCursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_URI));
                                    if (uri != null) {
                                        contactParams.put("photo_id", uri);
                                    }
                                }
                                photoCursor.close();
                                contactListParams.put(contactParams);
                            }
                        }
                        // A JSONException skips the remaining name rows of this contact and moves
                        // on to the next contact.
                        nameCursor.close();
                    } catch (JSONException e) {
                    }
                }
            }
        }
        // Once the walk ends, the import progress dialog is dismissed if the activity is active
        // and the dialog is showing, and then the batch is uploaded.
        contactCursor.close();
        try {
            if (isActive && importProgressDialog != null && importProgressDialog.isShowing()) {
                importProgressDialog.dismiss();
            }
            uploadContacts(contactListParams, contactSource);
        } catch (JSONException e) {
        }
    }

    /**
     * With no stored update date it asks the version 1 "contactswithduplicates" path; otherwise
     * the version 2 path with the date as a last_updated_date query value. Spaces in the date
     * become "%20"; for example "A B" becomes "A%20B". Code 753 and the session id go with the
     * request.
     */
    private void fetchDuplicateContacts() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.service.example");
        if (lastUpdatedPrefs.getString("contact_updated_date", null) == null) {
            urlBuilder.append("/1/");
            urlBuilder.append("contactswithduplicates");
        } else {
            urlBuilder.append("/2/");
            urlBuilder.append("contactswithduplicates");
            urlBuilder.append("/?");
            urlBuilder.append("last_updated_date=");
            urlBuilder.append
                    (lastUpdatedPrefs.getString("contact_updated_date", null).replace(" ", "%20"));
        }
        ApiRequests.getJsonWithTag(context, urlBuilder.toString(), fetchDuplicatesCode,
                EnvoyUtils.getSessionId(context));
    }

    /**
     * Looks up a country id by name through the country content provider, passing a SQL text as
     * the selection and the name as its one argument. The first row's country_id is returned; a
     * null cursor or no matching row gives "".
     */
    final String getCountryId(String countryName) {
        String countryId = "";
        Cursor countryCursor = getContentResolver().query(CountryUri.uri, null,
                "SELECT _id, country_id FROM country WHERE country_name =?",
                new String[]{countryName}, null);
        if (countryCursor != null && countryCursor.getCount() != 0) {
            while (countryCursor.moveToNext()) {
                countryId = countryCursor.getString(countryCursor.getColumnIndex("country_id"));
                break;
            }
        }
        if (countryCursor != null) {
            countryCursor.close();
        }
        return countryId;
    }

    /**
     * Shows the full-screen result dialog with the four counts in place of each string's "::"
     * placeholder. It relies on onUpdate having stored the counts, and on duplicateCount being
     * numeric. Example: "0" hides Skip and labels the main button done; "3" shows Skip and labels
     * it fix now.
     */
    public void showImportResultDialog() {
        // Dismisses the contacts progress dialog when the activity is active and the dialog
        // exists, without checking isShowing.
        if (isActive && contactsProgressDialog != null) {
            contactsProgressDialog.dismiss();
        }
        final Dialog importDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
        importDialog.setContentView(R.layout.dialog_import_contact);
        importDialog.getWindow().getAttributes();
        final Button btnSkip = (Button) importDialog.findViewById(R.id.btn_skip);
        final Button btnFixNow = (Button) importDialog.findViewById(R.id.btn_fixNow);
        final TextView contactFound = (TextView) importDialog.findViewById(R.id.tv_contact_found);
        final TextView contactImported = (TextView) importDialog.findViewById(R.id.tv_contact_imported);
        final TextView contactRejected = (TextView) importDialog.findViewById(R.id.tv_contact_rejected);
        final TextView contactDuplicate = (TextView) importDialog.findViewById(R.id.tv_contact_duplicated);
        contactFound.setText(getString(R.string.tv_contacts_found).replace("::", contactCount));
        contactImported.setText(getString(R.string.tv_contacts_imported).replace("::", successCount));
        contactRejected.setText(getString(R.string.tv_contacts_rejected).replace("::", failCount));
        contactDuplicate.setText(getString(R.string.tv_duplicates_imported).replace("::", duplicateCount));
        if (Integer.parseInt(duplicateCount) > 0) {
            btnSkip.setVisibility(View.VISIBLE);
            btnFixNow.setText(getResources().getString(R.string.btn_fix_now));
        } else {
            btnSkip.setVisibility(View.GONE);
            btnFixNow.setText(getResources().getString(R.string.dialog_btn_done));
        }
        // Skip and the main button are handled by listeners that receive this activity and the
        // dialog.
        btnSkip.setOnClickListener(new CancelDialogClickListener2(this, importDialog));
        btnFixNow.setOnClickListener(new DuplicateResultsClickListener(this, importDialog));
        // The window animation style is set before show() so it applies to the dialog's entrance.
        importDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The dialog is shown only while the activity is active.
        if (isActive && importDialog != null) {
            importDialog.show();
        }
    }

    final void startHotmailLogin() {
        try {
            // Without a network connection it shows a toast and closes the activity before any
            // login starts.
            if (!AppUtils.isNetworkAvailable(this)) {
                AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
                finish();
                return;
            }
            // The Live scope names requested at login; the list is kept in authScopes.
            authScopes = Arrays.asList("wl.signin", "wl.basic", "wl.emails", "wl.postal_addresses",
                    "wl.phone_numbers", "wl.offline_access", "wl.contacts_emails", "wl.contacts_phone_numbers");
            // The login outcome is handled by HotmailAuthListener, which receives this activity.
            liveAuthClient.login(this, authScopes, new HotmailAuthListener(this));
        } catch (AssertionError e) {
        }
    }

    /**
     * Takes an access token, shows a non-cancelable progress dialog while the activity is active,
     * and queues one Volley request for the contacts with that token. The reply goes to
     * ContactsResponseListener and errors go to DismissOnErrorListener.
     */
    public void fetchHotmailContacts(String accessToken) {
        hotmailProgressDialog = new ProgressDialog(context);
        hotmailProgressDialog.setMessage("Authenticated. Getting hotmail Contacts ...");
        hotmailProgressDialog.setIndeterminate(false);
        hotmailProgressDialog.setCancelable(false);
        // setCancelable(false) blocks the back key, so FinishOnCancelListener runs only if
        // cancel() is called on the dialog.
        hotmailProgressDialog.setOnCancelListener(new FinishOnCancelListener(this));
        if (isActive && hotmailProgressDialog != null) {
            hotmailProgressDialog.show();
        }

        JsonObjectRequest getHotmailContactsRequest = new ImmediateJsonRequest(this,
                accessToken,
                null,
                new ContactsResponseListener(this),
                new DismissOnErrorListener(this)
        );
        // With maxNumRetries of -1, Volley's DefaultRetryPolicy does not retry after the first
        // failure; 1.0F is the backoff multiplier.
        getHotmailContactsRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                1.0F));
        // The request joins the app-wide queue from VolleySingleton, which runs it off the main
        // thread.
        VolleySingleton.getInstance(context).getRequestQueue().add(getHotmailContactsRequest);

    }
}
