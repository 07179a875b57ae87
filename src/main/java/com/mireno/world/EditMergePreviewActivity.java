/*
 * Shows the merged contact of one duplicate group as an editable preview. onCreate binds the form
 * views and finds the group through the id passed in the intent. It then copies that group's
 * merged ContactDetail into the name fields and into one list section per multi-valued field, and
 * finally loads the country table. A list section is shown only when its list has items, and its
 * ListView is resized to its rows through ListViewUtils4. The country data from loadCountries
 * feeds showCountryPicker, which builds a searchable dialog and keeps it in countryDialog. Address
 * edits come back through onActivityResult with request code 100 and replace one entry of the
 * address list in place.
 */
package com.mireno.world;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mireno.world.model.ContactDetail;
import com.mireno.world.model.DuplicateGroup;
import com.mireno.world.provider.CountryUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditMergePreviewActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleView,saveView;
    EditText firstNameField, middleNameField, lastNameField, nickNameField, titleField, notesField;
    TextView countryCodeView;
    private LinearLayout emailContainer, companyContainer, phoneContainer, addressContainer, twitterContainer, skypeContainer;
    private ListView emailListView, companyListView, phoneListView, addressListView, twitterListView, skypeListView;
    /**
     * These start as empty lists; populateFields then points them at the lists returned by the
     * ContactDetail getters, so the adapters and onActivityResult work on those same list objects.
     */
    ArrayList emails, companies, twitters, addresses, skypes, websites, countryNames, countryCodes;
    List phones;
    AlertDialog countryDialog = null;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private String countryName;
    private ContactDetail contactDetail;
    PhoneListAdapter2 phoneAdapter;
    private EmailListAdapter4 emailAdapter, companyAdapter,twitterAdapter,skypeAdapter;
    private AddressListAdapter3 addressAdapter;
    /**
     * Filled by loadCountries with "name (code)" labels, index-aligned with countryCodes and
     * countryIds.
     */
    String[] countryDisplayNames = new String[]{};
    String countryCode;
    /**
     * showCountryPicker compares whichCountry against this value, and only a match turns on the
     * country-code hint and preselection.
     */
    String defaultCountryCode = "CC";
    /**
     * Row that the picker opens at; it keeps its last value between openings and becomes -1 when
     * indexOf cannot find the current code.
     */
    int selectedCountryIndex = 0;
    String[] countryIds = {};
    String duplicateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_merge_preview);
        setupToolbar();

        firstNameField = (EditText) findViewById(R.id.et_first_name);
        middleNameField = (EditText) findViewById(R.id.et_middle_name);
        lastNameField = (EditText) findViewById(R.id.et_last_name);
        titleField = (EditText) findViewById(R.id.et_title);
        notesField = (EditText) findViewById(R.id.et_notes);
        nickNameField = (EditText) findViewById(R.id.et_nick_name);

        emailContainer = (LinearLayout) findViewById(R.id.ll_email_container);
        phoneContainer = (LinearLayout) findViewById(R.id.ll_phone_container);
        companyContainer = (LinearLayout) findViewById(R.id.ll_company_container);
        addressContainer = (LinearLayout) findViewById(R.id.ll_address_container);
        twitterContainer = (LinearLayout) findViewById(R.id.ll_twitter_container);
        skypeContainer = (LinearLayout) findViewById(R.id.ll_skype_container);

        emailListView = (ListView) findViewById(R.id.lv_emails);
        phoneListView = (ListView) findViewById(R.id.lv_phone);
        companyListView = (ListView) findViewById(R.id.lv_companyNames);
        addressListView = (ListView) findViewById(R.id.lv_address);
        twitterListView = (ListView) findViewById(R.id.lv_twitters);
        skypeListView = (ListView) findViewById(R.id.lv_skype);

        emails = new ArrayList();
        addresses = new ArrayList();
        companies = new ArrayList();
        twitters = new ArrayList();
        skypes = new ArrayList();
        phones = new ArrayList();
        websites = new ArrayList();
        // Created before populateFields so phoneAdapter is non-null even when the contact has no
        // phone entries; populateFields replaces it when entries exist.
        phoneAdapter = new PhoneListAdapter2(this, this, R.id.lv_phone, phones);

        // Without this extra, contactDetail stays null and the form is left empty, which matters
        // because populateFields dereferences contactDetail.
        if (this.getIntent().hasExtra("duplicateId")) {
            duplicateId = this.getIntent().getStringExtra("duplicateId");
            // The registry entry for the id is cast to DuplicateGroup, and its merged contact
            // becomes the data edited on this screen.
            contactDetail = ((DuplicateGroup) ContactRegistry.getDuplicates().get(duplicateId)).getMergedContact();

            //Populate current fields
            populateFields();
        }

        // These preferences hold the last picked country name and code; the editor is kept so
        // showCountryPicker can write defaults back.
        prefs = getSharedPreferences("envoy_country_pref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Countries load after the fields are filled; the arrays are only needed once the picker
        // opens.
        loadCountries();
    }

    /**
     * Precondition: contactDetail is set. Names are copied only when they are non-null, non-empty
     * and not the literal text "null", so a stored "null" never appears in a name field.
     */
    private void populateFields() {

        if (contactDetail.getFirstName() != null && !contactDetail.getFirstName().equals("") && !contactDetail.getFirstName().equals("null")) {
            firstNameField.setText(contactDetail.getFirstName());
        }

        if (contactDetail.getMiddleName() != null && !contactDetail.getMiddleName().equals("") && !contactDetail.getMiddleName().equals("null")) {
            middleNameField.setText(contactDetail.getMiddleName());
        }

        if (contactDetail.getLastName() != null && !contactDetail.getLastName().equals("") && !contactDetail.getLastName().equals("null")) {
            lastNameField.setText(contactDetail.getLastName());
        }

        // Title, nickname and notes are tested after trimming, so a whitespace-only value leaves
        // the field untouched. A present value also makes the field visible, while an absent one
        // keeps the visibility set by the layout.
        if (contactDetail.getTitle() != null && !contactDetail.getTitle().toString().trim().equals("")) {
            titleField.setVisibility(View.VISIBLE);
            titleField.setText(contactDetail.getTitle());
        }

        if (contactDetail.getNickName() != null && !contactDetail.getNickName().toString().trim().equals("")) {
            nickNameField.setVisibility(View.VISIBLE);
            nickNameField.setText(contactDetail.getNickName());
        }

        if (contactDetail.getNote() != null && !contactDetail.getNote().toString().trim().equals("")) {
            notesField.setVisibility(View.VISIBLE);
            notesField.setText(contactDetail.getNote());
        }

        // Every list section follows the same pattern: take the getter's list (cast to ArrayList),
        // then either show the container with a fresh adapter or hide it.
        this.emails = (ArrayList) contactDetail.getEmails();
        if (this.emails != null && this.emails.size() != 0) {
            emailContainer.setVisibility(View.VISIBLE);
            emailAdapter = new EmailListAdapter4(this, this, R.id.lv_emails, emails);
            emailListView.setAdapter(emailAdapter);
            // Runs after setAdapter so the helper can measure the adapter's rows when sizing the
            // list view.
            ListViewUtils4.setListViewHeight(emailListView, emailAdapter);
        } else {
            emailContainer.setVisibility(View.GONE);
        }

        this.companies = (ArrayList) contactDetail.getCompanyNames();
        if (this.companies != null && this.companies.size() != 0) {
            companyContainer.setVisibility(View.VISIBLE);
            companyAdapter = new EmailListAdapter4(this, this, R.id.lv_companyNames, companies);
            companyListView.setAdapter(companyAdapter);
            ListViewUtils4.setListViewHeight(companyListView, companyAdapter);
        } else {
            companyContainer.setVisibility(View.GONE);
        }

        this.phones = contactDetail.getPhoneEntries();
        // websites receives the plain phone-number list, while the phone section itself is driven
        // only by the phone entries above.
        this.websites = (ArrayList) contactDetail.getPhoneNumbers();
        if (this.phones != null && this.phones.size() != 0) {
            phoneContainer.setVisibility(View.VISIBLE);
            phoneAdapter = new PhoneListAdapter2(this, this, R.id.lv_phone, phones);
            phoneListView.setAdapter(phoneAdapter);
            ListViewUtils4.setListViewHeight(phoneListView, phoneAdapter);
        } else {
            phoneContainer.setVisibility(View.GONE);
        }

        this.addresses = (ArrayList) contactDetail.getAddressJsons();
        if (this.addresses != null && this.addresses.size() != 0) {
            addressContainer.setVisibility(View.VISIBLE);
            addressAdapter = new AddressListAdapter3(this, this, R.id.lv_address, addresses);
            addressListView.setAdapter(addressAdapter);
            ListViewUtils4.setListViewHeight(addressListView, addressAdapter);
        } else {
            addressContainer.setVisibility(View.GONE);
        }

        this.twitters = (ArrayList) contactDetail.getTwitterIds();
        if (this.twitters != null && this.twitters.size() != 0) {
            twitterContainer.setVisibility(View.VISIBLE);
            twitterAdapter = new EmailListAdapter4(this, this, R.id.lv_twitters, twitters);
            twitterListView.setAdapter(twitterAdapter);
            ListViewUtils4.setListViewHeight(twitterListView, twitterAdapter);
        } else {
            twitterContainer.setVisibility(View.GONE);
        }

        this.skypes = (ArrayList) contactDetail.getSkypeIds();
        // Uses size() > 0 where the other sections use != 0; for a list, both conditions mean the
        // same thing: it has items.
        if (this.skypes != null && this.skypes.size() > 0) {
            skypeContainer.setVisibility(View.VISIBLE);
            skypeAdapter = new EmailListAdapter4(this, this, R.id.lv_skype, skypes);
            skypeListView.setAdapter(skypeAdapter);
            ListViewUtils4.setListViewHeight(skypeListView, skypeAdapter);
        } else {
            skypeContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", "=" + requestCode);
        Log.e("resultCode", "=" + resultCode);

        // Only a successful address-editor result with data is handled, and it relies on addresses
        // and addressAdapter having been set by populateFields. For example, address_number 1
        // replaces the second address; a missing extra defaults to 0, the first.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            addresses.set(data.getIntExtra("address_number", 0), data.getStringExtra("address").toString());

            addressAdapter.notifyDataSetChanged();
            // Re-sizes the list after the change so its height matches the updated rows again.
            ListViewUtils4.setListViewHeight(addressListView, addressAdapter);
        }
    }

    /**
     * Must run after setContentView, because it looks up the toolbar in the inflated layout. Back
     * navigation and save are handed to MergePreviewFinishListener and MergeSaveClickListener with
     * this activity.
     */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        saveView = (TextView) toolbar.findViewById(R.id.tv_save);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new MergePreviewFinishListener(this));
        titleView.setText(getResources().getString(R.string.action_bar_title_edit_contact));
        saveView.setOnClickListener(new MergeSaveClickListener(this));
    }

    /**
     * Show a dialog with list of Countries to choose from
     */
    public void showCountryPicker(final String whichCountry, final String[] countryDisplayNames, final String[] countryIds) {
        // Reads the saved name and code, falling back to fixed defaults; in this method
        // countryName is only used by the log line below.
        countryName = prefs.getString("envoy_country_name", "102");
        countryCode = prefs.getString("envoy_country_code", "+91");
        // Single-element holder that starts at 0 and is passed to MergeSearchWatcher.
        final int[] selected = {0};

        countryNames = new ArrayList<>(
                Arrays.asList(countryDisplayNames));

        // Copy of countryCodes. Its indexes line up with countryNames only when the caller passes
        // the countryDisplayNames built by loadCountries.
        ArrayList<String> codes = new ArrayList<>();
        codes.addAll(countryCodes);

        final AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        final EditText selectCountry = new EditText(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(20, 0, 10, 0);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.et_contact_search));
        selectCountry.setTextColor(getResources().getColor(R.color.colorAccent));
        selectCountry.setHintTextColor(getResources().getColor(R.color.tv_primary_hint_color));
        selectCountry.setTextSize(getResources().getInteger(R.integer.et_serach_text_size));
        selectCountry.setBackgroundColor(Color.TRANSPARENT);
        selectCountry.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
        final ListView countries = new ListView(this);

        // Only the country-code picker preselects. A bare "+" maps to row 0; otherwise the row is
        // the position of the trimmed code, e.g. " +44 " trims to "+44", and indexOf returns -1 if
        // that code is absent. Any exception here writes the default code and name back to
        // preferences.
        if (whichCountry.equals(defaultCountryCode)) {
            selectCountry.setHint(getResources().getString(R.string.et_hint_search_country_code));
            try {
                if (countryCodeView.getText().toString().equals("+")) {
                    selectedCountryIndex = 0;
                } else {
                    selectedCountryIndex = codes.indexOf(countryCodeView.getText().toString().trim());
                }

            } catch (Exception e) {
                prefsEditor.putString("envoy_country_code", "+91").apply();
                prefsEditor.putString("envoy_country_name", "102").apply();

            }
        }

        Log.v("CONTACTS" + selectedCountryIndex, "=country" + countryName);

        selectCountry.setTextSize(getResources().getInteger(R.integer.et_serach_hint_text_size));
        selectCountry.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float scale = getResources().getDisplayMetrics().density;
        // Converts 20 dp and 10 dp to pixels with rounding; at density 2.0 that gives (int) 40.5 =
        // 40 and (int) 20.5 = 20, with the smaller value used as left padding.
        int dpAsPixels = (int) (20 * scale + 0.5f);
        int dpAsPixels1 = (int) (10 * scale + 0.5f);
        selectCountry.setPadding(dpAsPixels1, dpAsPixels, dpAsPixels, dpAsPixels);
        LinearLayout dialogLayout = new LinearLayout(this);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);

        countries.setDividerHeight(0);
        linearLayout.addView(selectCountry);
        dialogLayout.addView(linearLayout);
        dialogLayout.addView(countries);

        pickerBuilder.setView(dialogLayout);

        // The adapter and setSelection both get selectedCountryIndex, so the list opens at the
        // stored row.
        final AlertListAdapter countryAdapter = new AlertListAdapter(this, countryNames, selectedCountryIndex);
        countries.setAdapter(countryAdapter);
        countries.setSelection(selectedCountryIndex);

        // item selection event handler
        countries.setOnItemClickListener(new CountryCodeItemClickListener(this, codes, whichCountry));

        // As text changes, MergeSearchWatcher gets the full name array and the codes along with
        // the list view it updates.
        selectCountry.addTextChangedListener(new MergeSearchWatcher(this, selected, selectCountry, codes, countryDisplayNames, countries));

        // The dialog is shown and stored here; a picked row dismisses it.
        countryDialog = pickerBuilder.show();
        countryDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(android.view.View.GONE);
    }

    /**
     * Reads every country row once and fills countryCodes, countryDisplayNames and countryIds in
     * the same order. For example, a row named "X" with code "+1" yields the label "X (+1)". A
     * null cursor leaves all three empty.
     */
    private void loadCountries() {
        ArrayList<String> countryNames = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        countryCodes = new ArrayList<>();

        // The SQL text is passed as the selection argument, so how it is run is up to the provider
        // behind CountryUri.
        Cursor cursor = getContentResolver().query(CountryUri.uri, null, "SELECT * FROM country", null, null);

        if (cursor != null) {
            countryCodes.clear();
            countryNames.clear();
            names.clear();
            ids.clear();

            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("country_name"));
                countryNames.add(cursor.getString(cursor.getColumnIndex("country_name")));
                ids.add(cursor.getString(cursor.getColumnIndex("country_id")));
                String countryCode = cursor.getString(cursor.getColumnIndex("country_code"));
                countryCodes.add(countryCode);
                names.add(name + " (" + countryCode + ")");

            }

            cursor.close();
        }
        countryDisplayNames = names.toArray(new String[names.size()]);
        countryIds = ids.toArray(new String[ids.size()]);
    }
}
