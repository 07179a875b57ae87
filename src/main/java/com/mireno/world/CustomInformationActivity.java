/*
 * Lets the user edit the stored extra details of one contact: e-mail addresses, phone numbers,
 * social media accounts, a nick name and a note. onCreate builds the adapters over shared lists
 * and, when the intent carries a user id, loadContact fills those lists from the JSON columns of
 * the matching contact row. onAddNewMailClicked and onAddNewPhoneClicked append blank rows up to
 * maxEmails and maxPhones, and selectPage appends blank social media accounts. onResume reloads
 * the country table that the country picker dialog reads. When onDelete fires, saveContact clears
 * the contact's e-mail and phone rows, writes the lists back as JSON and closes the screen.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mireno.world.provider.ContactUri;
import com.mireno.world.provider.CountryUri;
import com.mireno.world.provider.EmailUri;
import com.mireno.world.provider.PhoneUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the ApiCallback methods, only onDelete and onError do any work here; SharePageSelectable
 * supplies selectPage, which appends a blank social media account for the chosen position.
 */
public class CustomInformationActivity extends BaseActivity implements ApiCallback, SharePageSelectable {

    /**
     * Rows added so far by loadContact and the add handlers; the add handlers stop adding once
     * these reach maxEmails or maxPhones.
     */
    int emailCount = 0, phoneCount = 0;
    static int sessionCount = 1;
    /**
     * Preference file holding the chosen country name and code; showCountryPicker rereads it and
     * writes the defaults back through prefsEditor when it cannot work out the selected code.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private String countryName;
    /**
     * contactDetailId is the contact_id of the last row loadContact read, aliased as
     * contact_detail_id in its query; saveContact deletes and updates by it, and it stays null
     * when no user id was passed or no row matched.
     */
    String countryCode, contactDetailId;
    /**
     * Dial codes from the country table, rebuilt by loadCountries on every onResume;
     * showCountryPicker copies this list, so it must be loaded before the picker opens.
     */
    ArrayList countryCodes;
    SocialMediaAdapter6 socialMediaAdapter;
    /**
     * saveContact reads emailInputs, phoneLabels, phoneInputs and the check box lists by the same
     * index, so entry i of each must belong to the same row.
     */
    List emailViews, phoneCheckBoxes, phoneLabels, emailInputs, phoneInputs;
    ListView emailList, phoneList, socialMediaList;
    LinearLayout emailButtonContainer, phoneButtonContainer;
    /**
     * Entry i of phoneNumbers, phoneCountryCodes and phoneTypes describes one phone, so every add
     * appends to all three; socialMediaAccounts holds one JSONObject per account, keyed by
     * social_media_constant.
     */
    ArrayList emails, phoneNumbers, phoneCountryCodes, phoneTypes, socialMediaAccounts, filteredCountries;
    PhoneListAdapter phoneAdapter;
    EmailListAdapter3 emailAdapter;
    Context context;
    /**
     * Row caps: once emailCount or phoneCount reaches its cap, the matching add button container
     * is hidden.
     */
    int maxEmails = 3, maxPhones = 5;
    TextView countryCodeText;
    List emailCheckBoxes, phoneViews;
    /**
     * showCountryPicker treats a countryType equal to this key as a dial code search and
     * preselects the code shown in countryCodeText.
     */
    String countryCodeKey = "CC";
    AlertDialog countrySearchDialog = null;
    /**
     * Filled by loadCountries in table order, so index i here matches index i of countryCodes;
     * each name entry reads as the country name followed by its code in brackets.
     */
    String[] countryNameArray = new String[]{},
            countryIdArray = new String[]{};
    /**
     * The local list called countryId in loadCountries shadows this field, so that method leaves
     * the field unchanged.
     */
    String countryId = null, defaultPhoneCode = null;
    boolean emailsEnabled = false, phonesEnabled = false;
    /**
     * Boolean flags parallel to emails and phoneNumbers; loadContact adds false for each loaded
     * row, and the add handlers set index 0 to true when the first row is added and no row is
     * flagged yet.
     */
    private ArrayList emailPreferred, phonePreferred;
    /**
     * onError and saveContact both hide these once the request ends.
     */
    Dialog progressDialog;
    ProgressBar progressBar;
    private String userId = null;
    /**
     * The names and both image arrays are indexed by the same social media constant that
     * getAccountsByType filters on; onDestroy recycles the TypedArrays.
     */
    private String[] socialMediaNames;
    private TypedArray socialMediaImages, socialMediaGreyImages;

