/*
 * Lets the user view and edit one contact's e-mail addresses, phone numbers and social media
 * accounts, and writes the saved result to local content-provider tables. onCreate either loads an
 * existing contact, named by the contact_detail_id intent extra, through one joined query in
 * loadContact, or starts a new contact whose only row is the address from
 * AppUtils.getEmailAddress. Rows live in parallel lists: e-mails with preferred flags, and phones
 * with country codes, types and flags. List adapters render these lists, and the add handlers
 * append blank rows up to three e-mails and five phones. The reply to a save arrives in onUpdate
 * or onDelete, which call saveContact to rewrite the phone rows and the contact row and start
 * SaveEmailsTask. A country-code picker dialog is built from the country table, which is reloaded
 * on every onResume.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactInformationActivity extends BaseActivity implements ApiCallback, SharePageSelectable {
    /**
     * Each entry is a JSONObject row with social_media_image_grey, social_media_name,
     * social_media_account, social_media_constant and id. addSocialMediaAccounts and selectPage
     * append rows, and validateSocialMedia and getSocialMediaJson read them.
     */
    ArrayList socialMediaAccounts;
    SocialMediaAdapter5 socialMediaAdapter;
    private TypedArray socialMediaIcons;
    private TypedArray socialMediaGreyIcons;
    private String[] socialMediaNames;
    ListView emailListView;
    ListView socialMediaListView;
    ListView phoneListView;
    EmailListAdapter2 emailAdapter;
    PhoneAdapter2 phoneAdapter;
    /**
     * Parallel with emailPreferredFlags: every path that appends an address (onCreate, the add
     * handlers, loadContact) appends its flag in the same step, so index i of both lists describes
     * one row.
     */
    ArrayList emails; // emails List
    /**
     * Parallel with phoneCountryCodes, phoneTypes and phonePreferredFlags. onAddNewPhoneClicked
     * and loadContact each append to all four together, and buildPhoneJson reads them by the same
     * index.
     */
    ArrayList phones; // phone numbers List
    private ArrayList emailPreferredFlags;
    private ArrayList phonePreferredFlags;
    List scratchListB;
    List scratchListD;
    List scratchListC;
    List scratchListF;
    List scratchListE;
    Context context;
    /**
     * Counts rows added, alongside emails.size(). The add handlers compare it with maxEmails to
     * stop adding and to hide the add button.
     */
    int emailCount = 0;
    int phoneCount = 0;
    private Toolbar toolbar;
    private int loadState = 0;
    boolean saving = false;
    LinearLayout emailButtonContainer, phoneButtonContainer;
    int maxEmails = 3; // per contact
    int maxPhones = 5; // per contact
    /**
     * Maps an address, exactly as loadContact read it, to its stored mail id. buildEmailJson
     * attaches the id only while a row's text still equals one of these keys.
     */
    private HashMap emailIds;
    private Dialog progressDialog;
    ProgressBar progressBar;
    TextView countryCodeText;
    private String countryName;

    // dialog staff
    String countryDialogTag = "CC";
    android.support.v7.app.AlertDialog countryDialog = null;
    String[] countryNameArray = {};
    String[] countryIdArray = {};
    ArrayList countryNames;
    ArrayList countryCodes;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String countryCode;
    /**
     * Assigned only in loadContact, so it stays null for a new contact.
     */
    String preferredEmail = null;
    /**
     * saveContact marks a stored phone as preferred when its number text, trimmed, equals this
     * value. For a new contact it is null, so every stored phone is written as not preferred.
     */
    String preferredPhone = null;
    boolean emailDirty = false;
    boolean phoneDirty = false;
    ArrayList phoneTypes;
    ArrayList phoneCountryCodes;

    static int MODE_NONE = 0;
    static int MODE_ACTIVE = 1;

    private boolean contactLoaded = false;
    /**
     * Null while the contact is new. saveContact inserts a contact row when it is null and updates
     * the row matching it otherwise, and onUpdate fills it with the id from the reply.
     */
    String contactId = null;
    /**
     * Row highlighted and scrolled to when the country dialog opens. It is computed only for the
     * country tag and otherwise keeps its last value.
     */
    int selectedCountryIndex = 0;
    JSONObject pendingContact = new JSONObject();
    List pendingEntries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_information);
        context = this;
        // Country code and name come from this private preferences file, with fixed defaults when
        // nothing is stored. showCountryDialog rereads them, and its catch block writes the same
        // defaults back through prefsEditor.
        prefs = getSharedPreferences("envoy_country_pref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        countryName = prefs.getString("envoy_country_name", "102");
        countryCode = prefs.getString("envoy_country_code", "+91");
        emailListView = (ListView) findViewById(R.id.lv_emails);
        socialMediaListView = (ListView) findViewById(R.id.lv_socialMedia);
        phoneListView = (ListView) findViewById(R.id.lv_phone);
        socialMediaAccounts = new ArrayList();
        scratchListB = new ArrayList();
        pendingEntries = new ArrayList();
        scratchListC = new ArrayList();
        scratchListE = new ArrayList();
        scratchListD = new ArrayList();
        phoneTypes = new ArrayList();
        phoneCountryCodes = new ArrayList();
        emails = new ArrayList();
        phones = new ArrayList();
        emailPreferredFlags = new ArrayList();
        phonePreferredFlags = new ArrayList();
        emailIds = new HashMap();
        emailButtonContainer = (LinearLayout) findViewById(R.id.ll_emailButtonContainer);
        phoneButtonContainer = (LinearLayout) findViewById(R.id.ll_addphoneContainer);
        socialMediaAdapter = new SocialMediaAdapter5(this, context, R.id.lv_emails, socialMediaAccounts);
        socialMediaListView.setAdapter(socialMediaAdapter);
        scratchListD = new ArrayList();
        scratchListE = new ArrayList();
        scratchListF = new ArrayList();
        toolbar = (Toolbar) findViewById(R.id.tb_contactInfo);
        setSupportActionBar(toolbar);
        progressBar = (ProgressBar) findViewById(R.id.pb_progressProfile);
        // This dialog cannot be cancelled by the user; onError and saveContact cancel it when a
        // save ends.
        progressDialog = new Dialog(context, android.R.style.Theme_Panel);
        progressDialog.setCancelable(false);
        socialMediaNames = getResources().getStringArray(R.array.array_social_media_names);
        socialMediaGreyIcons = getResources().obtainTypedArray(R.array.array_social_media_images_grey);
        socialMediaIcons = getResources().obtainTypedArray(R.array.array_social_media_images);
        TextView title = (TextView) toolbar.findViewById(R.id.tv_title);
        title.setText(R.string.title_contact_information);
        // Both adapters are built before loadContact runs, so the preferredEmail and
        // preferredPhone arguments they receive are the initial nulls. Later assignments to these
        // fields do not change the values already passed.
        emailAdapter = new EmailListAdapter2(this, this, R.id.lv_emails, emails, preferredEmail, emailPreferredFlags);
        phoneAdapter = new PhoneAdapter2(this, this, R.id.lv_phone, phones, phoneCountryCodes, phoneTypes, preferredPhone, phonePreferredFlags);

        Intent intent = getIntent();

        contactId = intent.getStringExtra("contact_detail_id");
        emails.clear();
        // For an existing contact, loadContact fills the lists and sets up both list views. For a
        // new contact only the e-mail list is set up here, and the phone list gets its adapter the
        // first time onAddNewPhoneClicked runs.
        if (contactId != null) {
            loadContact(contactId);
        } else {
            // The seeded address is the preferred row, so emailCount becomes 1 and two more rows
            // may be added before the add button hides at maxEmails.
            emails.add(AppUtils.getEmailAddress(context));
            emailPreferredFlags.add(true);
            emailCount++;
            if (emails.size() != 0) {
                Log.e("phones", "i" + emails.toString());
                emailListView.setVisibility(View.VISIBLE);
                emailListView.setAdapter(emailAdapter);
                ListViewUtils.setListViewHeight(emailListView, emailAdapter);
                //if predefined list  of emails reached maximum limit
                if (emailCount >= maxEmails) {
                    emailButtonContainer.setVisibility(View.GONE);
                } else {
                    emailButtonContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Save checks emails, then phones, then social media, and stops at the first failure,
        // which shows its own toast; SaveContactClickListener then sends the contact information.
        TextView doneView = (TextView) toolbar.findViewById(R.id.tv_save);
        doneView.setOnClickListener(new SaveContactClickListener(this));
    }

    //validation functions
    final boolean validateSocialMedia() throws JSONException {
        JSONArray socialMediaDetails = new JSONArray();
        //iterate through all social media accounts
        for (Object accountObj : socialMediaAccounts) {
            JSONObject socialMediaDetail = (JSONObject) accountObj;
            // Constants 0 and 1 are the numbers loadContact uses for the twitter and skype
            // columns; those accounts are checked as names that must contain no space. Every other
            // constant has to pass AppUtils.validateUrl.
            int social_media_name = socialMediaDetail.getInt("social_media_constant");
            try {
                // An empty account contains no space, so for constants 0 and 1 it passes this test
                // and is caught by the empty check below. For other constants the URL check sees
                // the empty text first.
                if ((social_media_name == 0) || (social_media_name == 1)) {
                    //twitter or skype
                    if (!socialMediaDetail.get("social_media_account").toString().contains(" ")) {

                    } else {
                        //login not valid
                        NetworkUtils.showShortToast(context, getResources().getString(R.string.msg_social_media_validation));
                        return false;
                    }
                } else {
                    // When the URL check fails, this method returns false without showing a toast
                    // itself.
                    if (AppUtils.validateUrl(context, socialMediaDetail.get("social_media_account").toString())) {
                    } else {
                        //url not valid
                        return false;
                    }
                }
                // The check trims first, so an account of only spaces counts as empty. The first
                // failing row ends the loop, and later rows are not checked.
                if (socialMediaDetail.get("social_media_account").toString().trim().equals("")) {
                    NetworkUtils.showShortToast(context, getResources().getString(R.string.msg_social_media_empty));
                    return false;
                }
            } catch (Exception e) {
                // a failing entry is skipped
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Collects the accounts of one platform as objects with address and id, the same shape
     * addSocialMediaAccounts parses when loading. For example, two rows with constant 0 give a
     * two-element array; a constant with no rows gives an empty array.
     */
    public JSONArray getSocialMediaJson(int social_media_constant) throws JSONException {

        JSONArray socialMediaDetails = new JSONArray();

        for (Object accountObj : socialMediaAccounts) {
            JSONObject socialMediaDetail = (JSONObject) accountObj;

            if (socialMediaDetail.getInt("social_media_constant") == social_media_constant) {
                JSONObject addressJson = new JSONObject();
                addressJson.put("address", socialMediaDetail.get("social_media_account"));
                addressJson.put("id", socialMediaDetail.get("id"));
                socialMediaDetails.put(addressJson);
            }
        }

        return socialMediaDetails;
    }

    //add additional fields
    public void onAddNewMailClicked(View v) {
        Log.v("add new email" + emails, "-" + emailCount + "pos" + emailPreferredFlags);
        // Adds a blank row while emailCount is below maxEmails. With three rows already present,
        // nothing is appended and only the visibility check below runs.
        if (emailCount < maxEmails) {
            emails.add("");
            emailPreferredFlags.add(false);
            // Makes the first row preferred when no row is. With an empty list and a count of 0,
            // the new blank row's flag at index 0 becomes true.
            if (emailCount == 0 && !emailPreferredFlags.contains(true)) {
                emailPreferredFlags.set(0, true);
            }
            // The adapter is reattached here because onCreate sets it on the list only when an
            // e-mail row already exists. The height helper runs after the row is added, so it
            // measures the new contents.
            emailListView.setAdapter(emailAdapter);
            emailAdapter.notifyDataSetChanged();
            emailCount++;
            ListViewUtils.setListViewHeight(emailListView, emailAdapter);
        }
        // The == test hides the button exactly when the cap is reached. This method never pushes
        // the count beyond maxEmails.
        if (emailCount == maxEmails)
            emailButtonContainer.setVisibility(View.GONE);
    }

    public void onAddNewPhoneClicked(View v) {
        if (phoneCount < maxPhones) {
            phones.add("");
            // A new row starts with the placeholder country code from resources. validatePhones
            // refuses to save while any row still holds that placeholder, so the user has to pick
            // a real code.
            phoneCountryCodes.add(getResources().getString(R.string.tv_country_code_default));
            phoneTypes.add(getResources().getString(R.string.tv_phone_type_default));
            phonePreferredFlags.add(false);
            if (phoneCount == 0 && !phonePreferredFlags.contains(true)) {
                phonePreferredFlags.set(0, true);
            }
            phoneListView.setAdapter(phoneAdapter);
            phoneAdapter.notifyDataSetChanged();
            phoneCount++;
            ListViewUtils.setListViewHeight(phoneListView, phoneAdapter);
        }
        // With maxPhones at 5, the fifth added row hides the add button.
        if (phoneCount == maxPhones) phoneButtonContainer.setVisibility(View.GONE);
    }

    /**
     * Runs the same steps as onAddNewMailClicked: it appends a blank row to the e-mail lists, not
     * to socialMediaAccounts, under the same three-e-mail cap.
     */
    public void onAddNewTwitterClicked(View v) {
        if (emailCount < maxEmails) {
            emails.add("");
            emailPreferredFlags.add(false);

            if (emailCount == 0 && !emailPreferredFlags.contains(true)) {
                emailPreferredFlags.set(0, true);
            }
            emailListView.setAdapter(emailAdapter);
            emailAdapter.notifyDataSetChanged();
            emailCount++;
            ListViewUtils.setListViewHeight(emailListView, emailAdapter);
        }
        if (emailCount == maxEmails) emailButtonContainer.setVisibility(View.GONE);
    }

    //loading all countries
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the country lists on each resume gives showCountryDialog a fresh countryCodes
        // list to copy.
        loadCountries();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each TypedArray is recycled once here; after this nothing may read the icon arrays
        // through addSocialMediaAccounts or selectPage.
        socialMediaIcons.recycle();
        socialMediaGreyIcons.recycle();
    }

    //loading country name, dialog to pick a country code
    public void showCountryDialog(String tag, String[] cArray, String[] cNumbersArray) {
        // Rereading the preferences picks up any change saved since onCreate.
        countryName = prefs.getString("envoy_country_name", "102");
        countryCode = prefs.getString("envoy_country_code", "+91");
        // A one-element array so that the watcher it is handed can change the value even though
        // the local variable is final.
        final int[] count = {0};
        countryNames = new ArrayList(Arrays.asList(cArray));
        // The dialog's listeners get their own copy of the codes, so the positions they index stay
        // fixed while the dialog is open, even if loadCountries later replaces countryCodes.
        final ArrayList countryCodes1 = new ArrayList();
        countryCodes1.addAll(countryCodes);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        final EditText editText = new EditText(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(20, 0, 10, 0);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.et_contact_search));
        editText.setTextColor(getResources().getColor(R.color.colorAccent));
        editText.setHintTextColor(getResources().getColor(R.color.tv_primary_hint_color));
        editText.setTextSize(getResources().getInteger(R.integer.et_serach_text_size));
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
        final ListView listView2 = new ListView(this);
        LinearLayout innerLayout = new LinearLayout(this);
        // Only the country tag preselects a row. For other tags, selectedCountryIndex keeps
        // whatever value it last had.
        if (tag.equals(countryDialogTag)) {
            editText.setHint(getResources().getString(R.string.et_hint_search_country_code));


            try {
                // The text "+" alone means no code has been picked and selects the first row.
                // Otherwise the index is the position of the trimmed code in the copied list,
                // which is -1 when the code is not there.
                if ((countryCodeText.getText().toString()).equals("+"))
                    selectedCountryIndex = 0;
                else
                    selectedCountryIndex = countryCodes1.indexOf(countryCodeText.getText().toString().trim());

            } catch (Exception e) {
                // Any exception while reading the current code resets both stored preferences to
                // their defaults, and selectedCountryIndex keeps its previous value.
                prefsEditor.putString("envoy_country_code", "+91").apply();
                prefsEditor.putString("envoy_country_name", "102").apply();
            }
        }
        Log.v("ENVOY" + selectedCountryIndex, "=country" + countryName);
        editText.setTextSize(getResources().getInteger(R.integer.et_serach_hint_text_size));
        editText.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float scale = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding. At density 2.0, 10 dp gives (int) 20.5 = 20 px and
        // 20 dp gives 40 px; at density 1.5 they give 15 and 30 px.
        int padding_10dp = (int) (10 * scale + 0.5f);
        int padding_20dp = (int) (20 * scale + 0.5f);
        editText.setPadding(padding_10dp, padding_20dp, padding_20dp, padding_20dp);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        listView2.setDividerHeight(0);
        linearLayout.addView(editText);
        innerLayout.addView(linearLayout);
        innerLayout.addView(listView2);
        builder.setView(innerLayout);

        // The adapter receives the same index as setSelection, so the preselected row is both
        // highlighted and scrolled into view.
        listView2.setAdapter(new AlertListAdapter(this, countryNames, selectedCountryIndex));
        listView2.setSelection(selectedCountryIndex);
        // The item listener and the search watcher both work on countryCodes1, the copied codes,
        // so a picked or filtered row maps back to a code by position in that copy.
        listView2.setOnItemClickListener(new CountryItemClickListener5(this, countryCodes1, tag));
        editText.addTextChangedListener(new CountrySearchWatcher(this, count, editText, countryCodes1, cArray, listView2));
        countryDialog = builder.show();
        // The builder sets no buttons, and the negative button view is hidden after show, which is
        // the point where the dialog's buttons exist.
        countryDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
    }

    private void loadCountries() {
        ArrayList names = new ArrayList();
        ArrayList labels = new ArrayList();
        ArrayList ids = new ArrayList();
        countryCodes = new ArrayList();
        // The whole statement is passed in the selection argument with a null projection; how it
        // is run is up to the provider behind CountryUri.
        Cursor cursor = getContentResolver().query(
                DatabaseContract.CountryUri.uri,
                null,
                "SELECT * FROM country",
                null, null);
        // With a null cursor, all three lists stay empty, so the picker opens with no rows.
        if (cursor != null) {
            countryCodes.clear();
            names.clear();
            ids.clear();
            labels.clear();
            while (cursor.moveToNext()) {
                String country_name = cursor.getString(cursor.getColumnIndex("country_name"));
                names.add(cursor.getString(cursor.getColumnIndex("country_name")));
                ids.add(cursor.getString(cursor.getColumnIndex("country_id")));
                String code = cursor.getString(cursor.getColumnIndex("country_code"));
                countryCodes.add(code);
                // Each label joins the name and code; a name Peru with code +51 gives "Peru
                // (+51)".
                String label = country_name + " (" + code + ")";
                labels.add(label);
            }
            cursor.close();
        }
        // countryNameArray holds these labels, not bare names. The labels, countryIdArray and
        // countryCodes share one index per country row, in cursor order.
        countryNameArray = (String[]) labels.toArray(new String[labels.size()]);
        countryIdArray = (String[]) ids.toArray(new String[ids.size()]);
    }

    /**
     * Builds one object per phone row with number as code-dash-number and the row's type.
     * phoneCountryCodes and phoneTypes must be at least as long as phones, which the paired
     * appends keep true.
     */
    JSONArray buildPhoneJson() throws JSONException {

        String[] numbers = new String[phones.size()];
        String[] countryCodes = new String[phoneCountryCodes.size()];
        String[] phoneTypes1 = new String[phoneTypes.size()];
        JSONArray phoneArray = new JSONArray();
        for (int i = 0; i < phones.size(); i++) {
            countryCodes[i] = (String) phoneCountryCodes.get(i);
            JSONObject phoneJson = new JSONObject();
            String code = countryCodes[i].toString();
            // The plus is removed, so code +91 with number 98765 gives "91-98765". saveContact
            // splits this text at the first dash.
            code = code.replace("+", "");
            phoneJson.put("number", code + "-" + ((String) phones.get(i)));
            phoneJson.put("type", phoneTypes.get(i));
            numbers[i] = (String) phones.get(i);
            phoneArray.put(phoneJson);
        }

        return phoneArray;
    }

    final JSONArray buildEmailJson() throws JSONException {
        Log.v("emailList", "-" + emails.toString());
        JSONArray emailArray = new JSONArray();
        String[] emails2 = new String[emails.size()];
        for (int i = 0; i < emails.size(); i++) {
            JSONObject emailJson = new JSONObject();
            // A row keeps its server id only if its current text is a key from loadContact. An
            // edited address, or one added in this screen, goes out with address alone.
            if (emailIds.containsKey(emails.get(i)))
                emailJson.put("id", emailIds.get(emails.get(i)));
            emailJson.put("address", emails.get(i));
            emails2[i] = (String) emails.get(i);
            Log.v("emails", "=" + emails2[i]);
            emailArray.put(emailJson);
        }
        return emailArray;
    }

    //if any of emails contains invalid email format return false
    final boolean validateEmails() {
        for (int i = 0; i < emails.size(); i++) {
            // Trimming means a row of only spaces counts as empty. The first failing row shows one
            // toast and stops all checks.
            if (emails.get(i).toString().trim().equals("")) {
                NetworkUtils.showShortToast(this, getString(R.string.msg_email_empty));
                return false;
            }
            //check e mail
            if (!Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$")
                    .matcher((CharSequence) emails.get(i)).matches()) {
                NetworkUtils.showShortToast(this, getString(R.string.msg_email_invalid));
                return false;
            }
            // check for duplicate mail
            Set<String> emailsHashSet = new HashSet<String>();
            for (Object email : emails) {
                if (!emailsHashSet.add((String) email)) {
                    NetworkUtils.showShortToast(context, getResources().getString(R.string.msg_duplicate_email));
                    return false;
                }
            }
        }
        return true;
    }

    //if any of phone contains invalid  contact number format return false
    final boolean validatePhones() {
        for (int indexPhoneNumber = 0; indexPhoneNumber < phones.size(); indexPhoneNumber++) {
            // The test is an exact match on "", so a number of only spaces passes this check. An
            // empty phone list returns true.
            if (phones.get(indexPhoneNumber).equals("")) {
                NetworkUtils.showShortToast(this, getString(R.string.msg_phone_number_empty));
                return false;
            }
            // Checks every row's code, not only this one. Any row still on the placeholder fails
            // the whole save, even if this row is complete.
            if (phoneCountryCodes.contains(getResources().getString(R.string.tv_country_code_default))) {
                NetworkUtils.showShortToast(this, getString(R.string.msg_country_code));
                return false;
            }
            // The limit counts characters in the stored text, so 16 digits fail, and spaces or
            // symbols in the text count toward the 15.
            if (((String) phones.get(indexPhoneNumber)).length() > 15) {
                NetworkUtils.showShortToast(this, getString(R.string.msg_phone_exceeds_limit));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onSuccessWithCode(JSONObject response, int metadata) {
    }

    @Override
    public void onUpdate(JSONObject jsonObject, int metadata) throws JSONException {
        progressBar.setVisibility(View.INVISIBLE);
        // A created contact: saveContact inserts its row under the id the server returned while
        // contactId is still null; the e-mail task then stores the e-mails under that id.
        String createdContactId = jsonObject.get("contact_detail_id").toString();
        saveContact(createdContactId, jsonObject);
        // contactId is set only after saveContact returns. saveContact has already called
        // onBackPressed by then, so the e-mail task starts while the activity is finishing.
        contactId = createdContactId;
        // The background task and the local database write both use this same JSON object.
        new SaveEmailsTask(this, jsonObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDelete(JSONObject jsonObject, int metadata) {
        progressBar.setVisibility(View.INVISIBLE);
        // Here the task starts before the local write. Passing null makes saveContact fall back to
        // the contactId field, so the existing contact row is updated.
        new SaveEmailsTask(this, jsonObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        saveContact(null, jsonObject);
    }

    @Override
    public void onCancel(JSONObject response, int metadata) {
    }

    @Override
    public void onFailure(JSONObject response, String message, int metadata) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onError(String message) {
        // Errors are acted on only while saving is true, so an error that arrives after
        // saveContact has cleared the flag is ignored.
        if (saving) {
            saving = false;
            progressDialog.cancel();
            progressBar.setVisibility(View.INVISIBLE);
            NetworkUtils.showShortToast(context, message);
        }
    }

    private void saveContact(String contactId1, JSONObject contactJson) {
        // A null argument falls back to the contactId field.
        contactId1 = contactId1 != null ? contactId1 : contactId;
        ContentValues values = new ContentValues();
        try {
            // If the reply has no linkedin_id key, values stays empty. If a later key is missing,
            // the JSONException leaves only the columns put before it.
            if (contactJson.has("linkedin_id")) {
                values.put("linkedin_id", (contactJson.getJSONArray("linkedin_id")).toString());
                values.put("facebook_id", (contactJson.getJSONArray("facebook_id")).toString());
                values.put("instagram_id", (contactJson.getJSONArray("instagram_id")).toString());
                values.put("twitter_address", (contactJson.getJSONArray("twitter_id")).toString());
                values.put("skype_user_id", (contactJson.getJSONArray("skype_id")).toString());
                values.put("pinterest_id", contactJson.getJSONArray("pinterest_id").toString());
                values.put("googleplus_id", contactJson.getJSONArray("googleplus_id").toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
            // The contact's phone rows are deleted before the new set is built, so each save
            // replaces the stored phones with the screen's current list. If a JSONException ends
            // the block below early, only the rows inserted before it remain.
            getContentResolver().delete(DatabaseContract.PhoneUri.uri, "contact_id = ?", new String[]{contactId1});
        try {

            ContentValues contentValues = new ContentValues();
            JSONArray phoneArray = new JSONArray();
            // The phones come from the screen's lists through buildPhoneJson, not from the reply
            // passed in.
            phoneArray = buildPhoneJson();
            if (phoneArray.length() != 0) {
                int count = phoneArray.length();

                for (int i = 0; i < count; i++) {
                    JSONObject phoneNumberDetails = new JSONObject();
                    phoneNumberDetails = phoneArray.getJSONObject(i);
                    Log.v("type", "=" + phoneNumberDetails.getString("type"));
                    // This undoes the "code-number" format from buildPhoneJson at its first dash.
                    // Element 0 is the code and element 1 is the rest of the number.
                    String[] codes = phoneNumberDetails.getString("number").split("-", 2);
                    if (codes.length != 0) {
                        Log.e("codes", "" + codes[1]);
                        // Splitting with a limit of 2 keeps any further dashes in the number:
                        // "91-987-65" gives code 91 and number 987-65. Because buildPhoneJson
                        // always writes a dash, element 1 exists.
                        String code1 = codes[0];
                        String number1 = codes[1];
                        Log.v("number" + number1, "code" + code1);
                        contentValues.put("phone_number", number1);
                        // The plus was already removed in buildPhoneJson, so the code is stored as
                        // digits only, for example 91.
                        code1 = code1.replace("+", "/");
                        contentValues.put("country_code", code1);
                        // One ContentValues is reused for every insert. Each row rewrites all five
                        // keys, so no value from the previous row carries over.
                        contentValues.put("contact_id", contactId1);
                        contentValues.put("type", phoneNumberDetails.getString("type"));
                            Log.e("prefered" + number1, "" + preferredPhone);
                            // Only the number text is compared, without the country code. Two rows
                            // with the same number under different codes would both be marked
                            // preferred.
                            if (preferredPhone != null && (preferredPhone.trim()).equals(number1.trim()))
                                contentValues.put("is_prefered", true);
                            else
                                contentValues.put("is_prefered", false);
                        Log.e("phone Insert", "=");
                            getContentResolver().insert(DatabaseContract.PhoneUri.uri, contentValues);
                    }
                }
            }

            // The contactId field, not the argument, decides between insert and update. onUpdate
            // relies on this by assigning the field only after this call.
            if (contactId == null) {
                values.put("contact_detail_id", contactId1);
                getContentResolver().insert(DatabaseContract.ContactInformationUri.uri, values);
            } else {
                getContentResolver().update(DatabaseContract.ContactInformationUri.uri, values, "contact_detail_id = ?", new String[]{contactId});
            }
        } catch (JSONException e) {

        }
        // This tear-down runs after both JSON blocks, whether or not a JSONException was caught,
        // and it leaves the screen.
        saving = false;
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        onBackPressed();

    }

    /**
     * Preferred e-mail and preferred phone are grouped to at most one row per contact, while the
     * non-preferred ones keep every row, so the joins multiply. Two non-preferred e-mails and
     * three non-preferred phones give 2 × 3 = 6 result rows, and the contains checks below keep
     * each value only once.
     */
    private void loadContact(String contactId1) {
        Cursor cursor = getContentResolver().query(
                DatabaseContract.ContactInformationUri.uri,
                null,
                "SELECT * FROM contact_information AS c LEFT JOIN ( SELECT contact_id AS prefered_contact_id, email_id AS prefered_email_id, mail_id AS prefered_mail_id FROM email WHERE is_prefered = 1  GROUP BY contact_id) AS e ON c.contact_detail_id = e.prefered_contact_id  LEFT JOIN ( SELECT mail_id, contact_id AS non_prefered_contact_id, email_id AS non_prefered_email_id FROM email WHERE is_prefered = 0 ) AS e1 ON c.contact_detail_id = e1.non_prefered_contact_id LEFT JOIN ( SELECT contact_id AS phone_id, phone_number AS prefered_phone_number, type AS prefered_phone_number_type, country_code AS prefered_country_code FROM phone WHERE is_prefered = 1  GROUP BY contact_id) AS p ON c.contact_detail_id = p.phone_id  LEFT JOIN ( SELECT contact_id AS non_preferd_phone_id, phone_number AS non_prefered_phone_number, type AS non_prefered_phone_number_type, country_code AS non_prefered_country_code FROM phone WHERE is_prefered = 0 ) AS p1 ON c.contact_detail_id = p1.non_preferd_phone_id WHERE  c. contact_detail_id =?",
                new String[]{contactId1},
                null);
        // Reads from cursor without a null check, and every result row repeats the same contact
        // columns.
        while (cursor.moveToNext()) {
            JSONArray skypeArray = new JSONArray();
            JSONArray googlePlusArray = new JSONArray();
            JSONArray twitterArray = new JSONArray();
            JSONArray linkedInArray = new JSONArray();
            JSONArray pinterestArray = new JSONArray();
            JSONArray instagramArray = new JSONArray();
            JSONArray faceBookArray = new JSONArray();

            try {
                // A column counts as absent when it is null, empty or the literal text null;
                // otherwise its text must parse as a JSON array. A parse failure keeps the arrays
                // already parsed and leaves the rest empty.
                skypeArray = cursor.getString(cursor.getColumnIndex("skype_user_id")) != null && !cursor.getString(cursor.getColumnIndex("skype_user_id")).equals("") && !cursor.getString(cursor.getColumnIndex("skype_user_id")).equals("null") ? new JSONArray(cursor.getString(cursor.getColumnIndex("skype_user_id"))) : skypeArray;
                googlePlusArray = cursor.getString(cursor.getColumnIndex("googleplus_id")) != null && !cursor.getString(cursor.getColumnIndex("googleplus_id")).equals("") && !cursor.getString(cursor.getColumnIndex("googleplus_id")).equals("null") ? new JSONArray(cursor.getString(cursor.getColumnIndex("googleplus_id"))) : googlePlusArray;
                twitterArray = cursor.getString(cursor.getColumnIndex("twitter_address")) != null && !cursor.getString(cursor.getColumnIndex("twitter_address")).equals("") && !cursor.getString(cursor.getColumnIndex("twitter_address")).equals("null") ? new JSONArray(cursor.getString(cursor.getColumnIndex("twitter_address"))) : twitterArray;
                linkedInArray = cursor.getString(cursor.getColumnIndex("linkedin_id")) != null && !cursor.getString(cursor.getColumnIndex("linkedin_id")).equals("") && !cursor.getString(cursor.getColumnIndex("linkedin_id")).equals("null") ? new JSONArray(cursor.getString(cursor.getColumnIndex("linkedin_id"))) : linkedInArray;
                pinterestArray = cursor.getString(cursor.getColumnIndex("pinterest_id")) != null && !cursor.getString(cursor.getColumnIndex("pinterest_id")).equals("") && !cursor.getString(cursor.getColumnIndex("pinterest_id")).equals("null") ? new JSONArray(cursor.getString(cursor.getColumnIndex("pinterest_id"))) : pinterestArray;
                instagramArray = cursor.getString(cursor.getColumnIndex("instagram_id")) != null && !cursor.getString(cursor.getColumnIndex("instagram_id")).equals("") && !cursor.getString(cursor.getColumnIndex("instagram_id")).equals("null") ? new JSONArray(cursor.getString(cursor.getColumnIndex("instagram_id"))) : instagramArray;
                faceBookArray = cursor.getString(cursor.getColumnIndex("facebook_id")) != null && !cursor.getString(cursor.getColumnIndex("facebook_id")).equals("") && !cursor.getString(cursor.getColumnIndex("facebook_id")).equals("null") ? new JSONArray(cursor.getString(cursor.getColumnIndex("facebook_id"))) : faceBookArray;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Clearing on each result row means the accounts are rebuilt from scratch per row.
            // Because every row carries the same contact columns, the final list holds each stored
            // account once.
            socialMediaAccounts.clear();
            // Each column's number is also the index into the name and icon arrays. One try wraps
            // all seven calls, so an exception for one platform skips all platforms after it.
            try {
                if ((skypeArray.length() > 0))
                    addSocialMediaAccounts(1, skypeArray);
                if ((googlePlusArray.length() > 0))
                    addSocialMediaAccounts(2, googlePlusArray);
                if ((twitterArray.length() > 0))
                    addSocialMediaAccounts(0, twitterArray);
                if ((linkedInArray.length() > 0))
                    addSocialMediaAccounts(5, linkedInArray);
                if ((pinterestArray.length() > 0))
                    addSocialMediaAccounts(6, pinterestArray);
                if ((instagramArray.length() > 0))
                    addSocialMediaAccounts(4, instagramArray);
                if ((faceBookArray.length() > 0))
                    addSocialMediaAccounts(3, faceBookArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String nonPreferredEmail = cursor.getString(cursor.getColumnIndex("non_prefered_email_id")) != null && !cursor.getString(cursor.getColumnIndex("non_prefered_email_id")).equals("") && !cursor.getString(cursor.getColumnIndex("non_prefered_email_id")).equals("null") ? cursor.getString(cursor.getColumnIndex("non_prefered_email_id")) : "";
            // When this row has no preferred value, the previous one is kept, so a value found in
            // any row stays in place for the later rows.
            preferredEmail = cursor.getString(cursor.getColumnIndex("prefered_email_id")) != null && !cursor.getString(cursor.getColumnIndex("prefered_email_id")).equals("") && !cursor.getString(cursor.getColumnIndex("prefered_email_id")).equals("null") ? cursor.getString(cursor.getColumnIndex("prefered_email_id")) : preferredEmail;
            preferredPhone = cursor.getString(cursor.getColumnIndex("prefered_phone_number")) != null && !cursor.getString(cursor.getColumnIndex("prefered_phone_number")).equals("") && !cursor.getString(cursor.getColumnIndex("prefered_phone_number")).equals("null") ? cursor.getString(cursor.getColumnIndex("prefered_phone_number")) : preferredPhone;
            String preferredPhoneType1 = cursor.getString(cursor.getColumnIndex("prefered_phone_number_type")) != null && !cursor.getString(cursor.getColumnIndex("prefered_phone_number_type")).equals("") && !cursor.getString(cursor.getColumnIndex("prefered_phone_number_type")).equals("null") ? cursor.getString(cursor.getColumnIndex("prefered_phone_number_type")) : "";
            String nonPreferredPhoneType = cursor.getString(cursor.getColumnIndex("non_prefered_phone_number_type")) != null && !cursor.getString(cursor.getColumnIndex("non_prefered_phone_number_type")).equals("") && !cursor.getString(cursor.getColumnIndex("non_prefered_phone_number_type")).equals("null") ? cursor.getString(cursor.getColumnIndex("non_prefered_phone_number_type")) : "";
            String nonPreferredPhone = cursor.getString(cursor.getColumnIndex("non_prefered_phone_number")) != null && !cursor.getString(cursor.getColumnIndex("non_prefered_phone_number")).equals("") && !cursor.getString(cursor.getColumnIndex("non_prefered_phone_number")).equals("null") ? cursor.getString(cursor.getColumnIndex("non_prefered_phone_number")) : "";
            String nonPreferredCoutryCode = cursor.getString(cursor.getColumnIndex("non_prefered_country_code")) != null && !cursor.getString(cursor.getColumnIndex("non_prefered_country_code")).equals("") && !cursor.getString(cursor.getColumnIndex("non_prefered_country_code")).equals("null") ? cursor.getString(cursor.getColumnIndex("non_prefered_country_code")) : "";
            String preferredCoutryCode = cursor.getString(cursor.getColumnIndex("prefered_country_code")) != null && !cursor.getString(cursor.getColumnIndex("prefered_country_code")).equals("") && !cursor.getString(cursor.getColumnIndex("prefered_country_code")).equals("null") ? cursor.getString(cursor.getColumnIndex("prefered_country_code")) : "";

            String mailId = cursor.getString(cursor.getColumnIndex("mail_id")) != null && !cursor.getString(cursor.getColumnIndex("mail_id")).equals("") && !cursor.getString(cursor.getColumnIndex("mail_id")).equals("null") ? cursor.getString(cursor.getColumnIndex("mail_id")) : "";
            String preferredMailId = cursor.getString(cursor.getColumnIndex("prefered_mail_id")) != null && !cursor.getString(cursor.getColumnIndex("prefered_mail_id")).equals("") && !cursor.getString(cursor.getColumnIndex("prefered_mail_id")).equals("null") ? cursor.getString(cursor.getColumnIndex("prefered_mail_id")) : "";


            // The contains check stops the repeated join rows from adding the same address again.
            // Each added row records its mail id in emailIds for buildEmailJson.
            if (preferredEmail != null && !emails.contains(preferredEmail)) {
                emails.add(preferredEmail);
                emailCount++;
                emailPreferredFlags.add(true);
                emailIds.put(preferredEmail, preferredMailId);
            }
            if (!nonPreferredEmail.equals("") && !emails.contains(nonPreferredEmail)) {
                Log.v("maill", "=" + nonPreferredEmail);

                emails.add(nonPreferredEmail);
                emailCount++;
                emailPreferredFlags.add(false);
                emailIds.put(nonPreferredEmail, mailId);
            }
            // Each phone added appends to all four parallel lists, keeping their indexes aligned.
            if (preferredPhone != null && !phones.contains(preferredPhone)) {
                Log.v("mPreferedPhone", "=" + preferredPhone);

                phones.add(preferredPhone);
                phoneCountryCodes.add(preferredCoutryCode);
                phoneTypes.add(preferredPhoneType1);
                phoneCount++;
                phonePreferredFlags.add(true);
            }
            if (!nonPreferredPhone.equals("") && !phones.contains(nonPreferredPhone)) {

                phones.add(nonPreferredPhone);
                Log.v("mNonPreferedPhone", "=" + nonPreferredPhone);
                phoneCountryCodes.add(nonPreferredCoutryCode);
                phoneTypes.add(nonPreferredPhoneType);
                phoneCount++;
                phonePreferredFlags.add(false);
            }
        }
        cursor.close();
        Log.e("phone", "i" + emails.toString());
        // With no stored e-mails, the list view and add button keep their layout defaults; the
        // same holds for phones below.
        if (emails.size() != 0) {
            Log.e("phones", "i" + emails.toString());
            emailListView.setVisibility(View.VISIBLE);
            emailListView.setAdapter(emailAdapter);
            ListViewUtils.setListViewHeight(emailListView, emailAdapter);
            //if predefined list  of emails reached maximum limit
            if (emailCount >= maxEmails) {
                emailButtonContainer.setVisibility(View.GONE);
            } else {
                emailButtonContainer.setVisibility(View.VISIBLE);
            }

        }
        if (phones.size() != 0) {
            phoneListView.setVisibility(View.VISIBLE);
            phoneListView.setAdapter(phoneAdapter);
            ListViewUtils.setListViewHeight(phoneListView, phoneAdapter);
            // A contact with five or more stored phones opens with the add button hidden.
            if (phoneCount < maxPhones) {
                phoneButtonContainer.setVisibility(View.VISIBLE);
            } else {
                phoneButtonContainer.setVisibility(View.GONE);
            }
        }
    }

    //add fields to social media list
    public void addSocialMediaAccounts(int socialMediaConstant, JSONArray input) throws JSONException {
        // Each entry must have address and id keys. A missing key throws out of this method,
        // leaving the rows already appended in the list without refreshing the adapter.
        for (int i = 0; i < input.length(); i++) {
            String address = input.getJSONObject(i).getString("address");
            String id = input.getJSONObject(i).getString("id");
            JSONObject socialMediaRowItem = new JSONObject();
            Log.e("account", "=" + address);
            try {
                // The constant is used directly as an index. getResourceId returns -1 when no
                // resource is at that position, and the names array must have an entry at that
                // index.
                socialMediaRowItem.put("social_media_image_grey", socialMediaGreyIcons.getResourceId(socialMediaConstant, -1));
                socialMediaRowItem.put("social_media_name", socialMediaNames[socialMediaConstant]);
                socialMediaRowItem.put("social_media_account", address);
                socialMediaRowItem.put("social_media_constant", socialMediaConstant);
                socialMediaRowItem.put("id", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            socialMediaAccounts.add(socialMediaRowItem);
        }
        socialMediaAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeight(socialMediaListView, socialMediaAdapter);
    }

    public void onSocialMediaClicked(View v) {
        // The dialog gets the platform names and colour icons by the same index and is given this
        // activity, which implements selectPage.
        AppPickerDialog socialMediaDialog = new AppPickerDialog(this, socialMediaNames, socialMediaIcons);
        socialMediaDialog.show();
    }

    @Override
    public void selectPage(int socialMediaName) {

        // The new row starts with an empty account and id. validateSocialMedia blocks the save
        // until the user fills it in.
        JSONObject socialMediaRowItem = new JSONObject();
        try {
            socialMediaRowItem.put("social_media_image_grey", socialMediaGreyIcons.getResourceId(socialMediaName, -1));
            socialMediaRowItem.put("social_media_name", socialMediaNames[socialMediaName]);
            socialMediaRowItem.put("social_media_account", "");
            socialMediaRowItem.put("id", "");
            socialMediaRowItem.put("social_media_constant", socialMediaName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socialMediaAccounts.add(socialMediaRowItem);
        Log.e("SocialMediaAccounts---", "" + socialMediaAccounts);
        ListViewUtils.setListViewHeight(socialMediaListView, socialMediaAdapter);
        socialMediaAdapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition has to follow finish for the slide animation to apply to this
        // exit.
        this.finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
