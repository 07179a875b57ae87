/*
 * Runs the screen for adding a new contact or editing a stored one, and sends the result to the
 * contacts web service. When the intent carries "contact_id", loadContact fills the form from the
 * local contact provider; otherwise onCreate adds one blank email, phone and company row. Each
 * repeating section is kept in plain lists that the list adapters share, and the add methods
 * append rows up to fixed limits. saveContact checks the form, builds one JSON payload and posts
 * it (new) or puts it (existing). The replies are chained by identifier: 101 is the save, 103
 * reloads the one contact, and 102 reloads the contact list, syncs it in the background and closes
 * the screen.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mireno.world.androidcrop.CropImage;
import com.mireno.world.provider.ContactUri;
import com.mireno.world.provider.CountryUri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request results come back through the ApiCallback methods below, told apart by the integer
 * identifier given with each request: 1 company search, 101 save, 102 contact list, 103 one
 * contact. selectPage comes from SharePageSelectable and adds a social media row for a picked
 * index.
 */
public class AddContactsActivity extends BaseActivity implements ApiCallback, SharePageSelectable {

    private JSONArray spareJsonArray = new JSONArray();
    private JSONArray scratchJsonArray = new JSONArray();
    /**
     * Holds the dialog last opened by showCountryPicker; null until the picker has been shown
     * once.
     */
    AlertDialog countryPickerDialog = null;
    private LinearLayout emailContainer;
    private LinearLayout companyContainer;
    private LinearLayout socialMediaContainer;
    private LinearLayout addressContainer;
    /**
     * countryNameArray, countryDisplayArray and countryIdArray are rebuilt in onResume from the
     * same rows of the country table, so index i refers to the same country in all three.
     */
    private String[] countryNameArray = new String[]{};
    String[] countryDisplayArray = new String[]{};
    String[] countryIdArray = new String[]{};
    /**
     * Starts as "", which indexOf never finds, so a code-mode picker opened before any code is
     * chosen gets position -1 unless the code box shows just "+". It is also the value
     * showCountryPicker returns.
     */
    String selectedCountryCode = "";
    private ImageView profileImage;
    /**
     * emailDefault and phoneDefault are handed to the email and phone adapters when they are built
     * in onCreate.
     */
    private String emailDefault = "";
    private String phoneDefault = "";
    private String addressDefault = "";
    /**
     * Guards against a second submission: saveContact builds a payload only while this is false,
     * and sets it true just before the request. A failed check, onError and the 102 reply set it
     * back to false.
     */
    boolean saving = false;
    private boolean profileImageChanged = false;
    private TextView saveText;
    private TextView titleText;
    private Button addEmailButton;
    Button addPhoneButton;
    private Button addCompanyButton;
    private Button addSocialMediaButton;
    private Button addAddressButton;
    private TypedArray greyIconArray;
    private EditText firstNameEdit;

    private EditText middleNameEdit;
    EditText lastNameEdit;
    private TypedArray colorIconArray;
    private String[] socialMediaNames;
    private EditText titleEdit;
    private EditText nickNameEdit;
    /**
     * Each of these flags decides whether its field goes into the save payload; last name, the
     * social media arrays and the address array are sent no matter what.
     */
    boolean firstNameEnabled = false;
    boolean nickNameEnabled = false;
    boolean addressEnabled = false;
    boolean middleNameEnabled = false;
    boolean titleEnabled = false;
    boolean companyEnabled = false;
    private boolean socialMediaEnabled = false;
    private boolean addressSaved = false;
    /**
     * onResume runs again every time the screen comes back, so this flag keeps the text watchers
     * from being added more than once to the same fields.
     */
    private boolean watchersAdded = false;
    private boolean contactLoaded = false;
    private File profileImageFile;
    /**
     * Target size of the profile thumbnail, read from integer resources in onCreate and used when
     * a cropped image comes back with request 4.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Read from the "custom_info" intent extra in onResume; when true, the toolbar title switches
     * to the custom info title.
     */
    private boolean customInfo;
    /**
     * Entries of the form "name (code)"; for example, a row named Peru with code 51 gives "Peru
     * (51)".
     */
    private ArrayList displayCountryList;
    private SharedPreferences lastUpdatedPrefs;
    private String contactId;
    /**
     * countryIdList is filled each time showCountryPicker runs. countryCodeList is rebuilt in each
     * onResume and stays null until the first one; validatePhone skips its code check while it is
     * null.
     */
    ArrayList countryIdList;
    ArrayList countryCodeList;

    TextView countryCodeText;
    ScrollView scrollContainer;
    private Bitmap profileBitmap;
    private EditText notesEdit;
    ProgressBar progressBar;
    /**
     * Maps country_id to country_name. It is never cleared, so each resume writes the same ids
     * over their earlier entries.
     */
    private HashMap countryNameMap;
    /**
     * Stores the last picked country code and country id; showCountryPicker falls back to "91" and
     * "102" when they are absent, and onDestroy writes those same values back.
     */
    SharedPreferences countryPrefs;
    SharedPreferences.Editor countryPrefsEditor;
    EmailAdapter emailAdapter;
    PhoneAdapter phoneAdapter;
    EmailListAdapter companyAdapter;
    List placeholderList;
    private Dialog searchDialog;
    String pendingText;
    String selectedCountryName;
    String savedCountryCode;
    CompanySearchAdapter searchAdapter;
    SocialMediaAdapter4 socialMediaAdapter;
    AddressListAdapter2 addressAdapter;
    AutoCompleteTextView searchInput;
    ListView searchResultList;
    InputMethodManager inputMethodManager;
    ArrayList countryNameList;
    /**
     * Email rows: emailList holds the addresses and emailPrimaryFlags holds one flag per address
     * at the same index.
     */
    ArrayList<String> emailList;
    /**
     * phoneNumberList, phoneCountryCodeList, phoneTypeList and phonePrimaryFlags are parallel:
     * every add and every load appends to all four, so index i is one phone row.
     */
    ArrayList phoneNumberList;
    ArrayList phoneCountryCodeList;
    ArrayList phoneTypeList;
    /**
     * Display text for each address, kept at the same index as the JSON object in addressList;
     * both are added or replaced together in loadAddresses and onActivityResult.
     */
    ArrayList addressFullList;
    private ArrayList emailPrimaryFlags;
    private ArrayList phonePrimaryFlags;
    /**
     * Rows are JSONObjects with the keys social_media_image_grey, social_media_name,
     * social_media_account and social_media_constant. The constant is the index into
     * socialMediaNames and the icon arrays, and it also picks the payload key in saveContact.
     */
    ArrayList socialMediaList;
    ArrayList addressList;
    ArrayList companyList;
    /**
     * Company search hits. The identifier 1 reply empties and refills this list in place.
     */
    ArrayList searchResults;
    List spareList;
    Context appContext;
    List scratchList;
    List bufferList;
    List reserveList;
    List auxiliaryList;
    List holdingList;
    Toolbar toolbar;
    ListView emailListView;
    ListView phoneListView;
    ListView companyListView;
    ListView socialMediaListView;
    ListView addressListView;
    RelativeLayout mainLayout;
    View searchPopupView;
    LinearLayout phoneContainer;
    boolean emailEnabled = false;
    boolean phoneEnabled = false;
    private boolean spareFlag = false;
    private boolean reserveFlag = false;
    private boolean holdFlag = false;
    private boolean extraFlag = false;
    private boolean idleFlag = false;
    private boolean standbyFlag = false;
    boolean notesEnabled = false;
    private boolean backupFlag = false;
    private boolean auxFlag = false;
    /**
     * Stays true until onCreate has added the starting blank rows for a new contact.
     */
    private boolean firstLaunch = true;
    int selectedCompanyIndex = 0;
    /**
     * emailCount and phoneCount count rows added by the add methods and by loadContact; the add
     * methods stop at maxEmails (3) and maxPhones (5).
     */
    private int emailCount = 0;
    int phoneCount = 0;
    private int maxEmails = 3;
    int maxPhones = 5;
    /**
     * The two modes of showCountryPicker: "CC" picks a phone country code, "CN" picks a country by
     * name.
     */
    String codeSearchType = "CC";
    String countrySearchType = "CN";
    private String imageKey = "image";
    private String nameKey = "name";
    /**
     * Row that the country picker list opens on and highlights.
     */
    int selectedCountryPosition = 0;