    EditText nickNameField, noteField;
    /**
     * Row that the country picker highlights and scrolls to; indexOf leaves it at -1 when the
     * shown code is not in the list.
     */
    int selectedCountryIndex = 0;
    boolean dirty = false;
    /**
     * The e-mail ticked as preferred in the list (EmailPreferredClickListener), or null.
     */
    String preferredEmail;
    /**
     * The phone number ticked as preferred in the list (SelectionToggleListener), or null.
     */
    String preferredPhone;
    /**
     * Request id of the contact update; its reply comes back through onDelete.
     */
    static final int updateContactRequest = 1;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or those calls return null.
        setContentView(R.layout.activity_custom_information);
        context = this;
        prefs = getSharedPreferences(
                "envoy_country_pref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // These defaults apply only when the preference file has no stored value yet.
        countryName = prefs.getString("envoy_country_name",
                "102");
        countryCode = prefs.getString("envoy_country_code",
                "+91");
        emailList = (ListView) findViewById(R.id.lv_emails);
        phoneList = (ListView) findViewById(R.id.lv_phone);
        socialMediaList = (ListView) findViewById(R.id.lv_socialMedia);
        nickNameField = (EditText) findViewById(R.id.et_nickName);
        noteField = (EditText) findViewById(R.id.et_note);
        phoneInputs = new ArrayList();
        emailInputs = new ArrayList();
        emailViews = new ArrayList();
        phoneCheckBoxes = new ArrayList();
        phoneLabels = new ArrayList();
        emailCheckBoxes = new ArrayList();
        emailButtonContainer = (LinearLayout) findViewById(R.id.ll_emailButtonContainer);
        phoneButtonContainer = (LinearLayout) findViewById(R.id.ll_addphoneContainer);
        phoneTypes = new ArrayList();
        phoneCountryCodes = new ArrayList();
        emails = new ArrayList();
        phoneNumbers = new ArrayList();
        emailPreferred = new ArrayList();
        phonePreferred = new ArrayList();
        socialMediaNames = getResources().getStringArray(R.array.array_social_media_names);
        socialMediaImages = getResources().obtainTypedArray(R.array.array_social_media_images);
        socialMediaAccounts = new ArrayList();
        socialMediaGreyImages = getResources().obtainTypedArray(R.array.array_social_media_images_grey);
        // Built over the socialMediaAccounts list itself, so appends made in
        // addSocialMediaAccounts and selectPage show up after notifyDataSetChanged.
        socialMediaAdapter = new SocialMediaAdapter6(this, context, R.id.lv_emails, socialMediaAccounts);
        socialMediaList.setAdapter(socialMediaAdapter);
        emailCheckBoxes = new ArrayList();
        phoneLabels = new ArrayList();
        phoneViews = new ArrayList();
        toolbar = (Toolbar) findViewById(R.id.tb_customInfo);
        setSupportActionBar(toolbar);
        progressBar = (ProgressBar) findViewById(R.id.pb_progressProfile);
        // Full panel dialog that the back key cannot dismiss; onError and saveContact close it
        // with cancel.
        progressDialog = new Dialog(context, android.R.style.Theme_Panel);
        progressDialog.setCancelable(false);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.tv_title);
        titleTextView.setText(R.string.title_activity_custom_information);
        /**
         * Email and phone adapters backed by the activity's lists
         */
        emailAdapter = new EmailListAdapter3(this, this, R.id.lv_emails, emails, countryId, emailPreferred);
        // defaultPhoneCode and countryId are still null here, and the adapters keep these values,
        // not any later reassignment of the fields.
        phoneAdapter = new PhoneListAdapter(this, this, R.id.lv_phone, phoneNumbers, phoneCountryCodes, phoneTypes, defaultPhoneCode, phonePreferred);
        /**
         * Loads the contact of the user id passed in the intent
         */
        userId = getIntent().getStringExtra("user_id");
        emails.clear();
        if (userId != null) {
            loadContact(userId);
        }

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new BackButtonClickListener4(this));
        TextView saveTextview = (TextView) toolbar.findViewById(R.id.tv_save);
        saveTextview.setOnClickListener(new SaveProfileClickListener(this));
        noteField.addTextChangedListener(new NoteTextWatcher(this));
        nickNameField.addTextChangedListener(new NickNameTextWatcher(this));
    }

    /*******
     * Gets the account names of the given social media type
     *
     * @param type
     ******/
    public JSONArray getAccountsByType(int type) throws JSONException {
        // Collects the account strings of every entry whose social_media_constant equals type, in
        // list order; for example, two entries with constant 3 give a two-item array. saveContact
        // calls this once per column, for constants 0 through 6. An entry that lacks the constant
        // key makes getInt throw.
        JSONArray array = new JSONArray();
        for (JSONObject account : (ArrayList<JSONObject>) socialMediaAccounts) {
            if (account.getInt("social_media_constant") == type)
                array.put(account.get("social_media_account"));
        }
        return array;
    }
    /******
     * validates the social media accounts
     *****/
    final boolean validateSocialMedia() throws JSONException {
        // Checks every account in list order and stops at the first bad one with a toast; an empty
        // list passes.
        JSONArray accounts = new JSONArray();
        for (JSONObject details : (ArrayList<JSONObject>) socialMediaAccounts) {
            // getInt runs outside the try, so an entry without a constant throws to the caller
            // instead of being skipped.
            int type = details.getInt("social_media_constant");
            try {
                switch (type) {
                    // Constants 0 and 1 are written to twitter_address and skype_id_user in
                    // saveContact; they are rejected if they contain a space, while every other
                    // constant must pass AppUtils.validateUrl.
                    case 0:
                    case 1:
                        String email = details.get("social_media_account").toString();
                        if (email.contains(" ")) {
                            NetworkUtils.showShortToast(context, getResources().getString(R.string.msg_social_media_validation));
                            return false;
                        }
                        break;
                    default:
                        if (!AppUtils.validateUrl(context, details.get("social_media_account").toString())) {
                            return false;
                        }
                }
                // Emptiness is tested after the type check: an empty string under constant 0 or 1
                // passes the space test and is caught here, as with a blank row just added by
                // selectPage for position 1.
                if (details.get("social_media_account").toString().trim().equals("")) {
                    NetworkUtils.showShortToast(context, getResources().getString(R.string.msg_social_media_empty));
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
    /****
     * Adds new email edit text
     *****/
    public void onAddNewMailClicked(View view) {
        /**
         * Adds an empty email row; the first row is marked preferred when no
         * row is preferred yet
         */
        Log.v("add new email" + emails, "-" + emailCount + "pos" + emailPreferred);
        // A blank row is appended only while under the cap. From an empty list, emails becomes
        // [""], emailPreferred [true] and emailCount 1. After loadContact has read two addresses,
        // emailCount is 2, so the new row stays unpreferred.
        if (emailCount < maxEmails) {
            emails.add("");
            emailPreferred.add(false);
            if (emailCount == 0 && !emailPreferred.contains(true))
                emailPreferred.set(0, true);
            // setAdapter runs on each add because loadContact attaches the adapter only when it
            // loaded at least one address.
            emailList.setAdapter(emailAdapter);
            emailAdapter.notifyDataSetChanged();
            emailCount++;
            // Recomputes the list height from the adapter once the new row is in.
            ListViewHelper.setListViewHeight(emailList, emailAdapter);
        }
        // With maxEmails at 3, the third add brings emailCount to 3 and hides the add button
        // container.
        if (emailCount == maxEmails)
            emailButtonContainer.setVisibility(View.GONE);
    }
    /****
     * Adds new phone edit text
     *****/
    public void onAddNewPhoneClicked(View view) {
        // Appends one blank entry to each parallel phone list. The code is the placeholder string,
        // which validatePhones rejects until a real code replaces it. The first row is flagged
        // preferred the same way as for e-mails.
        if (phoneCount < maxPhones) {
            phoneNumbers.add("");
            phoneCountryCodes.add(getResources().getString(
                    R.string.tv_country_code_default));
            phoneTypes.add(getResources().getString(
                    R.string.tv_phone_type_default));
            phonePreferred.add(false);

            if (phoneCount == 0 && !phonePreferred.contains(true))
                phonePreferred.set(0, true);

            // As for e-mails, the adapter is attached here because loadContact attaches it only
            // when phones were loaded.
            phoneList.setAdapter(phoneAdapter);
            phoneAdapter.notifyDataSetChanged();
            phoneCount++;
            ListViewHelper.setListViewHeight(phoneList, phoneAdapter);
        }
        // Up to maxPhones rows, which is 5; the fifth add hides the add container.
        if (phoneCount == maxPhones)
            phoneButtonContainer.setVisibility(View.GONE);
    }
    /*****
     * Finds the preffered email address from the list view
     ******/
    private boolean[] getEmailCheckedStates() {
        // Snapshot of the e-mail check boxes in list order; its length is that of emailCheckBoxes,
        // not that of emails.
        boolean[] preffered = new boolean[emailCheckBoxes.size()];
        for (int i = 0; i < emailCheckBoxes.size(); i++) {
            CheckBox checkBox = (CheckBox) emailCheckBoxes.get(i);
            preffered[i] = checkBox.isChecked();
            Log.v("emailPrefered", "=" + preffered[i]);
        }
        return preffered;
    }

    /*****
     * Finds the preffered phone address from the list view
     ******/
    private boolean[] getPhoneCheckedStates() {
        // Same snapshot for the phone check boxes; saveContact indexes phoneLabels and phoneInputs
        // with it.
        boolean[] preffered = new boolean[phoneCheckBoxes.size()];
        for (int i = 0; i < phoneCheckBoxes.size(); i++) {
            CheckBox checkBox = (CheckBox) phoneCheckBoxes.get(i);
            preffered[i] = checkBox.isChecked();
            Log.v("phonePrefered", "=" + preffered[i]);
        }
        return preffered;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Country data is reloaded on every resume, so countryCodes is set before any picker can
        // open and reflects the current table.
        loadCountries();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling releases the TypedArrays; addSocialMediaAccounts and selectPage read them, so
        // neither may run after destroy.
        socialMediaImages.recycle();
        socialMediaGreyImages.recycle();
    }
    /*******
     * Pops up the country search dialog box and then filter on the list of
     * countries on the fly
     ******/
    public void showCountryPicker(final String countryType, String[] countries,
                                  String[] countriesCodes) {
        // Rereads the stored country each time the picker opens, so changes saved since onCreate
        // are picked up.
        countryName = prefs.getString("envoy_country_name",
                "102");
        countryCode = prefs.getString("envoy_country_code",
                "+91");
        // A one-item array lets the search watcher, a separate object, change the shared selection
        // value.
        final int[] selection = {0};

        // A fresh copy of the names shown by the adapter, so filtering never writes into the
        // caller's array.
        filteredCountries = new ArrayList(Arrays.asList(countries));

        final ArrayList countryCodeList = new ArrayList();
        // Copied so the open picker keeps its own codes; a later loadCountries replaces
        // countryCodes with a new list and leaves this copy untouched.
        countryCodeList.addAll(countryCodes);

        final AlertDialog.Builder searchDialog = new AlertDialog.Builder(this);
        LinearLayout searchLayout = new LinearLayout(this);
        searchLayout.setOrientation(LinearLayout.HORIZONTAL);
        EditText countrySearchBox = new EditText(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(20, 0, 10, 0);
        searchLayout.setBackgroundColor(getResources().getColor(
                R.color.et_contact_search));
        countrySearchBox.setTextColor(getResources().getColor(
                R.color.colorAccent));
        countrySearchBox.setHintTextColor(getResources().getColor(
                R.color.tv_primary_hint_color));
        countrySearchBox.setTextSize(getResources().getInteger(
                R.integer.et_serach_text_size));
        countrySearchBox.setBackgroundColor(Color.TRANSPARENT);
        countrySearchBox.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_search, 0);
        ListView countryListView = new ListView(this);
        // In dial code mode the current code is preselected: a bare "+" means no code has been
        // chosen and selects row 0; otherwise the trimmed text is looked up, so a code found at
        // position 80 gives 80 and an unknown code gives -1.
        if (countryType.equals(countryCodeKey)) {
            countrySearchBox.setHint(getResources().getString(
                    R.string.et_hint_search_country_code));
            try {
                if (countryCodeText.getText().toString().equals("+")) {
                    selectedCountryIndex = 0;
                } else {
                    selectedCountryIndex = countryCodeList
                            .indexOf(countryCodeText.getText().toString()
                                    .trim());
                }

            } catch (Exception e) {
                // Any exception here, such as countryCodeText not yet set, stores the default code
                // and name and leaves selectedCountryIndex as it was.
                prefsEditor.putString("envoy_country_code",
                        "+91").apply();
                prefsEditor.putString("envoy_country_name",
                        "102").apply();
            }
        }
        Log.v("ENVOY" + selectedCountryIndex, "=country" + countryName);

        countrySearchBox.setTextSize(getResources().getInteger(
                R.integer.et_serach_hint_text_size));
        countrySearchBox.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts dp to pixels with rounding: at density 2.0, 10 becomes (int) 20.5 = 20, and 20
        // becomes 40.
        final float scale = getResources().getDisplayMetrics().density;
        countrySearchBox.setPadding((int) (10 * scale + 0.5f), (int) (20 * scale + 0.5f), (int) (20 * scale + 0.5f), (int) (20 * scale + 0.5f));
        LinearLayout dialogLayout = new LinearLayout(this);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        countryListView.setDividerHeight(0);
        searchLayout.addView(countrySearchBox);
        dialogLayout.addView(searchLayout);
        dialogLayout.addView(countryListView);
        searchDialog.setView(dialogLayout);
        // The adapter receives selectedCountryIndex to mark the current row, and setSelection then
        // scrolls to it.
        AlertListAdapter adapter = new AlertListAdapter(this,
                filteredCountries, selectedCountryIndex);
        countryListView.setAdapter(adapter);
        countryListView.setSelection(selectedCountryIndex);
        countryListView
                .setOnItemClickListener(new CountryItemClickListener6(this, countryCodeList,
                        countryType));
        // The click listener and the search watcher share countryCodeList and the selection array
        // built above.
        countrySearchBox.addTextChangedListener(new CountrySearchTextWatcher(
                this, selection, countrySearchBox, countryCodeList, countries, countryListView));
        countrySearchDialog = searchDialog.show();
        // getButton returns buttons only once the dialog is shown, so the negative button is
        // hidden after show and not on the builder.
        countrySearchDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(
                View.GONE);
    }
    /******
     * Loads the countries from the databases
     ******/
    private void loadCountries() {
        // Rebuilds the country data from the provider; all four lists are filled in the same loop,
        // so index i refers to one table row in each.
        final ArrayList countryNames = new ArrayList();
        final ArrayList countryNamesArray = new ArrayList();
        final ArrayList countryId = new ArrayList();
        countryCodes = new ArrayList();
        // The selection argument carries the query text. The cursor must have country_name,
        // country_id and country_code columns, or getColumnIndex returns -1 and getString fails.
        Cursor countries = getContentResolver().query(
                CountryUri.uri, null, "SELECT * FROM country", null,
                null);
        // A null cursor leaves countryCodes and both arrays empty.
        if (countries != null) {
            countryCodes.clear();
            countryNames.clear();
            countryId.clear();
            countryNamesArray.clear();
            while (countries.moveToNext()) {
                String name = countries.getString(countries
                        .getColumnIndex("country_name"));
                countryNames.add(countries.getString(countries
                        .getColumnIndex("country_name")));
                countryId.add(countries.getString(countries
                        .getColumnIndex("country_id")));
                String code = countries.getString(countries
                        .getColumnIndex("country_code"));
                countryCodes.add(code);
                // For example, the name "Chile" with code "+56" gives "Chile (+56)".
                countryNamesArray.add(name + " (" + code + ")");
            }
            countries.close();
        }
        // The field arrays are replaced on each call, not merged with the old contents.
        countryNameArray = (String[]) countryNamesArray
                .toArray(new String[countryNamesArray.size()]);
        countryIdArray = (String[]) countryId
                .toArray(new String[countryId.size()]);
    }
    /***
     * Formats the phones array list into a Json format
     ***/
    final JSONArray buildPhoneJson() throws JSONException {
        // Builds one object per phone in list order, reading phoneCountryCodes and phoneTypes at
        // the same index, so both must be at least as long as phoneNumbers.
        String[] phones = new String[phoneNumbers.size()];
        String[] phoneCodes = new String[phoneCountryCodes.size()];
        String[] types = new String[phoneTypes.size()];
        JSONArray allPhones = new JSONArray();
        JSONArray phoneArray = new JSONArray();
        for (int i = 0; i < phoneNumbers.size(); i++) {
            phoneCodes[i] = (String) phoneCountryCodes.get(i);
            JSONObject phone = new JSONObject();
            // Every "+" is removed from the code, which is then joined to the number with a dash:
            // code "+44" and number "2071234567" give "44-2071234567". loadContact splits at the
            // first dash, so reading this back yields code "44".
            phone.put("number",
                    phoneCodes[i].replace("+", "") + "-"
                            + (String) phoneNumbers.get(i));
            phone.put("type", phoneTypes.get(i));
            phones[i] = (String) phoneNumbers.get(i);
            allPhones.put(phone);
        }
        return allPhones;
    }
    /***
     * Formats the emails array list into a Json format
     ***/
    final JSONArray buildEmailJson() throws JSONException {
        Log.v("emailList", "-" + emails.toString());
        // Produces one object with an address key per e-mail, in list order; an empty list gives
        // "[]".
        JSONArray allEmail = new JSONArray();
        JSONArray emailArray = new JSONArray();
        String[] allEmails = new String[emails.size()];
        for (int i = 0; i < emails.size(); i++) {
            JSONObject phone = new JSONObject();
            phone.put("address", emails.get(i));
            allEmails[i] = (String) emails.get(i);
            Log.v("emails", "=" + allEmails[i]);
            allEmail.put(phone);
        }
        return allEmail;
    }

    /****
     * Validates the emails
     ****/
    final boolean validateEmails() {
        // Runs three checks and stops with a single toast at the first failure: blank after
        // trimming, pattern mismatch, then an exact repeat. An empty list passes.
        boolean valued = false;
        for (int i = 0; i < emails.size(); i++) {
            if (((String) emails.get(i)).toString().trim().equals("")) {
                NetworkUtils.showShortToast(this,
                        getString(R.string.msg_email_empty));
                return valued;
            } else if (!Pattern
                    .compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$")
                    .matcher((String) emails.get(i))
                    .matches()) {
                NetworkUtils.showShortToast(this,
                        getString(R.string.msg_email_invalid));
                return valued;
            }
        }
        final Set<String> keys = new HashSet<>();
        for ( String item : (ArrayList<String>) emails ) {
            if ( !keys.add(item) ) {
                NetworkUtils.showShortToast(context, getResources().getString(R.string.msg_duplicate_email));
                return valued;
            }
        }
        valued = true;
        return valued;
    }

	/****
     * Validated the phone numbers
	 ****/
    final boolean validatePhones() {
        boolean valued = false;
        // Stops at the first failure with a toast; an empty list passes.
        for (int i = 0; i < phoneNumbers.size(); i++) {
            // Only an exactly empty number fails here; a number made only of spaces passes this
            // test.
            if (((String) phoneNumbers.get(i)).equals("")) {
                NetworkUtils.showShortToast(this,
                        getString(R.string.msg_phone_number_empty));
                return valued;
            } else if (phoneCountryCodes.contains(getResources().getString(
                    R.string.tv_country_code_default))) {
                NetworkUtils.showShortToast(this,
                        getString(R.string.msg_country_code));
                return valued;
            } else if (((String) phoneNumbers.get(i)).length() > 15) {
                NetworkUtils.showShortToast(this,
                        getString(R.string.msg_phone_exceeds_limit));
                return valued;
            }
        }
        valued = true;
        return valued;
    }

    @Override
    public void onSuccess(JSONObject res) {

    }

    @Override
    public void onSuccessWithCode(JSONObject res, int code) {
    }

    @Override
    public void onUpdate(JSONObject res, int code) {
    }

    @Override
    public void onDelete(JSONObject res, int code) {
        // Calls saveContact whatever res and code hold.
        saveContact();
    }

    @Override
    public void onCancel(JSONObject res, int code) {
    }

    @Override
    public void onFailure(JSONObject res, String desc, int code) {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String error) {
        // Hides the progress views and shows the error text; the screen stays open, so the user
        // can try again.
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        NetworkUtils.showShortToast(context, error);
    }

    /*****
     * Writes the edited details back to the local contact
     ******/
    private void saveContact() {
        // Order matters: the contact's e-mail and phone rows are deleted from their tables first,
        // then the contact row receives the JSON of the current lists.
        String emailValue, phoneValue;
        try {
            // Both deletes and the update match contact_id against contactDetailId.
            getContentResolver().delete(
                    EmailUri.uri,
                    "contact_id = ? ",
                    new String[]{contactDetailId});
            getContentResolver().delete(
                    PhoneUri.uri,
                    "contact_id = ?",
                    new String[]{contactDetailId});
            // Reads each preferred row's text by index, so emailInputs, phoneLabels and
            // phoneInputs must be at least as long as the check box lists; only JSONException is
            // caught below.
            final boolean[] prefferedEmails = getEmailCheckedStates();
            for (int i = 0; i < prefferedEmails.length; i++) {
                if (prefferedEmails[i]) {
                    emailValue = ((EditText) emailInputs.get(i)).getText()
                            .toString();
                }
            }
            final boolean[] prefferedPhone = getPhoneCheckedStates();
            for (int i = 0; i < prefferedPhone.length; i++) {
                if (prefferedPhone[i]) {
                    phoneValue = ((TextView) phoneLabels.get(i)).getText()
                            + "-"
                            + ((EditText) phoneInputs.get(i)).getText()
                            .toString().trim();
                }
            }
            ContentValues contact = new ContentValues();
            ContentValues email = new ContentValues();
            // All columns go into one ContentValues. The constants match the ones loadContact
            // uses: 0 twitter_address, 1 skype_id_user, 2 googleplus_id, 3 facebook_id, 4
            // instagram_id, 5 linkedin_id, 6 pinterest_id.
            email.put("email", buildEmailJson().toString());
            email.put("phone", buildPhoneJson().toString());
            email.put("twitter_address", getAccountsByType(0).toString());
            email.put("skype_id_user", getAccountsByType(1).toString());
            email.put("googleplus_id", getAccountsByType(2).toString());
            email.put("facebook_id", getAccountsByType(3).toString());
            email.put("instagram_id", getAccountsByType(4).toString());
            email.put("linkedin_id", getAccountsByType(5).toString());
            email.put("pinterest_id", getAccountsByType(6).toString());
            String not = noteField.getText().toString();
            String nm = nickNameField.getText().toString();
            email.put("note", not);
            email.put("nick_name", nm);
            // Updates only the row whose contact_id matches; nick name and note are written even
            // when empty.
            getContentResolver().update(ContactUri.uri, email, "contact_id = ? ", new String[]{contactDetailId});
        } catch (JSONException e) {
            // A JSON error skips the update, but the screen still closes below.
            e.printStackTrace();
        }
        // Runs after both success and a JSON failure, then leaves with the slide animation.
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }


    /**
     * Loads the stored details of the user's contact into the email, phone
     * and social media lists and the nick name and note fields
     */
    private void loadContact(final String id) {
        // Reads every contact row for the user id; contact.contact_id is aliased to
        // contact_detail_id so it can be read under that name.
        Cursor contact = getContentResolver().query(ContactUri.uri,
                null,
                "SELECT is_connection , contact_connection_type , first_name , last_name , nick_name , twitter_address , skype_id_user , linkedin_id , googleplus_id , instagram_id , pinterest_id , facebook_id , contact.contact_id AS contact_detail_id, user_id , email, phone, note FROM contact WHERE user_id = ?",
                new String[]{id}, null);

        // With no rows, the fields and lists keep their empty state.
        if (contact.getCount() != 0) {
            String nickName = null;
            String note = null;

            // Each row overwrites nickName, note and contactDetailId, so the last row wins; social
            // media accounts are cleared per row, while e-mails and phones accumulate across rows.
            while (contact.moveToNext()) {
                nickName = contact.getString(contact.getColumnIndex("nick_name"));
                note = contact.getString(contact.getColumnIndex("note"));
                contactDetailId = contact.getString(contact.getColumnIndex("contact_detail_id"));
                JSONArray twitter = new JSONArray();
                JSONArray skype = new JSONArray();
                JSONArray google = new JSONArray();
                JSONArray linkedIn = new JSONArray();
                JSONArray pinterest = new JSONArray();
                JSONArray instaGram = new JSONArray();
                JSONArray facebook = new JSONArray();
                JSONArray phoneInput = new JSONArray();
                JSONArray emailInput = new JSONArray();
                try {
                    // Each column is parsed only when it is not null, not empty and not the text
                    // "null". One try covers all nine columns, so a bad value stops the rest: an
                    // unparsable googleplus_id leaves twitter_address through phone empty for that
                    // row.
                    if (contact.getString(contact
                            .getColumnIndex("skype_id_user")) != null
                            && !contact
                            .getString(
                                    contact.getColumnIndex("skype_id_user"))
                            .equals("")
                            && !contact
                            .getString(
                                    contact.getColumnIndex("skype_id_user"))
                            .equals("null")) {
                        skype = new JSONArray(
                                contact.getString(contact
                                        .getColumnIndex("skype_id_user")));
                    }
                    if (contact.getString(contact
                            .getColumnIndex("googleplus_id")) != null
                            && !contact
                            .getString(
                                    contact.getColumnIndex("googleplus_id"))
                            .equals("")
                            && !contact
                            .getString(
                                    contact.getColumnIndex("googleplus_id"))
                            .equals("null")) {
                        google = new JSONArray(
                                contact.getString(contact
                                        .getColumnIndex("googleplus_id")));
                    }
                    if (contact.getString(contact
                            .getColumnIndex("twitter_address")) != null
                            && !contact
                            .getString(
                                    contact.getColumnIndex("twitter_address"))
                            .equals("")
                            && !contact
                            .getString(
                                    contact.getColumnIndex("twitter_address"))
                            .equals("null")) {
                        twitter = new JSONArray(
                                contact.getString(contact
                                        .getColumnIndex("twitter_address")));
                    }
                    if (contact.getString(contact
                            .getColumnIndex("linkedin_id")) != null
                            && !contact
                            .getString(
                                    contact.getColumnIndex("linkedin_id"))
                            .equals("")
                            && !contact
                            .getString(
                                    contact.getColumnIndex("linkedin_id"))
                            .equals("null")) {
                        linkedIn = new JSONArray(
                                contact.getString(contact
                                        .getColumnIndex("linkedin_id")));
                    }
                    if (contact.getString(contact
                            .getColumnIndex("pinterest_id")) != null
                            && !contact
                            .getString(
                                    contact.getColumnIndex("pinterest_id"))
                            .equals("")
                            && !contact
                            .getString(
                                    contact.getColumnIndex("pinterest_id"))
                            .equals("null")) {
                        pinterest = new JSONArray(
                                contact.getString(contact
                                        .getColumnIndex("pinterest_id")));
                    }
                    if (contact.getString(contact
                            .getColumnIndex("instagram_id")) != null
                            && !contact
                            .getString(
                                    contact.getColumnIndex("instagram_id"))
                            .equals("")
                            && !contact
                            .getString(
                                    contact.getColumnIndex("instagram_id"))
                            .equals("null")) {
                        instaGram = new JSONArray(
                                contact.getString(contact
                                        .getColumnIndex("instagram_id")));
                    }
                    if (contact.getString(contact
                            .getColumnIndex("facebook_id")) != null
                            && !contact
                            .getString(
                                    contact.getColumnIndex("facebook_id"))
                            .equals("")
                            && !contact
                            .getString(
                                    contact.getColumnIndex("facebook_id"))
                            .equals("null")) {
                        facebook = new JSONArray(contact.getString(contact
                                .getColumnIndex("facebook_id")));
                    }
                    if (contact.getString(contact
                            .getColumnIndex("email")) != null
                            && !contact
                            .getString(
                                    contact.getColumnIndex("email"))
                            .equals("")
                            && !contact
                            .getString(
                                    contact.getColumnIndex("email"))
                            .equals("null")) {
                        emailInput = new JSONArray(contact.getString(contact
                                .getColumnIndex("email")));
                    }
                    if (contact.getString(contact
                            .getColumnIndex("phone")) != null
                            && !contact
                            .getString(
                                    contact.getColumnIndex("phone"))
                            .equals("")
                            && !contact
                            .getString(
                                    contact.getColumnIndex("phone"))
                            .equals("null")) {
                        phoneInput = new JSONArray(contact.getString(contact
                                .getColumnIndex("phone")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Cleared here so that only this row's accounts remain.
                socialMediaAccounts.clear();
                try {
                    // Each column is tagged with the constant that saveContact writes it back
                    // under, and accounts appear in this order: skype_id_user, googleplus_id,
                    // twitter_address, linkedin_id, pinterest_id, instagram_id, facebook_id.
                    if (skype.length() > 0)
                        addSocialMediaAccounts(1, skype);
                    if (google.length() > 0)
                        addSocialMediaAccounts(2, google);
                    if (twitter.length() > 0)
                        addSocialMediaAccounts(0, twitter);
                    if (linkedIn.length() > 0)
                        addSocialMediaAccounts(5, linkedIn);
                    if (pinterest.length() > 0)
                        addSocialMediaAccounts(6, pinterest);
                    if (instaGram.length() > 0)
                        addSocialMediaAccounts(4, instaGram);
                    if (facebook.length() > 0)
                        addSocialMediaAccounts(3, facebook);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (emailInput.length() > 0) {
                        Log.e("email", "" + emailInput.toString());
                        for (int i = 0; i < emailInput.length(); i++) {
                            // Addresses already in emails are skipped, so a repeat within the
                            // column or across rows appears once; each new address adds an
                            // unpreferred flag and counts toward emailCount.
                            if (!emails.contains(emailInput.getJSONObject(i).getString("address"))) {
                                emails.add(emailInput.getJSONObject(i).getString("address"));
                                emailPreferred.add(false);
                                emailCount++;
                            }
                        }
                    }
                    if (phoneInput.length() > 0) {
                        Log.e("phone", "" + phoneInput.toString());
                        for (int i = 0; i < phoneInput.length(); i++) {
                            String number = phoneInput.getJSONObject(i).getString("number");
                            // The stored number is split at its first dash: "44-2071234567" gives
                            // code "44" and number "2071234567", and without a dash the code falls
                            // back to "+91". Phones are not deduplicated, and a missing key ends
                            // reading of the remaining entries without a message.
                            if (number.contains("-")) {
                                phoneCountryCodes.add(number.split("-")[0]);
                                phoneNumbers.add(number.substring(number.indexOf("-") + 1));
                            } else {
                                phoneCountryCodes.add("+91");
                                phoneNumbers.add(number);
                            }
                            phoneTypes.add(phoneInput.getJSONObject(i).getString("type"));
                            phonePreferred.add(false);
                            phoneCount++;
                        }
                    }
                } catch (JSONException e) {
                }
            }
            // Only non-empty values from the last row reach the fields; empty ones leave the
            // fields as they are.
            if ((nickName != null) && !nickName.equals(""))
                nickNameField.setText(nickName);
            if ((note != null) && !note.equals(""))
                noteField.setText(note);
        }

        contact.close();
        Log.e("phone", "i" + emails.toString());
        // The lists and add buttons change only when something was loaded. The caps use >= because
        // loading has no limit: four stored addresses give emailCount 4 and hide the e-mail
        // button.
        if (emails.size() != 0) {
            Log.e("phones", "i" + emails.toString());
            emailList.setVisibility(View.VISIBLE);
            emailList.setAdapter(emailAdapter);
            ListViewHelper.setListViewHeight(emailList, emailAdapter);
            if (emailCount >= maxEmails)
                emailButtonContainer.setVisibility(View.GONE);
            else
                emailButtonContainer.setVisibility(View.VISIBLE);
        }
        // Same for phones: with fewer than maxPhones loaded, the add container stays visible.
        if (phoneNumbers.size() != 0) {
            phoneList.setVisibility(View.VISIBLE);
            phoneList.setAdapter(phoneAdapter);
            ListViewHelper.setListViewHeight(phoneList, phoneAdapter);
            if (phoneCount < maxPhones)
                phoneButtonContainer.setVisibility(View.VISIBLE);
            else
                phoneButtonContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Turns each entry of array into an account object for constant type. type must be a valid
     * index of socialMediaNames, because that lookup is not covered by the JSONException catch; a
     * missing grey image gives -1.
     */
    public void addSocialMediaAccounts(int type, JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            String data = array.getString(i);
            JSONObject accountObject = new JSONObject();
            Log.e("account", "=" + data);
            try {
                accountObject.put("social_media_image_grey", socialMediaGreyImages.getResourceId(type, -1));
                accountObject.put("social_media_name", socialMediaNames[type]);
                accountObject.put("social_media_account", data);
                accountObject.put("social_media_constant", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            socialMediaAccounts.add(accountObject);
        }
        // The adapter is notified and the list resized once, after all entries are in.
        socialMediaAdapter.notifyDataSetChanged();
        ListViewHelper.setListViewHeight(socialMediaList, socialMediaAdapter);
    }

    @Override
    public void onBackPressed() {
        // Closes with the same slide animation that saveContact uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void onSocialMediaClicked(View view) {
        // Shows the picker with names and full-colour images indexed by constant; the dialog
        // receives this activity, which implements selectPage.
        AppPickerDialog dialog = new AppPickerDialog(this, socialMediaNames,
                socialMediaImages);
        dialog.show();
        socialMediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectPage(int position) {
        // Appends a blank account for constant position, with an empty id key that loaded accounts
        // lack. The blank value fails validateSocialMedia for constants 0 and 1 until it is
        // filled; other constants go through validateUrl first.
        JSONObject accountObject = new JSONObject();
        try {
            accountObject.put("social_media_image_grey", socialMediaGreyImages.getResourceId(position, -1));
            accountObject.put("social_media_name", socialMediaNames[position]);
            accountObject.put("social_media_account", "");
            accountObject.put("id", "");
            accountObject.put("social_media_constant", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socialMediaAccounts.add(accountObject);
        Log.e("SocialMediaAccounts---", ""+ socialMediaAccounts );
        ListViewHelper.setListViewHeight(socialMediaList, socialMediaAdapter);
        socialMediaAdapter.notifyDataSetChanged();
    }
}