    /**
     * Finds every view, builds all list storage and binds each adapter to its list before anything
     * fills the lists, because the loading and add methods only change these shared lists and then
     * notify. initToolbar runs first so that saveText and titleText exist before onResume and
     * saveContact use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts);
        initToolbar();
        emailListView = (ListView) findViewById(R.id.lv_emails);
        phoneListView = (ListView) findViewById(R.id.lv_phone);
        companyListView = (ListView) findViewById(R.id.lv_companies);
        socialMediaListView = (ListView) findViewById(R.id.lv_social_media);
        addressListView = (ListView) findViewById(R.id.lv_address);
        emailContainer = (LinearLayout) findViewById(R.id.email_container);
        phoneContainer = (LinearLayout) findViewById(R.id.ll_phone_container);
        companyContainer = (LinearLayout) findViewById(R.id.ll_company_container);
        socialMediaContainer = (LinearLayout) findViewById(R.id.ll_social_media_container);
        addressContainer = (LinearLayout) findViewById(R.id.ll_address_container);
        firstNameEdit = (EditText) findViewById(R.id.et_first_name);
        middleNameEdit = (EditText) findViewById(R.id.et_middle_name);
        lastNameEdit = (EditText) findViewById(R.id.et_last_name);
        titleEdit = (EditText) findViewById(R.id.et_title);
        nickNameEdit = (EditText) findViewById(R.id.et_nick_name);
        notesEdit = (EditText) findViewById(R.id.et_notes);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        profileImage = (ImageView) findViewById(R.id.iv_profile_image);
        scrollContainer = (ScrollView) findViewById(R.id.sv_scroll_view_container);


        addEmailButton = (Button) findViewById(R.id.btn_add_email);
        addPhoneButton = (Button) findViewById(R.id.btn_add_phone);
        addCompanyButton = (Button) findViewById(R.id.btn_add_company);
        addSocialMediaButton = (Button) findViewById(R.id.btn_add_social_media);
        addAddressButton = (Button) findViewById(R.id.btn_add_address);
        // The avatar placeholder stays until a picked or cropped image decodes in
        // onActivityResult.
        profileImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_avatar));
        searchDialog = new Dialog(this);
        searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchDialog.setContentView(R.layout.envoy_add_image_popup);

        placeholderList = new ArrayList();
        spareList = new ArrayList();
        scratchList = new ArrayList();
        auxiliaryList = new ArrayList();
        holdingList = new ArrayList();
        reserveList = new ArrayList();

        countryNameMap = new HashMap();
        bufferList = new ArrayList();

        phoneCountryCodeList = new ArrayList();
        emailList = new ArrayList();
        phoneNumberList = new ArrayList();
        companyList = new ArrayList();
        searchResults = new ArrayList();
        socialMediaList = new ArrayList();
        addressList = new ArrayList();
        emailPrimaryFlags = new ArrayList();
        addressFullList = new ArrayList();
        phoneTypeList = new ArrayList();
        phonePrimaryFlags = new ArrayList();
        // The names array and both icon arrays are read by the same index, the social media
        // constant; the two TypedArrays are recycled in onDestroy.
        socialMediaNames = getResources().getStringArray(R.array.array_social_media_skype_twitter);
        greyIconArray = getResources().obtainTypedArray(R.array.array_social_media_skype_twitter_images_grey);
        colorIconArray = getResources().obtainTypedArray(R.array.array_social_media_skype_twitter_images);
        imageWidth = getResources().getInteger(R.integer.contact_image_width);
        imageHeight = getResources().getInteger(R.integer.contact_image_heigth);


        // appContext is the activity itself; it is used as the context for later requests and
        // toasts.
        appContext = this;

        inputMethodManager = (InputMethodManager) appContext.getSystemService(INPUT_METHOD_SERVICE);
        // This preference file holds "contact_updated_date", which the identifier 103 handler uses
        // to choose between a full and a dated contact list request.
        lastUpdatedPrefs = appContext.getSharedPreferences(
                "last_updated_date=", Context.MODE_PRIVATE);
        // Each adapter gets the field list itself, not a copy, so later add and remove calls on
        // these lists show up after notifyDataSetChanged.
        companyAdapter = new EmailListAdapter(this, this, R.id.lv_companies, companyList);

        companyListView.setAdapter(companyAdapter);
        emailAdapter = new EmailAdapter(this, this, R.id.lv_emails, emailList, emailDefault, emailPrimaryFlags);
        emailListView.setAdapter(emailAdapter);
        phoneAdapter = new PhoneAdapter(this, this, R.id.lv_phone, phoneNumberList, phoneCountryCodeList, phoneTypeList, phoneDefault, phonePrimaryFlags);
        phoneListView.setAdapter(phoneAdapter);
        socialMediaAdapter = new SocialMediaAdapter4(this, this, R.id.lv_social_media, socialMediaList);
        socialMediaListView.setAdapter(socialMediaAdapter);
        addressAdapter = new AddressListAdapter2(this, this, R.id.lv_address, addressList);
        addressListView.setAdapter(addressAdapter);
        countryPrefs = getSharedPreferences("envoy_country_pref", Context.MODE_PRIVATE);
        countryPrefsEditor = countryPrefs.edit();
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        // A view inflated with no parent has no layout params of its own, so match-parent params
        // are set by hand before the view is added anywhere.
        searchPopupView = getLayoutInflater().inflate(R.layout.search_company_popup, null);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        searchPopupView.setLayoutParams(params);
        searchPopupView.setClickable(true);
        searchResultList = (ListView) searchPopupView.findViewById(R.id.lv_search_result);
        searchInput = (AutoCompleteTextView) searchPopupView.findViewById(R.id.actv_search);
        TextView searchTextView = (TextView) searchPopupView.findViewById(R.id.tv_search);

        searchTextView.setOnClickListener(new AddCompanyClickListener(this));
        profileImage.setOnClickListener(new AddContactsClickListener2(this));
        // An intent that carries "contact_id" opens the screen in edit mode. A JSONException from
        // loadContact is only printed, so any fields after the bad column stay as they were.
        if (getIntent().hasExtra("contact_id")) {
            contactId = getIntent().getStringExtra("contact_id");
            try {
                loadContact(getIntent().getStringExtra("contact_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // a new contact starts with one empty email, phone and company row
            if (firstLaunch) {
                phoneListView.setVisibility(View.VISIBLE);
                emailListView.setVisibility(View.VISIBLE);
                // performClick runs the add buttons' click handlers, so the starting rows are
                // created the same way a tap would create them.
                addEmailButton.performClick();
                addPhoneButton.performClick();
                companyListView.setVisibility(View.VISIBLE);
                addCompanyButton.performClick();
                firstLaunch = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Country data is read again on every resume, and the arrays are replaced as a whole. If
        // the query returns no cursor, all three arrays end up empty.
        final ArrayList names = new ArrayList();
        displayCountryList = new ArrayList();
        final ArrayList ids = new ArrayList();
        countryCodeList = new ArrayList();
        Cursor countryCursor = getContentResolver().query(
                CountryUri.uri,
                null,
                "SELECT * FROM country",
                null ,
                null);
        if (countryCursor != null) {
            countryCodeList.clear();
            names.clear();
            ids.clear();
            displayCountryList.clear();
            while (countryCursor.moveToNext()) {
                String countryNameDisplay = countryCursor.getString(countryCursor.getColumnIndex("country_name"));
                names.add(countryCursor.getString(countryCursor.getColumnIndex("country_name")));
                ids.add(countryCursor.getString(countryCursor.getColumnIndex("country_id")));
                String countryCode = countryCursor.getString(countryCursor.getColumnIndex("country_code"));
                countryCodeList.add(countryCode);

                countryNameMap.put(countryCursor.getString(countryCursor.getColumnIndex("country_id")),countryNameDisplay);

                // The display entry joins name and code; for example, name "Chile" and code "56"
                // give "Chile (56)".
                String countryIdDisplay = countryNameDisplay + " (" + countryCode + ")";
                displayCountryList.add(countryIdDisplay);
            }
            countryCursor.close();
        }
        countryNameArray = (String[]) names.toArray(new String[names.size()]);
        countryDisplayArray = (String[]) displayCountryList.toArray(new String[displayCountryList.size()]);
        countryIdArray = (String[]) ids.toArray(new String[ids.size()]);
        // A non-empty contactId means edit mode, which sets the edit title; otherwise the add
        // title. The custom_info extra can still override either title.
        if (contactId != null && !contactId.equals("")) {
            titleText.setText(getResources().getString(R.string.action_bar_title_edit_contact));
        } else {
            titleText.setText(getResources().getString(R.string.action_bar_title_add_contact));
        }
        if (getIntent().hasExtra("custom_info")) {
            customInfo = getIntent().getBooleanExtra("custom_info", false);

            if (customInfo) {
                titleText.setText(getString(R.string.edit_custom_info));
            }
        }
        // Setting a focus listener replaces the earlier one, so this call can safely repeat on
        // every resume, unlike the text watchers below.
        lastNameEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        // The watchers are added on the first resume only.
        if (!watchersAdded) {
            watchersAdded = true;
            firstNameEdit.addTextChangedListener(new FirstNameWatcher(this));
            nickNameEdit.addTextChangedListener(new NickNameWatcher(this));
            middleNameEdit.addTextChangedListener(new MiddleNameWatcher(this));
            lastNameEdit.addTextChangedListener(new LastNameWatcher(this));
            titleEdit.addTextChangedListener(new TitleWatcher(this));
            notesEdit.addTextChangedListener(new NotesWatcher(this));
        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called after super so the slide animation applies to the
        // finish that super starts.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    void searchCompanies(String searchKey) {
        // searchKey is URL-encoded. Index 0 and limit 10 ask for the first ten matches at most.
        String url = "https://api.contacts.example/1/companylookup/?index=0&limit=10&search=" + Uri.encode(searchKey);
        // Without a network, only a toast is shown and no request goes out; results otherwise come
        // back to onSuccessWithCode with identifier 1.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            ApiRequests.getJson(this, url, 1);
        }
    }

    /**
     * Fills the form from the local contact row with the given id. Text columns are copied
     * straight into the fields. The list columns hold JSON array text and are parsed, then copied
     * into the shared row lists. Each of the company, email and phone sections that is still empty
     * then gets one blank row.
     */
    private void loadContact(String contactId) throws JSONException {
        Cursor contactCursor = getContentResolver().query(ContactUri.uri, null, " SELECT * FROM contact WHERE contact_id =?", new String[]{contactId}, null);
        while (contactCursor.moveToNext()) {
            Log.e("contactCursor", "=" + contactCursor.getCount());
            String firstNameString = contactCursor.getString(contactCursor.getColumnIndex("first_name"));
            String middleNameString = contactCursor.getString(contactCursor.getColumnIndex("middle_name"));
            String lastNameString = contactCursor.getString(contactCursor.getColumnIndex("last_name"));
            JSONArray contactArrayAddress = new JSONArray();
            JSONArray contactArraySkype = new JSONArray();
            JSONArray contactArrayGoogle = new JSONArray();
            JSONArray contactArrayTwitter = new JSONArray();
            JSONArray contactArrayLinkedin = new JSONArray();
            JSONArray contactArrayPinterest = new JSONArray();
            JSONArray contactArrayInstagram = new JSONArray();
            JSONArray contactArrayFacebook = new JSONArray();
            JSONArray contactArrayCompany = new JSONArray();
            JSONArray contactArrayEmail = new JSONArray();
            JSONArray contactArrayPhone = new JSONArray();
            if (firstNameString != null && !firstNameString.equals("null") && !firstNameString.equals("")) {
                firstNameEdit.setText(firstNameString);
            }
            if (middleNameString != null && !middleNameString.equals("null") && !middleNameString.equals("")) {
                middleNameEdit.setText(middleNameString);
            }
            lastNameEdit.setText(lastNameString);
            // Each JSON column is parsed only when it is non-null, non-empty and not the text
            // "null". Malformed JSON throws out of loadContact, which leaves the cursor and the
            // rest of the form as they are at that point.
            if (contactCursor.getString(contactCursor.getColumnIndex("address")) != null && !contactCursor.getString(contactCursor.getColumnIndex("address")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("address")).equals("null")) {
                contactArrayAddress = new JSONArray(contactCursor.getString(contactCursor.getColumnIndex("address")));
            }
            if (contactCursor.getString(contactCursor.getColumnIndex("skype_id_user")) != null && !contactCursor.getString(contactCursor.getColumnIndex("skype_id_user")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("skype_id_user")).equals("null")) {
                contactArraySkype = new JSONArray(contactCursor.getString(contactCursor.getColumnIndex("skype_id_user")));
            }
            if (contactCursor.getString(contactCursor.getColumnIndex("googleplus_id")) != null && !contactCursor.getString(contactCursor.getColumnIndex("googleplus_id")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("googleplus_id")).equals("null")) {
                contactArrayGoogle = new JSONArray(contactCursor.getString(contactCursor.getColumnIndex("googleplus_id")));
            }
            if (contactCursor.getString(contactCursor.getColumnIndex("twitter_address")) != null && !contactCursor.getString(contactCursor.getColumnIndex("twitter_address")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("twitter_address")).equals("null")) {
                contactArrayTwitter = new JSONArray(contactCursor.getString(contactCursor.getColumnIndex("twitter_address")));
            }
            if (contactCursor.getString(contactCursor.getColumnIndex("linkedin_id")) != null && !contactCursor.getString(contactCursor.getColumnIndex("linkedin_id")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("linkedin_id")).equals("null")) {
                contactArrayLinkedin = new JSONArray(contactCursor.getString(contactCursor.getColumnIndex("linkedin_id")));
            }
            if (contactCursor.getString(contactCursor.getColumnIndex("pinterest_id")) != null && !contactCursor.getString(contactCursor.getColumnIndex("pinterest_id")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("pinterest_id")).equals("null")) {
                contactArrayPinterest = new JSONArray(contactCursor.getString(contactCursor.getColumnIndex("pinterest_id")));
            }
            if (contactCursor.getString(contactCursor.getColumnIndex("instagram_id")) != null && !contactCursor.getString(contactCursor.getColumnIndex("instagram_id")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("instagram_id")).equals("null")) {
                contactArrayInstagram = new JSONArray(contactCursor.getString(contactCursor.getColumnIndex("instagram_id")));
            }
            if (contactCursor.getString(contactCursor.getColumnIndex("facebook_id")) != null && !contactCursor.getString(contactCursor.getColumnIndex("facebook_id")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("facebook_id")).equals("null")) {
                contactArrayFacebook = new JSONArray(contactCursor.getString(contactCursor.getColumnIndex("facebook_id")));
            }
            if (contactCursor.getString(contactCursor.getColumnIndex("company_name")) != null && !contactCursor.getString(contactCursor.getColumnIndex("company_name")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("company_name")).equals("null")) {
                contactArrayCompany = new JSONArray(contactCursor.getString(contactCursor.getColumnIndex("company_name")));
            }
            if (contactCursor.getString(contactCursor.getColumnIndex("email")) != null && !contactCursor.getString(contactCursor.getColumnIndex("email")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("email")).equals("null")) {
                contactArrayEmail = new JSONArray(contactCursor.getString(contactCursor.getColumnIndex("email")));
            }
            if (contactCursor.getString(contactCursor.getColumnIndex("phone")) != null && !contactCursor.getString(contactCursor.getColumnIndex("phone")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("phone")).equals("null")) {
                contactArrayPhone = new JSONArray(contactCursor.getString(contactCursor.getColumnIndex("phone")));
            }
            // Skype rows use social media constant 1 and Twitter rows use 0, the same indexes
            // saveContact reads back through getSocialMediaAccounts.
            if (contactArrayAddress.length() > 0) {
                loadAddresses(contactArrayAddress);
            }
            if (contactArraySkype.length() > 0) {
                addSocialMediaAccounts(1, contactArraySkype);
            }
            if (contactArrayTwitter.length() > 0) {
                addSocialMediaAccounts(0, contactArrayTwitter);
            }
            if (contactArrayCompany.length() > 0 ) {
                Log.e("company", "" + contactArrayCompany.toString());
                // Company objects are stored as parsed, so each keeps whatever keys the stored
                // JSON had, company_name and company_id among them.
                for (int i = 0; i < contactArrayCompany.length(); i++) {
                    companyList.add(contactArrayCompany.getJSONObject(i));
                    companyAdapter.notifyDataSetChanged();
                    ListViewUtils.setListViewHeight(companyListView, companyAdapter);
                }
            }
            if (contactArrayEmail.length() > 0) {
                Log.e("email", "" + contactArrayEmail.toString());
                // The first loaded address becomes primary. There is no cap here, so a contact
                // stored with more than three emails pushes emailCount past maxEmails, and
                // onAddNewMailClicked then adds nothing.
                for (int i = 0; i < contactArrayEmail.length(); i++) {
                    emailList.add(contactArrayEmail.getJSONObject(i).getString("address"));
                    emailPrimaryFlags.add(i == 0);
                    emailCount++;
                }
            }
            if (contactArrayPhone.length() > 0) {
                Log.e("phone", "" + contactArrayPhone.toString());
                for (int i = 0; i < contactArrayPhone.length(); i++) {
                    String completenumber = contactArrayPhone.getJSONObject(i).getString("number");
                    // stored numbers have the form "<country code>-<number>"
                    if (completenumber.contains("-")) {
                        // The stored value is split at its first dash: the part before it becomes
                        // the country code and the rest the number, dashes included. For example,
                        // "+44-2071234567" gives code "+44" and number "2071234567".
                        int dashIndex = completenumber.indexOf("-");
                        phoneCountryCodeList.add(completenumber.substring(0, dashIndex));
                        phoneNumberList.add(completenumber.substring(dashIndex + 1));
                    } else {
                        // A stored number with no dash gets the fixed code "+91" and keeps the
                        // whole value as its number.
                        phoneCountryCodeList.add("+91");
                        phoneNumberList.add(completenumber);
                    }
                    // Each phone object must have both "number" and "type"; a missing key throws
                    // JSONException out of the method.
                    phoneTypeList.add(contactArrayPhone.getJSONObject(i).getString("type"));
                    phonePrimaryFlags.add(i == 0);
                    phoneCount++;
                }
            }
            String titleName = "";
            String nickName = "";
            String note ="";
            if(contactCursor.getString(contactCursor.getColumnIndex("title"))!=null && !contactCursor.getString(contactCursor.getColumnIndex("title")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("title")).equals("null")) {
             titleName = contactCursor.getString(contactCursor.getColumnIndex("title"));
            }
            if(contactCursor.getString(contactCursor.getColumnIndex("nick_name"))!=null && !contactCursor.getString(contactCursor.getColumnIndex("nick_name")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("nick_name")).equals("null")) {
                 nickName = contactCursor.getString(contactCursor.getColumnIndex("nick_name"));
            }
            if(contactCursor.getString(contactCursor.getColumnIndex("note"))!= null && !contactCursor.getString(contactCursor.getColumnIndex("note")).equals("")
                    &&  !contactCursor.getString(contactCursor.getColumnIndex("note")).equals("null")) {
              note = contactCursor.getString(contactCursor.getColumnIndex("note"));
            }
            if (!titleName.equals("")) {
                titleEdit.setText(titleName);
            } else {
                titleEdit.setText("");
            }
            Log.v("nickNamenickName","-"+nickName);
            if (!nickName.equals("")) {
                nickNameEdit.setText(nickName);
            } else {
                nickNameEdit.setText("");
            }
            if (!note.equals("")) {
              notesEdit.setText(note);
            } else {
               notesEdit.setText("");
            }
            // Moving to the last row makes the next moveToNext return false, so the loop applies
            // at most one matching row.
            contactCursor.moveToLast();
        }
        contactCursor.close();
        // Every section ends up visible. A section that loaded nothing gets one blank row through
        // its add button, so even a sparse contact shows an input for company, email and phone.
        if (companyList.size() != 0) {
            companyListView.setVisibility(View.VISIBLE);
            companyAdapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeight(companyListView, companyAdapter);
        } else {
            companyListView.setVisibility(View.VISIBLE);
            addCompanyButton.performClick();
        }
        if (emailList.size() != 0) {
            emailListView.setVisibility(View.VISIBLE);
            // Setting the adapter again rebinds the list to the rows just added, before its height
            // is worked out.
            emailListView.setAdapter(emailAdapter);
            ListViewUtils.setListViewHeight(emailListView, emailAdapter);
        } else {

            emailListView.setVisibility(View.VISIBLE);
            addEmailButton.performClick();
        }
        if (phoneNumberList.size() != 0) {
            phoneListView.setVisibility(View.VISIBLE);
            phoneListView.setAdapter(phoneAdapter);

            ListViewUtils.setListViewHeight(phoneListView, phoneAdapter);
        } else {
            phoneListView.setVisibility(View.VISIBLE);
            addPhoneButton.performClick();
        }

    }

    /**
     * Adds one empty account row for the network at the given index, with its grey icon and name
     * taken from the arrays at that same index. The account text stays "" until the user fills it;
     * validateSocialMedia rejects it if it is left empty.
     */
    @Override
    public void selectPage(final int position) {
        final JSONObject socialMediaItem = new JSONObject();

        try {
            socialMediaItem.put("social_media_image_grey", greyIconArray.getResourceId(position, -1));
            socialMediaItem.put("social_media_name", socialMediaNames[position]);
            socialMediaItem.put("social_media_account", "");
            socialMediaItem.put("social_media_constant", position);
            Log.e("mSocialMediaAccounts", "=" + socialMediaList.toString());
            socialMediaList.add(socialMediaItem);
            ListViewUtils.setListViewHeight(socialMediaListView, socialMediaAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds and shows a dialog with a search box over a country list, and sets the row it opens
     * on from the mode: in "CN" mode from the stored country id, in "CC" mode from
     * selectedCountryCode. show() does not block, so the returned value is selectedCountryCode as
     * it was before the user picks.
     */
    public String showCountryPicker(String searchType, final String[] countryNameArray, final String[] countryIdArray) {
        // In name mode the stored "country name" preference is matched against countryIdList, so
        // it holds a country id, not a display name.
        selectedCountryName = countryPrefs.getString("envoy_country_name", "102");
        savedCountryCode = countryPrefs.getString("envoy_country_code", "91");

        final ArrayList<String> countryCodeList2;
        final int[] positionHolder = {0};
        countryNameList = new ArrayList<>(Arrays.asList(countryNameArray));
        countryIdList = new ArrayList<>(Arrays.asList(countryIdArray));
        countryCodeList2 = new ArrayList<>();
        // A copy of the codes from onResume, in the same order as the names and ids, is handed to
        // the click listener and the search watcher.
        countryCodeList2.addAll(countryCodeList);

        final AlertDialog.Builder countryPickerDialogBuilder = new AlertDialog.Builder(this);
        LinearLayout alertLayout = new LinearLayout(this);        // this is layout which contain both Search box and Listview
        alertLayout.setOrientation(LinearLayout.HORIZONTAL);
        EditText alertSearchInput = new EditText(this);
        LinearLayout.LayoutParams alertSearchParams;
        alertSearchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        alertSearchParams.gravity = Gravity.CENTER_VERTICAL;
        alertSearchParams.setMargins(20, 0, 10, 0);
        alertLayout.setBackgroundColor(getResources().getColor(R.color.et_contact_search));
        alertSearchInput.setTextColor(getResources().getColor(R.color.colorAccent));
        alertSearchInput.setHintTextColor(getResources().getColor(R.color.tv_primary_hint_color));
        alertSearchInput.setTextSize(getResources().getInteger(R.integer.et_serach_text_size));
        alertSearchInput.setBackgroundColor(Color.TRANSPARENT);
        alertSearchInput.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_search,0);
        final ListView listViewToDisplay = new ListView(this);        // this listview displays the countries
        // indexOf returns -1 for a stored id that is not in the list, and that -1 is what goes to
        // the adapter and to setSelection.
        if (searchType.equals(countrySearchType)) {
            alertSearchInput.setHint(this.getResources().getString(R.string.et_hint_search_country));
            try {
                selectedCountryPosition = countryIdList.indexOf(selectedCountryName);
            } catch (Exception e) {
                countryPrefsEditor.putString("envoy_country_code", "91").apply();
                countryPrefsEditor.putString("envoy_country_name", "102").apply();
            }
        }
        if (searchType.equals(codeSearchType)) {
            alertSearchInput.setHint(this.getResources().getString(R.string.et_hint_search_country_code));
            try {
                // A code box that shows just "+" means no code has been chosen, so the list opens
                // at the first row.
                if(countryCodeText.getText().toString().equals("+")){
                    selectedCountryPosition = 0;
                }else {
                    selectedCountryPosition = countryCodeList2.indexOf(selectedCountryCode);
                }
            } catch (Exception e) {
                countryPrefsEditor.putString("envoy_country_code", "91").apply();
                countryPrefsEditor.putString("envoy_country_name", "102").apply();
            }
        }
        Log.v("APP" + selectedCountryPosition, "=country" + selectedCountryName);
        alertSearchInput.setTextSize(getResources().getInteger(R.integer.et_serach_hint_text_size));
        alertSearchInput.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts dp to pixels, rounding to the nearest whole pixel: at density 2.0, 20 dp gives
        // (int) 40.5 = 40 px and 10 dp gives 20 px.
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) (20 * scale + 0.5f);
        int pixels2 = (int) (10 * scale + 0.5f);
        alertSearchInput.setPadding(pixels2, pixels, pixels, pixels);
        LinearLayout alertLayout2 = new LinearLayout(this);
        alertLayout2.setOrientation(LinearLayout.VERTICAL);
        listViewToDisplay.setDividerHeight(0);
        alertLayout.addView(alertSearchInput);
        alertLayout2.addView(alertLayout);
        alertLayout2.addView(listViewToDisplay);
        countryPickerDialogBuilder.setView(alertLayout2);
        AlertListAdapter alertAdapter = new AlertListAdapter(this, countryNameList, selectedCountryPosition);
        listViewToDisplay.setAdapter(alertAdapter);
        listViewToDisplay.setSelection(selectedCountryPosition);
        listViewToDisplay.setOnItemClickListener(new CountryCodeClickListener(this, searchType, countryCodeList2));
        alertSearchInput.addTextChangedListener(new ContactSearchWatcher3(this, positionHolder, alertSearchInput, countryCodeList2, countryNameArray, countryIdArray, listViewToDisplay));
        // The dialog is kept in countryPickerDialog, and only its negative button is hidden, right
        // after it is shown.
        countryPickerDialog = countryPickerDialogBuilder.show();
        countryPickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
        return selectedCountryCode;
    }


    /**
     * Appends a blank company object with empty name and id; unlike email and phone, companies
     * have no upper limit. The adapter is set again and notified before the height is worked out,
     * so the new row counts.
     */
    public void onAddNewCompanyClicked(View view) {
        Log.v("add new company", "=" + companyList);
        ListViewUtils.setListViewHeight(companyListView, companyAdapter);
        JSONObject emailJsonObject = new JSONObject();
        try {
            emailJsonObject.put("company_name", "");
            emailJsonObject.put("company_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        companyList.add(emailJsonObject);
        companyListView.setAdapter(companyAdapter);
        companyAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeight(companyListView, companyAdapter);
    }

    /**
     * Adds one blank email row while emailCount is under maxEmails, keeping emailPrimaryFlags the
     * same length as emailList. Trace: on the first click the count is 0 and the new row becomes
     * primary; on the third click the count reaches 3 and the email container is hidden.
     */
    public void onAddNewMailClicked(View view) {
        Log.v("add new email" + emailList, "-" + emailCount + "pos" + emailPrimaryFlags);
        ListViewUtils.setListViewHeight(emailListView, emailAdapter);
        if (emailCount < maxEmails) {
            emailList.add("");
            emailPrimaryFlags.add(false);
            // the first email becomes the primary one
            if (emailCount == 0) {
                // Only set primary when no row is primary yet, so the primary flag from a loaded
                // contact is kept.
                if (!emailPrimaryFlags.contains(true)) {
                    emailPrimaryFlags.set(0, true);
                }
            }
            emailListView.setAdapter(emailAdapter);
            emailAdapter.notifyDataSetChanged();
            emailCount++;
            ListViewUtils.setListViewHeight(emailListView, emailAdapter);
        }
        // Checked after the add, so the button's container disappears on the click that reaches
        // the limit and stays gone.
        if (emailCount == maxEmails) {
            emailContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one blank phone row while phoneCount is under maxPhones, appending to all four parallel
     * lists so their indexes stay in step; past the limit a click does nothing.
     */
    public void onAddNewPhoneClicked(View view) {
        if (phoneCount < maxPhones) {
            String emptyPhoneNumber = "";
            phoneNumberList.add(emptyPhoneNumber);
            // A new row gets the placeholder code and type from string resources. validatePhone
            // refuses to save while any row still holds the placeholder code.
            phoneCountryCodeList.add(getResources().getString(R.string.tv_country_code_default));
            phoneTypeList.add(getResources().getString(R.string.tv_phone_type_default));
            phonePrimaryFlags.add(false);
            // the first phone number becomes the primary one
            if (phoneCount == 0) {
                if (!phonePrimaryFlags.contains(true)) {
                    phonePrimaryFlags.set(0, true);
                }
            }
            phoneListView.setAdapter(phoneAdapter);
            phoneAdapter.notifyDataSetChanged();
            phoneCount++;
            ListViewUtils.setListViewHeight(phoneListView, phoneAdapter);
        }
    }

    /**
     * Opens the address editor with request code 100; "address_number" is the 1-based position the
     * new address would take, and onActivityResult reads the reply.
     */
    public void onAddNewAddressClicked(View view) {
        Intent intent = new Intent(AddContactsActivity.this, AddressActivity.class);
        intent.putExtra("action", false);
        intent.putExtra("address_number", addressList.size() + 1);
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        // These run straight after the launch, before any result, so they only refresh the list
        // with its current rows.
        addressAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeight(addressListView, addressAdapter);
    }

    /**
     * Shows the social media picker built from the names and the coloured icon array; the rows
     * added after a pick use the grey icons.
     */
    public void onAddNewSocialMediaLink(View view) {
        AppPickerDialog appPicker = new AppPickerDialog(this, socialMediaNames, colorIconArray);

        appPicker.show();
    }

    /**
     * Runs the checks in order: last name, title, every non-blank email, every non-blank phone,
     * then social media. On the first failure it clears saving, hides the progress bar and sends
     * nothing. Only when all pass and no save is already running does it build the payload and
     * choose between create and update.
     */
    final void saveContact(String profileImageUrl) throws JSONException {
        if (!validateLastName(lastNameEdit.getText().toString())) {
            saving = false;
            progressBar.setVisibility(View.INVISIBLE);
            lastNameEdit.requestFocus();
        } else if (!EnvoyUtils.validateTitle(this, titleEdit.getText().toString())) {
            saving = false;
            progressBar.setVisibility(View.INVISIBLE);
            titleEdit.requestFocus();
        } else {
            // Blank and all-space email rows are skipped, so empty rows never block a save;
            // buildEmailJson leaves them out as well.
            if (emailList.size() != 0) {
                for (int i = 0; i < emailList.size(); i++) {
                    if (!emailList.get(i).equals("") && emailList.get(i).trim().toString().length() > 0) {
                        if (!validateEmail(emailList.get(i))) {
                            saving = false;
                            progressBar.setVisibility(View.INVISIBLE);
                            return;
                        }

                    }
                }
            }
            // Each non-blank number runs through validatePhone, which also checks the country code
            // of every row, so one row with a bad code stops the whole save.
            if (phoneNumberList.size() != 0) {
                for (int i = 0; i < phoneNumberList.size(); i++) {
                    if (!phoneNumberList.get(i).equals("") && ((String) phoneNumberList.get(i)).trim().toString().length() > 0) {
                        if (!validatePhone(((String) phoneNumberList.get(i)))) {
                            saving = false;
                            progressBar.setVisibility(View.INVISIBLE);
                            return;
                        }
                    }
                }
            }
            if (validateSocialMedia()) {

                // buildPhoneJson runs once here for the log line and once more for the payload; it
                // reads the lists without changing them.
                Log.v("phone", "=" + buildPhoneJson());
                String firstname = "";
                if (!firstNameEdit.getText().toString().equals("")) {
                    firstname = firstNameEdit.getText().toString();
                }
                String nickname = "";
                if (!nickNameEdit.getText().toString().equals("")) {
                    nickname = nickNameEdit.getText().toString();
                }
                String middlename = middleNameEdit.getText().toString();
                String lastname = lastNameEdit.getText().toString();
                String title = titleEdit.getText().toString();
                String notes = notesEdit.getText().toString();
                if (!saving) {
                    saving = true;
                    progressBar.setVisibility(View.VISIBLE);
                    saveText.setClickable(false);
                    JSONObject contactObj = new JSONObject();
                    // The image URL is wrapped in a one-element array; when profileImageUrl is ""
                    // the key is left out altogether.
                    if (!profileImageUrl.equals("")) {
                        JSONArray imageUrlArray = new JSONArray();
                        imageUrlArray.put(profileImageUrl);
                        contactObj.put("image_url", imageUrlArray);
                    }
                    if (firstNameEnabled) {
                        contactObj.put("first_name", firstname);
                    }
                    if (nickNameEnabled) {
                        contactObj.put("nick_name", nickname);
                    }
                    if (middleNameEnabled) {
                        contactObj.put("middle_name", middlename);
                    }
                    // last_name is always sent; the validation above already made sure it is
                    // non-empty and within its length limits.
                    contactObj.put("last_name", lastname);
                    if (companyEnabled) {
                        contactObj.put("company_name", new JSONArray(companyList));
                    }
                    if (titleEnabled) {
                        contactObj.put("title", title);
                    }
                    if (notesEnabled) {
                        contactObj.put("note", notes);
                    }
                    if (emailEnabled) {
                        contactObj.put("email", buildEmailJson());
                    }
                    if (phoneEnabled) {
                        contactObj.put("phone_number", buildPhoneJson());
                    }
                    // Constants 0 to 6 map to the seven account keys; each gets an array, which is
                    // empty when no row has that constant.
                    contactObj.put("twitter_address", getSocialMediaAccounts(0));
                    contactObj.put("skype_id", getSocialMediaAccounts(1));
                    contactObj.put("googleplus_id", getSocialMediaAccounts(2));
                    contactObj.put("facebook_id", getSocialMediaAccounts(3));
                    contactObj.put("instagram_id", getSocialMediaAccounts(4));
                    contactObj.put("linkedin_id", getSocialMediaAccounts(5));
                    contactObj.put("pinterest_id", getSocialMediaAccounts(6));
                    // Addresses are always sent, as an array of the JSON objects from loadContact
                    // or from the address editor.
                    contactObj.put("address", new JSONArray(addressList));
                    // An id that is null, "" or "0" counts as a new contact; any other id updates
                    // that contact.
                    if (contactId == null || contactId.equals("") || contactId.equals("0")) {
                        createContact(contactObj);
                    } else {
                        updateContact(contactObj);
                    }
                }
            }
        }
    }

    /**
     * Sends the payload as a PUT to the contact's connection path with identifier 101; onUpdate
     * handles that identifier.
     */
    private void updateContact(JSONObject contactParams) {
        Log.v("update-contactParams   ", "-" + contactParams);
        ApiRequests.putJson(AddContactsActivity.this, "https://api.contacts.example/2/contacts/" + contactId + "/connection", contactParams, 101);

    }

    /**
     * Posts the payload to the contacts collection with identifier 101, the same identifier an
     * update uses.
     */
    private void createContact(JSONObject contactParams) {
        Log.v("contactParams   ", "-" + contactParams);
        Log.e("mCompanyNameList", "-" + companyList.toString());
        Log.e("mAddressList", "-" + addressList.toString());
        ApiRequests.postJson(AddContactsActivity.this, "https://api.contacts.example" +
                "/2/" + "contacts?", contactParams, 101);
    }

    /**
     * Builds the phone array from rows whose number is not null, "" or "null". Each entry joins
     * code and number with a dash and carries its type. For example, code "+44" with number
     * "2071234567" is sent as "+44-2071234567", which loadContact later splits back at the first
     * dash. Skipped rows leave no gap, so the output can be shorter than the lists.
     */
    private JSONArray buildPhoneJson() throws JSONException {
        String[] phoneNumbers = new String[phoneNumberList.size()];
        String[] phoneCode = new String[phoneCountryCodeList.size()];
        String[] mPhoneTypes = new String[phoneTypeList.size()];
        JSONArray phoneArray = new JSONArray();
        JSONArray contactArrayPhone = new JSONArray();

        if (phoneNumberList.size() > 0) {
            for (int i = 0; i < phoneNumberList.size(); i++) {
                if (phoneNumberList.get(i) != null && !((String) phoneNumberList.get(i)).equals("") && !((String) phoneNumberList.get(i)).equals("null")) {
                    Log.e("country code alex", "    " + (String) phoneCountryCodeList.get(i));
                    phoneCode[i] = (String) phoneCountryCodeList.get(i);
                    JSONObject phoneNumberItem = new JSONObject();
                    phoneNumberItem.put("number", phoneCode[i] + "-" + (String) phoneNumberList.get(i));
                    phoneNumberItem.put("type", phoneTypeList.get(i));
                    phoneNumbers[i] = (String) phoneNumberList.get(i);
                    phoneArray.put(phoneNumberItem);
                }
            }
        }

        return phoneArray;
    }

    /**
     * Builds one {"address": ...} object per email that is not null, "" or "null"; loadContact
     * reads the same "address" key back when it loads a contact.
     */
    private JSONArray buildEmailJson() throws JSONException {
        Log.v("emailList", "-" + emailList.toString());
        JSONArray emailArray = new JSONArray();
        JSONArray contactArrayEmail = new JSONArray();
        String[] emails = new String[emailList.size()];
        if (emailList.size() > 0) {
            for (int i = 0; i < emailList.size(); i++) {
                if (emailList.get(i) != null && !emailList.get(i).equals("") && !emailList.get(i).equals("null")) {
                    JSONObject object = new JSONObject();
                    object.put("address", emailList.get(i));
                    emails[i] = emailList.get(i);
                    Log.v("emails", "=" + emails[i]);
                    emailArray.put(object);
                }
            }
        }
        return emailArray;
    }

    /**
     * The length check uses the trimmed text against the first-name min and max resources, so
     * padding spaces don't count. Only an exactly empty string gets the "empty" message; other
     * failures get the length message.
     */
    final boolean validateLastName(String lastName) {
        final Integer maxNameLength = getResources().getInteger(R.integer.et_first_name_max_length);
        final Integer minNameLength = getResources().getInteger(R.integer.et_first_name_min_length);
        if(lastName.equals("")) {
            AppUtils.showShortToast(this, getString(R.string.msg_lastname_empty));
        }else if (!(lastName.trim().length() >= minNameLength && lastName.trim().length() <= maxNameLength)) {
            AppUtils.showShortToast(this, getString(R.string.msg_lastname_length));
        } else {
            return true;
        }
        return false;
    }


    private boolean validateEmail(final String email) {
        Log.v("email validaiton", "-" + email);
        if (!(email.length() > 0)) {
            AppUtils.showShortToast(this, getString(R.string.msg_email_invalid));

        } else if (!Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$").matcher(email).matches()) {
            AppUtils.showShortToast(this, getString(R.string.msg_email_invalid));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Checks run in order: empty number, any row still on the placeholder code, any row code
     * missing from the country table, then length. Each failure shows a toast and returns false.
     * The code checks cover every row, not just the number passed in.
     */
    private boolean validatePhone(final String phone) {
        if (phone.equals("")) {
            AppUtils.showShortToast(this, getString(R.string.msg_phone_number_empty));
        } else if (phoneCountryCodeList.contains(getResources().getString(R.string.tv_country_code_default))) {
            AppUtils.showShortToast(this, getString(R.string.msg_country_code));
        } else {
            // Skipped while countryCodeList is null, that is, before the first onResume has read
            // the country table.
            for (int i = 0; i < phoneCountryCodeList.size(); i++) {
                if (countryCodeList != null && !countryCodeList.contains(phoneCountryCodeList.get(i))) {
                    AppUtils.showShortToast(this, getResources().getString(R.string.msg_country_code));
                    return false;
                }
            }
            if (phoneDefault == null) {
                phoneDefault = (String) phoneNumberList.get(0);
            }
            // Up to 15 characters pass; a 16-character number is refused.
            if (phone.length() > 15) {
                AppUtils.showShortToast(this, getString(R.string.msg_phone_exceeds_limit));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run before onResume and saveContact, which use saveText and titleText. The title set
     * here is only a starting value that onResume replaces.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        saveText = (TextView) toolbar.findViewById(R.id.tv_save);
        titleText = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new AddContactsCloseListener(this));
        titleText.setText(getResources().getString(R.string.action_bar_title_edit_contact));
        saveText.setOnClickListener(new AddContactsClickListener(this));
    }

    @Override
    public void onSuccess(JSONObject json) throws JSONException {
        // an uploaded profile picture returns its file name; save the contact with its url
        if (json.has("file")) {
            // The picture URL is the multimedia base URL plus "/" plus the returned file name. A
            // reply without "file" does nothing.
            String profilePicUrl = (EnvoyUtils.getMultimediaUrl(this) + "/" + json.get("file"));
            Log.e("image-url", "" + profilePicUrl);
            saveContact(profilePicUrl);
        }
    }

    @Override
    public void onFailure(JSONObject json, String message, int identifier) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Identifier 1 holds company search results, 102 the full contact list after a save, and 103
     * one contact fetched by id.
     */
    @Override
    public void onSuccessWithCode(JSONObject json, int identifier) {
        switch (identifier) {
            case 1:
                // removeAll with the list itself empties it in place, so the search adapter, which
                // holds this same list, sees the new results.
                searchResults.removeAll(searchResults);
                try {
                    JSONArray searchResultArray = json.getJSONArray("result");
                    JSONObject searchResultItem;
                    for (int i = 0; i < searchResultArray.length(); i++) {
                        searchResultItem = new JSONObject();
                        searchResultItem = searchResultArray.getJSONObject(i);
                        searchResults.add(searchResultItem);
                        Log.v("APP", "=" + searchResultItem.getString("company"));
                    }
                    searchResultList.setVisibility(View.VISIBLE);
                    searchAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A reply with no "result" array or a bad item only hides the progress bar;
                    // the results stay cleared.
                    progressBar.setVisibility(View.INVISIBLE);
                }
                break;
            case 102:
                Log.e("GET_CONTACT584436", "=" + json.toString());
                // The contact list goes to a background sync task on the shared thread pool, so it
                // runs alongside other tasks and does not wait in the single serial queue.
                new ContactSyncTask2(json, appContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                progressBar.setVisibility(View.INVISIBLE);
                // The screen closes as soon as the sync task is started, without waiting for it to
                // finish.
                finish();
                Log.e("saved", "-");
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                saving = false;
                saveText.setClickable(true);
                break;
            // Syncs the fetched contact, then asks for the contact list, and that reply ends the
            // screen through identifier 102.
            case 103:
                Log.e("GET_CONTACT_BY_ID", "=" + json.toString());
                new ContactSyncTask2(json, appContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                StringBuilder getContacts = new StringBuilder();
                getContacts.append("https://api.contacts.example");

                // With no stored update date, the full list is requested. Otherwise the dated list
                // is requested, and each space in the stored value becomes "%20"; for example, "A
                // B" is sent as "A%20B".
                if (lastUpdatedPrefs.getString("contact_updated_date", null) == null) {
                    getContacts.append("/1/");
                    getContacts.append("contactswithduplicates");
                } else {
                    getContacts.append("/2/");
                    getContacts.append("contactswithduplicates");
                    getContacts.append("/?");
                    getContacts.append("last_updated_date=");
                    getContacts.append(lastUpdatedPrefs.getString("contact_updated_date", null).replace(" ", "%20"));
                }
                ApiRequests.getJson(appContext, getContacts.toString(), 102);
                break;
        }
    }

    /**
     * The progress bar is hidden first and shown again for 101, because that case starts the
     * follow-up request for the contact list.
     */
    @Override
    public void onUpdate(JSONObject json, int identifier) {
        progressBar.setVisibility(View.INVISIBLE);
        switch (identifier) {
            case 101:
                Log.e("PUT_CONTACT", "-" + json.toString());

                StringBuilder getContactById = new StringBuilder();
                getContactById.append("https://api.contacts.example");
                getContactById.append("/1/");
                getContactById.append("contactswithduplicates");
                // After a save, the full contact list is always requested, with no date filter,
                // under identifier 102.
                progressBar.setVisibility(View.VISIBLE);
                ApiRequests.getJson(appContext, getContactById.toString(), 102);
                Log.e("createContactUrl", "=" + getContactById.toString());
                break;
        }
    }

    /**
     * For identifier 101, this fetches the current contact by id under identifier 103, if a
     * network is available; otherwise it shows only a toast.
     */
    @Override
    public void onDelete(JSONObject json, int identifier) {
        progressBar.setVisibility(View.INVISIBLE);
        switch (identifier) {
            case 101:
                if (!AppUtils.isNetworkAvailable(this)) {
                    AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
                } else {
                    String contactId = this.contactId;
                    progressBar.setVisibility(View.VISIBLE);
                    ApiRequests.getJson(appContext, "https://api.contacts.example/2/contacts/" + contactId, 103);
                }
                break;
        }
    }

    @Override
    public void onCancel(JSONObject json, int identifier) {

    }

    /**
     * Clears saving so another save can be tried, and shows the message from the failed request.
     */
    @Override
    public void onError(String message) {
        saving = false;
        progressBar.setVisibility(View.INVISIBLE);
        AppUtils.showShortToast(this, message);
    }

    /**
     * Request 1 is a picked image, sent on to cropping. Request 100 is an address added or edited.
     * Requests 2 and 4 return image files for the profile picture. The request 4 branch runs for
     * any result code as long as data is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", "=" + requestCode);
        Log.e("resultCode", "=" + resultCode);
        if (resultCode == RESULT_OK) {
            // The picked image's path goes to the crop screen as a 200 by 200 square (aspect 1:1,
            // scaled), and the crop result comes back as request 4.
            if (requestCode == 1) {
                if (data != null) {
                    String selectedImagePath = EnvoyUtils.getRealPathFromUri(this, data.getData());
                    Intent intent = new Intent(this, CropImage.class);
                    intent.putExtra("image-path", selectedImagePath);
                    intent.putExtra("outputX", 200);
                    intent.putExtra("outputY", 200);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("scale", true);
                    startActivityForResult(intent, 4);
                }
            }

            Log.e("result", "=" + requestCode);
            if (requestCode == 100) {

                if (data != null) {
                    JSONObject addressObj = null;
                    try {
                        addressObj = new JSONObject(data.getStringExtra("address"));
                        // An edit comes back with a 1-based "address_number"; for example, 2
                        // replaces index 1 in both addressList and addressFullList. Without it the
                        // address is appended to both lists, keeping them in step.
                        if (data.hasExtra("address_number")) {
                            Log.e("edit-address", "=");
                            int editIndex = data.getIntExtra("address_number", -1) - 1;
                            addressList.set(editIndex, addressObj);
                            addressFullList.set(editIndex, data.getStringExtra("full_address"));
                        } else {
                            Log.e("add-address", "=");
                            addressList.add(addressObj);
                            addressFullList.add(data.getStringExtra("full_address"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    addressAdapter.notifyDataSetChanged();
                    ListViewUtils.setListViewHeight(addressListView, addressAdapter);
                }
            }
        }
        // Request 2 is handled for any result except cancel; the file path is in the "result"
        // extra.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 2) {
                if (data != null) {
                    profileBitmap = BitmapFactory.decodeFile(data.getStringExtra("result"));
                    if (profileBitmap != null) {
                        // The decoded image is scaled to the contact image size from resources
                        // before it is shown; a file that fails to decode brings back the avatar.
                        profileBitmap = Bitmap.createScaledBitmap(profileBitmap, getResources().getInteger(R.integer.contact_image_width),
                                getResources().getInteger(R.integer.contact_image_heigth), true);
                        profileImage.setImageBitmap(profileBitmap);
                        profileImageChanged = true;
                        profileImageFile = new File(data.getStringExtra("result"));
                    } else {
                        profileImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_avatar));

                    }
                }
            }
        }
        // Thumbnails the cropped file at the size from onCreate, and only after it decodes deletes
        // the temporary files and marks the picture changed.
        if (requestCode == 4) {
            if (data != null) {
                String imagePath = data.getStringExtra("image-path");
                profileBitmap = AppUtils.createThumbnail(BitmapFactory.decodeFile(imagePath), imageWidth, imageHeight);
                if (profileBitmap != null) {
                    EnvoyUtils.deleteTempFiles(this);
                    profileImage.setImageBitmap(AppUtils.createThumbnail(profileBitmap, imageWidth, imageHeight));
                    profileImageChanged = true;
                    profileImageFile = new File(imagePath);
                } else {
                    profileImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_avatar));

                }
            }
        }
        if (profileImageChanged) {
        }
    }


    /**
     * Hides the keyboard if a view still has focus, resets the stored country choice to its
     * defaults, and recycles both TypedArrays, which cannot be read after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        countryPrefsEditor.putString("envoy_country_code", "91").apply();
        countryPrefsEditor.putString("envoy_country_name","102").apply();
        greyIconArray.recycle();
        colorIconArray.recycle();
    }

    /**
     * Builds a new dialog each call and fills the title, description and button labels from the
     * arguments. The local dialog hides the searchDialog field, and both button listeners are
     * given this local dialog.
     */
    public void showConfirmDialog(String title, String description, String positive, String negative) {
        final Dialog searchDialog;
        searchDialog = new Dialog(this);
        searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchDialog.setContentView(R.layout.envoy_delete_popup);
        TextView titleText = (TextView) searchDialog.findViewById(R.id.tv_alert_title);
        TextView descriptionText = (TextView) searchDialog.findViewById(R.id.tv_description);
        Button cancelBtn = (Button) searchDialog.findViewById(R.id.btn_cancel);
        Button positiveBtn = (Button) searchDialog.findViewById(R.id.btn_positive);
        titleText.setText(title);
        descriptionText.setText(description);
        cancelBtn.setText(negative);
        positiveBtn.setText(positive);
        searchDialog.show();
        cancelBtn.setOnClickListener(new DismissDialogListener6(this, searchDialog));
        positiveBtn.setOnClickListener(new DeleteConfirmListener2(this, searchDialog));
    }

    /**
     * Returns false at the first bad row, after a toast. Rows with constant 0 or 1 must contain no
     * space; every other row must pass URLUtil.isValidUrl. A blank account is then refused. For
     * constant 3 an empty account fails the URL check first and gets the URL message; for constant
     * 0 an empty account passes the space check and gets the empty message.
     */
    private boolean validateSocialMedia() throws JSONException {
        JSONArray contactArrayTwitter = new JSONArray();
        for (int i = 0; i < socialMediaList.size(); i++) {
            JSONObject obj = (JSONObject) socialMediaList.get(i);
            int socialMEdiaAccount = obj.getInt("social_media_constant");
            // twitter (0) and skype (1) take plain account names, the others need a url
            if (socialMEdiaAccount == 0 || socialMEdiaAccount == 1) {
                if (obj.get("social_media_account").toString().contains(" ")) {
                    AppUtils.showShortToast(appContext, getResources().getString(R.string.msg_social_media_validation));
                    return false;
                }
            } else if (!URLUtil.isValidUrl(obj.get("social_media_account").toString())) {
                AppUtils.showShortToast(appContext, getResources().getString(R.string.msg_social_media_url_validation));
                return false;
            }
            if (obj.get("social_media_account").toString().trim().equals("")) {
                AppUtils.showShortToast(appContext, getResources().getString(R.string.msg_social_media_empty));
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the raw account values of the rows whose constant matches, in list order, or an
     * empty array when none match. Every row must be a JSONObject with an int
     * "social_media_constant".
     */
    public JSONArray getSocialMediaAccounts(int socialMedia) throws JSONException {
        JSONArray socialMediaAccounts = new JSONArray();
        for (JSONObject socialMediaAccount : (ArrayList<JSONObject>) socialMediaList) {
            if (socialMediaAccount.getInt("social_media_constant") == socialMedia) {
                socialMediaAccounts.put(socialMediaAccount.get("social_media_account"));
            }
        }
        return socialMediaAccounts;
    }

    /**
     * Turns each string of a stored account array into a row with the grey icon and name for that
     * index; the adapter is set again so the list shows the new rows.
     */
    public void addSocialMediaAccounts(int socialMedia, JSONArray socialMediaAccounts) throws JSONException {
        for (int i = 0; i < socialMediaAccounts.length(); i++) {
            String account = socialMediaAccounts.getString(i);
            JSONObject socialMediaItem = new JSONObject();
            Log.e("account", "=" + account);
            try {
                socialMediaItem.put("social_media_image_grey", greyIconArray.getResourceId(socialMedia, -1));
                socialMediaItem.put("social_media_name", socialMediaNames[socialMedia]);
                socialMediaItem.put("social_media_account", account);
                socialMediaItem.put("social_media_constant", socialMedia);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            socialMediaList.add(socialMediaItem);
        }
        socialMediaListView.setAdapter(socialMediaAdapter);
        ListViewUtils.setListViewHeight(socialMediaListView, socialMediaAdapter);
    }

    /**
     * Adds each stored address to addressList, with its display text in addressFullList at the
     * same index. The text joins the non-empty parts with newlines in this order: street 1 to 3,
     * city, state, postal code, country.
     */
    private void loadAddresses(JSONArray contactArrayAddress) {
        ArrayList address;
        address = new ArrayList();

        if(contactArrayAddress!=null) {
            for (int i = 0; i < contactArrayAddress.length(); i++) {
                try {
                    String fullAddress = "";
                    JSONObject eachAddress = contactArrayAddress.getJSONObject(i);
                    // getString throws when a key is missing, which skips just this address
                    // through the catch below.
                    String address1=eachAddress.getString("street_1");
                    String address2=eachAddress.getString("street_2");
                    String address3=eachAddress.getString("street_3");
                    String city = eachAddress.getString("city");
                    String postalCode = eachAddress.getString("postal_code");
                    String state = eachAddress.getString("state");
                    String country = eachAddress.getString("country_name");
                    if (address1!= null && !address1.equals("")) {
                        fullAddress = fullAddress + address1;
                    }
                    if (address2!= null && !address2.equals("")) {
                        fullAddress = fullAddress + (!fullAddress.equals("") ? "\n" + address2 : address2);
                    }
                    if (address3!= null && !address3.equals("")) {
                        fullAddress = fullAddress + (!fullAddress.equals("") ? "\n" + address3 : address3);
                    }
                    if (city != null && !city.equals("")) {
                        fullAddress = fullAddress + (!fullAddress.equals("") ? "\n" + city : city);
                    }
                    if (state != null && !state.equals("")) {
                        fullAddress = fullAddress + (!fullAddress.equals("") ? "\n" + state : state);
                    }
                    if (postalCode != null && !postalCode.equals("")) {
                        fullAddress = fullAddress + (!fullAddress.equals("") ? "\n" + postalCode : postalCode);
                    }
                    if (country != null && !country.equals("")) {
                        fullAddress = fullAddress + (!fullAddress.equals("") ? "\n" + country : country);
                    }
                    Log.e("FULL_ADDRESS","="+fullAddress);
                    // An address whose parts are all empty is left out of both lists. For example,
                    // street_1 "1 Main St" and city "Springfield" with the rest empty give "1 Main
                    // St\nSpringfield".
                    if(!fullAddress.equals("")){
                        ListViewUtils.setListViewHeight(addressListView, addressAdapter);
                        addressList.add(eachAddress);
                        addressFullList.add(fullAddress);
                        addressAdapter.notifyDataSetChanged();
                        ListViewUtils.setListViewHeight(addressListView, addressAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
