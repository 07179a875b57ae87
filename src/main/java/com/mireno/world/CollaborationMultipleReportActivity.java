/*
 * Shows a collaboration report for one fusion request in a two-tab pager, after loading it from
 * the web API. onCreate builds the toolbar, reads the request id from the launching intent, wires
 * up the pager and sliding tabs, creates two callback fragments and then calls fetchReport, which
 * shows a progress dialog and issues a GET tagged with request code 441. The reply comes back
 * through the ApiCallback methods. onSuccessWithCode parses each element of the result array into
 * users, countries, companies, titles and schools, stores them through CollaborationData setters,
 * and tells both fragments to refresh through onComplete. CollaborationData is state shared with
 * the rest of the screen, and onDestroy clears it when the activity goes away; onError shows the
 * message and closes the screen.
 */
package com.mireno.world;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireno.world.model.CompanyDetails;
import com.mireno.world.model.CollaborationUser;
import com.mireno.world.model.SchoolRow;
import com.mireno.world.model.CountryDetails;
import com.mireno.world.model.RoleRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for displaying the multiple report.
 * 1. Displays the multiple report fetched from Api.
 */

public class CollaborationMultipleReportActivity extends BaseActivity implements ApiCallback {

    /**
     * Tag for the report request. fetchReport sends it, and onSuccessWithCode matches the reply
     * against the literal case 441, so the two must change together or the reply is dropped
     * without any parsing.
     */
    private final int requestCode = 441;
    private Toolbar toolbar;
    private TextView titleText;
    private ImageView mapIcon;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Created in onCreate before fetchReport, so it exists when the request starts. It is shown
     * only when a request is actually sent, and is dismissed in onSuccessWithCode, onError and
     * onDestroy.
     */
    private ProgressDialog progressDialog;
    private MultipleReportPagerAdapter pagerAdapter;
    /**
     * Id of the fusion request to load, appended as a path segment of the fetch URL. It stays
     * empty when the launching intent has no fusion_request_id extra, and the URL then has an
     * empty id segment.
     */
    private String requestId = "";

    /**
     * Raw list of the two tab titles, chart first and grid second. The pager adapter receives it,
     * and its size, two, sets the number of tabs in the sliding tab strip.
     */
    ArrayList tabTitles;
    /**
     * These two instances are used here only as CompletionCallback targets, notified after a
     * successful parse. The pager adapter is built before they exist, so this class never hands
     * them to it.
     */
    Fragment chartFragment;
    Fragment collaborationFragment;
    Fragment thirdFragment;
    /**
     * The activity itself, used for AppsData.getUserId while parsing and for the toast in onError.
     * It is set before fetchReport runs, so both reply handlers find it assigned.
     */
    Context context;

    /**
     * The setup order matters. The dialog, context and fragments must all exist before fetchReport
     * runs at the end, because the request shows the dialog and the reply handlers use the rest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collaboration_report);
        // The dialog is created here rather than in fetchReport, so onDestroy can dismiss it even
        // when no request was made. Touching outside it does not close it, so the user waits for
        // the reply or an error.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        // The toolbar is set up before the intent is read, because it depends only on the layout
        // set just above.
        setupToolbar();
        // Without the extra, requestId keeps its empty default.
        if (getIntent().hasExtra("fusion_request_id")) {
            requestId = getIntent().getStringExtra("fusion_request_id");
        }

        tabTitles = new ArrayList();
        tabTitles.add(getResources().getString(R.string.tab_title_chart));
        tabTitles.add(getResources().getString(R.string.tab_title_grid));
        // The adapter gets the activity, the application context, the support fragment manager and
        // the two titles. It is built before the pager is looked up and is then attached to it.
        pagerAdapter = new MultipleReportPagerAdapter(CollaborationMultipleReportActivity.this, getApplicationContext(), getSupportFragmentManager(), tabTitles);
        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        viewPager.setAdapter(pagerAdapter);

        context = CollaborationMultipleReportActivity.this;
        // These are the two objects that receive onComplete after parsing. They are created after
        // the adapter, so this method cannot have passed them to it.
        chartFragment = new CollaborationReportFragment3();
        collaborationFragment = new CollaborationFragment();

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setDistributeEvenly(true);
        // Passing tabTitles.size() makes the strip draw two tabs, matching the titles given to the
        // adapter.
        tabLayout.setViewPager(viewPager, tabTitles.size());
        tabLayout.setCustomTabColorizer(new ReportColorProvider(this));

        // A limit of two keeps up to two pages on each side of the current one alive. With two
        // tabs, swiping never destroys either page.
        viewPager.setOffscreenPageLimit(2);

        // This is the last step of setup, so every field the reply handlers use is already
        // assigned.
        fetchReport();
    }

    /**
     * Method to fetch report from web.
     * Triggers an Api to fetch the multiple report.
     */
    private void fetchReport() {
        // Without a network the method only shows a toast. No dialog is shown, no request is sent,
        // and nothing in this class retries, so the tabs stay without report data.
        if (!AppUtils.isNetworkAvailable(CollaborationMultipleReportActivity.this)) {
            AppUtils.showShortToast(CollaborationMultipleReportActivity.this, getResources().getString(R.string.no_internet));
        } else {
            // The dialog goes up before the call; onSuccessWithCode and onError take it down.
            progressDialog.show();
            String fetchFusionRequestUrl;
            // The request id is the last path segment and is followed by a slash. For id 57 the
            // path ends in fusionrequest/57/.
            fetchFusionRequestUrl = "https://api.collab.example/2/fusionrequest/" + requestId + "/";
            // The request code passed here comes back as the requestCode argument of the
            // ApiCallback methods. That is how onSuccessWithCode picks its case.
            ApiRequests.getJson(CollaborationMultipleReportActivity.this, fetchFusionRequestUrl, requestCode);
        }
    }

    /**
     * Method to declare and setup toolbar.
     * Sets the toolbar views, icon clicks and title.
     */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_collaboration);
        setSupportActionBar(toolbar);
        // The title and map views are looked up inside the toolbar, not the whole layout, so their
        // ids must belong to the toolbar's own views.
        titleText = (TextView) toolbar.findViewById(R.id.tv_title);
        mapIcon = (ImageView) toolbar.findViewById(R.id.iv_collaboration_map);
        titleText.setText(getResources().getString(R.string.title_collabration));
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Back navigation and the map icon are handled by separate listener classes, each given
        // this activity.
        toolbar.setNavigationOnClickListener(new MultipleReportBackListener(this));
        mapIcon.setOnClickListener(new CriteriaClickListener(this));
    }

    /**
     * The dialog is dismissed before super.onDestroy so it is not left attached to a window that
     * is going away. CollaborationData is cleared afterwards, so the report parsed here does not
     * remain for the next reader of that shared data.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
        CollaborationData.clear();
    }

    /**
     * Left empty. The report request is handled in onSuccessWithCode, which also receives the
     * request code.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
    }

    /**
     * Runs when the report reply arrives. The dialog is dismissed first, so it closes even if
     * parsing below throws. A JSONException thrown outside the per-user try blocks leaves this
     * method and stops the parse part way: CollaborationData keeps whatever setters already ran,
     * and neither fragment gets onComplete.
     */
    @Override
    public void onSuccessWithCode(JSONObject jsonObject, int requestCode) throws JSONException {
        progressDialog.dismiss();
        // Only 441 is handled. A reply with any other code is dropped after the dialog is
        // dismissed.
        switch (requestCode) {
            case 441:
                int titleCount;
                int companyCount;
                int educationCount;
                JSONArray collaborationUserDataArray = null;
                CollaborationUser filterItem;
                JSONArray mutualCountryArray = null;
                int countryCount;
                CollaborationUser countryFilterItem;
                List<CountryDetails> countryDetailsList = null;
                TreeMap<String, CountryDetails> countryTreeMap = null;
                JSONArray country_ids = null;
                TreeMap<String, List<CollaborationUser>> allCountryUsersList = null;
                List<CollaborationUser> countryUserList;
                List<CompanyDetails> companyDetailsList;
                TreeMap<String, CompanyDetails> companiesMap = null;
                List<CollaborationUser> companyUserList = null;
                HashMap<String, List<CollaborationUser>> companyUserMap = null;
                CompanyDetails companyDetails = null;
                CollaborationUser companyFilterItem;
                CollaborationUser listingFilterItem;
                TreeMap<String, SchoolRow> listingHashMap = null;
                List<SchoolRow> listingDetailsList = null;
                HashMap<String, List<CollaborationUser>> listingUserMap = null;
                List<CollaborationUser> listingUserList = null;
                JSONArray educationIdArray = null;
                CollaborationUser titleFilterItem = null;
                SchoolRow listings = null;
                TreeMap<String, RoleRow> titlesTreeMap = null;
                JSONArray titleNames = null;
                JSONArray titleIdArray = null;
                HashMap<String, List<CollaborationUser>> titleUserMap = null;
                List<RoleRow> countKeyList = null;
                List<CollaborationUser> titleUserList;
                List<RoleRow> titleDetailsList = null;
                RoleRow titles = null;
                JSONArray companyIdArray;
                // Both fragments are cast here before any parsing, so CollaborationReportFragment3 and
                // CollaborationFragment must be CompletionCallback types. Otherwise a
                // ClassCastException escapes before CollaborationData is touched.
                CompletionCallback collaborationFrag = (CompletionCallback) collaborationFragment;
                CompletionCallback chartFrag = (CompletionCallback) chartFragment;

                // Parses the fusion request result into the shared collaboration data, then refreshes both tabs.
                JSONArray result = jsonObject.getJSONArray("result");
                // Every result element writes the same CollaborationData fields, so when there are
                // several elements the last one carrying each field wins. For example, two
                // elements that both carry users leave only the second element's users stored.
                for (int i = 0; i < result.length(); i++) {
                    JSONObject resultObj = result.getJSONObject(i);
                    // Counts are stored as strings, exactly as read from the JSON.
                    if (resultObj.has(AppConstants.mutualCountKey) && resultObj.get(AppConstants.mutualCountKey) != null) {
                        CollaborationData.setMutualCount(resultObj.getString(AppConstants.mutualCountKey));
                    }
                    if (resultObj.has(AppConstants.uniqueCountKey) && resultObj.get(AppConstants.uniqueCountKey) != null) {
                        CollaborationData.setUniqueCount(resultObj.getString(AppConstants.uniqueCountKey));
                    }

                    // The user array is required. getJSONArray throws when the key is missing, and
                    // that ends the whole parse.
                    collaborationUserDataArray = resultObj.getJSONArray(AppConstants.collaborationUserDataKey);
                    ArrayList<CollaborationUser> collaborationUserList = new ArrayList<>();
                    // Both maps are created once per result element and collect entries from every
                    // user processed in it. The same map object is passed to each user item.
                    HashMap<String, String> collaborationSortedData = new HashMap<>();
                    HashMap<String, String> collaborationPriceMap = new HashMap<>();
                    Log.v("collaborationUsers", "-" + collaborationUserDataArray);
                    for (int k = 0; k < collaborationUserDataArray.length(); k++) {
                        filterItem = new CollaborationUser();

                        JSONObject collaborationUserData = collaborationUserDataArray.getJSONObject(k);

                        // An item is enabled only when is_facilitator reads exactly as
                        // AppConstants.valueOne. Any other text, or a missing key, leaves it
                        // disabled.
                        if (collaborationUserData.has("is_facilitator") && collaborationUserData.get("is_facilitator") != null) {
                            String isFacilitator = collaborationUserData.getString("is_facilitator");
                            if (isFacilitator.equals(AppConstants.valueOne)) {
                                filterItem.setEnabled(true);
                            } else {
                                filterItem.setEnabled(false);
                            }
                        } else {
                            filterItem.setEnabled(false);
                        }
                        // An entry without user_id still becomes an item, holding only its enabled
                        // flag. The stored list therefore has one item per array entry.
                        if (collaborationUserData.has("user_id")) {
                            // Missing names default to empty. A user with only first_name A is
                            // named A followed by a space, and a user with neither name gets a
                            // single space.
                            String firstName = "";
                            String lastName = "";

                            if (collaborationUserData.has("first_name") && collaborationUserData.get("first_name") != null) {
                                firstName = collaborationUserData.getString("first_name");
                            }
                            if (collaborationUserData.has("last_name") && collaborationUserData.get("last_name") != null) {
                                lastName = collaborationUserData.getString("last_name");
                            }

                            // The signed-in user's entry is matched by comparing user ids as
                            // strings. It is labelled me, in both the item and the name map,
                            // instead of the name from the JSON.
                            if (collaborationUserData.getString("user_id").equals(AppsData.getUserId(context))) {
                                collaborationSortedData.put(collaborationUserData.getString("user_id"), "me");
                                filterItem.setName("me");
                            } else {
                                collaborationSortedData.put(collaborationUserData.getString("user_id"), (firstName + " " + lastName));
                                filterItem.setName((firstName + " " + lastName));
                            }
                            filterItem.setUserNames(collaborationSortedData);
                            // The image URL is kept in imageUrl and also mapped by user_id.
                            // Every user item in this method keeps the connection count in
                            // connectionCount, the contact count in contactCount and user_id in
                            // userId.
                            if (collaborationUserData.has("image_url") && collaborationUserData.get("image_url") != null) {
                                filterItem.setImageUrl(collaborationUserData.getString("image_url"));
                                collaborationPriceMap.put(collaborationUserData.getString("user_id"), collaborationUserData.getString("image_url"));
                            }
                            filterItem.setUserImageUrls(collaborationPriceMap);
                            if (collaborationUserData.has(AppConstants.connectionCountKey) && collaborationUserData.get(AppConstants.connectionCountKey) != null) {
                                filterItem.setConnectionCount(collaborationUserData.getString(AppConstants.connectionCountKey));
                            }
                            if (collaborationUserData.has(AppConstants.contactCountKey) && collaborationUserData.get(AppConstants.contactCountKey) != null) {
                                filterItem.setContactCount(collaborationUserData.getString(AppConstants.contactCountKey));
                            }
                            // user_id is read again after the optional fields; the has check above
                            // guarantees it is present.
                            filterItem.setUserId(collaborationUserData.getString("user_id"));
                        }
                        collaborationUserList.add(filterItem);
                    }
                    // The list replaces the stored collaborators for each result element that
                    // reaches this line.
                    CollaborationData.setCollaborators(collaborationUserList);

                    // Criteria values are copied as they come: arrays stay JSONArrays, and type
                    // and search company stay strings. The country and company ids written here
                    // are replaced later in the same iteration when the country or company objects
                    // are present, because those blocks store their own key lists.
                    if (resultObj.has(AppConstants.collaborationCriteriaKey)) {
                        JSONObject criteria = resultObj.getJSONObject(AppConstants.collaborationCriteriaKey);
                        if (criteria.has(AppConstants.typeKey) && criteria.get(AppConstants.typeKey) != null) {
                            CollaborationData.setSearchType(criteria.getString(AppConstants.typeKey));
                        }
                        if (criteria.has("search_company") && criteria.get("search_company") != null) {
                            CollaborationData.setSearchCompany(criteria.getString("search_company"));
                        }
                        if (criteria.has("country_id") && criteria.get("country_id") != null) {
                            CollaborationData.setCountryIds(criteria.getJSONArray("country_id"));
                        }
                        if (criteria.has("company_id") && criteria.get("company_id") != null) {
                            CollaborationData.setCompanyIds(criteria.getJSONArray("company_id"));
                        }
                        if (criteria.has("title") && criteria.get("title") != null) {
                            CollaborationData.setTitles(criteria.getJSONArray("title"));
                        }
                        if (criteria.has(AppConstants.schoolUniversityIdKey) && criteria.get(AppConstants.schoolUniversityIdKey) != null) {
                            CollaborationData.setSchoolIds(criteria.getJSONArray(AppConstants.schoolUniversityIdKey));
                        }
                    }

                    // The mutual listing array is stored as is; nothing here parses its entries.
                    if (resultObj.has(AppConstants.mutualListingKey)) {
                        mutualCountryArray = resultObj.getJSONArray(AppConstants.mutualListingKey);
                        CollaborationData.setMutualListing(mutualCountryArray);
                    }

                    // Each key of the country object is one country. For each key a CountryDetails
                    // is filled, the key is appended to country_ids, and the details go into both
                    // a TreeMap and a list. The map is sorted by key text while the list keeps
                    // iteration order, so keys 9 and 10 sit as 10, 9 in the map because strings
                    // compare character by character. countryCount ends equal to the number of
                    // keys.
                    if (resultObj.has(AppConstants.countryKey)) {
                        JSONObject countryObj = resultObj.getJSONObject(AppConstants.countryKey);
                        Iterator<String> countryIterator = countryObj.keys();
                        // These collections are rebuilt each time a result element has countries,
                        // so countries from earlier elements are dropped.
                        countryCount = 0;
                        country_ids = new JSONArray();
                        countryTreeMap = new TreeMap<>();
                        allCountryUsersList = new TreeMap<>();
                        countryDetailsList = new ArrayList<>();
                        while (countryIterator.hasNext()) {
                            countryCount += 1;
                            String countryIds = countryIterator.next();
                            CountryDetails countryDetails = new CountryDetails();
                            // Every value under a country key must be an object; otherwise
                            // getJSONObject throws and the parse stops.
                            JSONObject countryId = countryObj.getJSONObject(countryIds);
                            Log.v("id", "--" + countryIds);
                            country_ids.put(countryIds);
                            // Scalar country fields are optional. Each is set only when its key is
                            // present, and all are kept as strings, coordinates included.
                            if (countryId.has("country_name")) {
                                countryDetails.setCountryName(countryId.getString("country_name"));
                            }

                            if (countryId.has("country_id")) {
                                countryDetails.setCountryId(countryId.getString("country_id"));
                            }

                            if (countryId.has(AppConstants.countryCodeKey)) {
                                countryDetails.setCountryCode(countryId.getString(AppConstants.countryCodeKey));
                            }

                            if (countryId.has(AppConstants.mutualCountKey)) {
                                countryDetails.setMutualCount(countryId.getString(AppConstants.mutualCountKey));
                            }

                            if (countryId.has(AppConstants.uniqueCountKey)) {
                                countryDetails.setUniqueCount(countryId.getString(AppConstants.uniqueCountKey));
                            }

                            if (countryId.has(AppConstants.mutualListingKey)) {
                                countryDetails.setMutualListing(countryId.getJSONArray(AppConstants.mutualListingKey));
                            }
                            if (countryId.has("longitude")) {
                                countryDetails.setLongitude(countryId.getString("longitude"));
                            }
                            if (countryId.has("latitude")) {
                                countryDetails.setLatitude(countryId.getString("latitude"));
                            }

                            countryUserList = new ArrayList<>();
                            // Only countries with user data get an entry in allCountryUsersList,
                            // keyed by the country key. A lookup for a country without users
                            // therefore returns null.
                            if (countryId.has(AppConstants.userDataKey)) {
                                countryUserList = new ArrayList<>();
                                countryDetails.setUserData(countryId.getJSONArray(AppConstants.userDataKey));
                                // The user array is looked up again on each pass. An empty array
                                // adds no items but still stores an empty list for the country.
                                for (int l = 0; l < countryId.getJSONArray(AppConstants.userDataKey).length(); l++) {
                                    countryFilterItem = new CollaborationUser();
                                    // A per-user failure is caught and printed, and the item is
                                    // still added with the fields set before the failure. A
                                    // non-object entry yields an empty item.
                                    try {
                                        JSONObject countryUserData = countryId.getJSONArray(AppConstants.userDataKey).getJSONObject(l);
                                        if (countryUserData.has(AppConstants.connectionCountKey) && countryUserData.get(AppConstants.connectionCountKey) != null) {
                                            countryFilterItem.setConnectionCount(countryUserData.getString(AppConstants.connectionCountKey));
                                        }
                                        if (countryUserData.has(AppConstants.contactCountKey) && countryUserData.get(AppConstants.contactCountKey) != null) {
                                            countryFilterItem.setContactCount(countryUserData.getString(AppConstants.contactCountKey));
                                        }
                                        // country_id is read without a has check. If it is
                                        // missing, the exception is caught, but the user_id read
                                        // after it is skipped, so those items carry counts without
                                        // a user id.
                                        countryFilterItem.setCountryId(countryId.getString("country_id"));
                                        if (countryUserData.has("user_id")) {
                                            countryFilterItem.setUserId(countryUserData.getString("user_id"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    countryUserList.add(countryFilterItem);
                                }
                                allCountryUsersList.put(countryIds, countryUserList);
                            }

                            // Companies nested under a country are parsed with their users, titles
                            // and schools, and the results attach to this country only.
                            if (countryId.has(AppConstants.companyKey)) {
                                JSONObject companyObj = countryId.getJSONObject(AppConstants.companyKey);
                                countryDetails.setCompanyObject(countryId.getJSONObject(AppConstants.companyKey));
                                Iterator<String> companyIterator = companyObj.keys();
                                // The company list and company user map are rebuilt for each
                                // country, so each CountryDetails receives only its own companies.
                                companyDetailsList = new ArrayList<>();
                                companyUserMap = new HashMap<>();
                                while (companyIterator.hasNext()) {
                                    JSONObject company = companyObj.getJSONObject(companyIterator.next());
                                    companyDetails = new CompanyDetails();
                                    if (company.has("company_name")) {
                                        companyDetails.setCompanyName(company.getString("company_name"));
                                    }
                                    if (company.has("company_id")) {
                                        companyDetails.setCompanyId(company.getString("company_id"));
                                    }
                                    if (company.has(AppConstants.mutualCountKey)) {
                                        companyDetails.setMutualCount(company.getString(AppConstants.mutualCountKey));
                                    }
                                    if (company.has(AppConstants.uniqueCountKey)) {
                                        companyDetails.setUniqueCount(company.getString(AppConstants.uniqueCountKey));
                                    }
                                    // User items are built like the country users above but
                                    // without a country id, and are listed under the company's
                                    // company_id.
                                    if (company.has(AppConstants.userDataKey)) {
                                        companyUserList = new ArrayList<>();
                                        companyDetails.setUserData(company.getJSONArray(AppConstants.userDataKey));
                                        for (int l = 0; l < company.getJSONArray(AppConstants.userDataKey).length(); l++) {
                                            companyFilterItem = new CollaborationUser();
                                            try {
                                                JSONObject companyUserData = company.getJSONArray(AppConstants.userDataKey).getJSONObject(l);
                                                if (companyUserData.has(AppConstants.connectionCountKey) && companyUserData.get(AppConstants.connectionCountKey) != null) {
                                                    companyFilterItem.setConnectionCount(companyUserData.getString(AppConstants.connectionCountKey));
                                                }
                                                if (companyUserData.has(AppConstants.contactCountKey) && companyUserData.get(AppConstants.contactCountKey) != null) {
                                                    companyFilterItem.setContactCount(companyUserData.getString(AppConstants.contactCountKey));
                                                }
                                                if (companyUserData.has("user_id")) {
                                                    companyFilterItem.setUserId(companyUserData.getString("user_id"));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            companyUserList.add(companyFilterItem);
                                        }
                                        // company_id is read without a has check and outside the
                                        // try. A company with user data but no company_id
                                        // therefore throws and ends the parse.
                                        companyUserMap.put(company.getString("company_id"), companyUserList);
                                    }

                                    // The title object found under each company is also set as the
                                    // country's title object, so the last company with titles
                                    // wins. When the country has its own title object, the block
                                    // further down sets it again and that one stays.
                                    if (company.has("title")) {
                                        JSONObject titleObj = company.getJSONObject(AppConstants.titleParamKey);
                                        countryDetails.setTitleObject(titleObj);
                                        Iterator<String> titleIterator = titleObj.keys();
                                        // The list and map are new for each company that has
                                        // titles; companies without titles get neither set.
                                        titleDetailsList = new ArrayList<>();
                                        titleUserMap = new HashMap<>();
                                        while (titleIterator.hasNext()) {
                                            JSONObject title = titleObj.getJSONObject(titleIterator.next());
                                            titles = new RoleRow();

                                            // The title text is read without has(), so a title
                                            // entry lacking it throws and ends the parse. Each
                                            // RoleRow records its owning company_id in the
                                            // footnote.
                                            titles.setTitle(title.getString("title"));
                                            titles.setCompanyId(company.getString("company_id"));

                                            if (title.has(AppConstants.mutualCountKey)) {
                                                titles.setMutualCount(title.getString(AppConstants.mutualCountKey));
                                            }

                                            if (title.has(AppConstants.uniqueCountKey)) {
                                                titles.setUniqueCount(title.getString(AppConstants.uniqueCountKey));
                                            }
                                            if (title.has(AppConstants.userDataKey)) {
                                                titleUserList = new ArrayList<>();
                                                titles.setUserData(title.getJSONArray(AppConstants.userDataKey));
                                                for (int l = 0; l < title.getJSONArray(AppConstants.userDataKey).length(); l++) {
                                                    titleFilterItem = new CollaborationUser();
                                                    try {
                                                        JSONObject titleUserData = title.getJSONArray(AppConstants.userDataKey).getJSONObject(l);
                                                        if (titleUserData.has(AppConstants.connectionCountKey) && titleUserData.get(AppConstants.connectionCountKey) != null) {
                                                            titleFilterItem.setConnectionCount(titleUserData.getString(AppConstants.connectionCountKey));
                                                        }
                                                        if (titleUserData.has(AppConstants.contactCountKey) && titleUserData.get(AppConstants.contactCountKey) != null) {
                                                            titleFilterItem.setContactCount(titleUserData.getString(AppConstants.contactCountKey));
                                                        }
                                                        if (titleUserData.has("user_id")) {
                                                            titleFilterItem.setUserId(titleUserData.getString("user_id"));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    titleUserList.add(titleFilterItem);
                                                }
                                                // Users are listed under the title text. Two title
                                                // entries with the same text leave only the later
                                                // list in the map, while both RoleRows stay in the
                                                // list.
                                                titleUserMap.put(title.getString("title"), titleUserList);
                                            }
                                            titleDetailsList.add(titles);
                                        }
                                        companyDetails.setTitleList(titleDetailsList);
                                        companyDetails.setTitleUsers(titleUserMap);
                                    }

                                    // The school object under a company also replaces the
                                    // country's education object, until the country-level school
                                    // block below sets its own.
                                    if (company.has(AppConstants.educationParamKey)) {
                                        JSONObject luistingObj = company.getJSONObject(AppConstants.educationParamKey);
                                        countryDetails.setEducationObject(luistingObj);
                                        Iterator<String> listingIterator = luistingObj.keys();
                                        listingDetailsList = new ArrayList<>();
                                        listingUserMap = new HashMap<>();
                                        while (listingIterator.hasNext()) {
                                            JSONObject listing = luistingObj.getJSONObject(listingIterator.next());
                                            listings = new SchoolRow();
                                            // All four school fields are read without has checks,
                                            // so a school missing any of them throws and ends the
                                            // parse.
                                            listings.setSchoolName(listing.getString(AppConstants.schoolUniversityNameKey));
                                            listings.setSchoolId(listing.getString(AppConstants.schoolUniversityIdKey));
                                            listings.setMutualCount(listing.getString(AppConstants.mutualCountKey));
                                            listings.setUniqueCount(listing.getString(AppConstants.uniqueCountKey));

                                            // A school row is added to the list, and given its
                                            // company id, only when it has user data. Rows without
                                            // users appear in neither the list nor the user map.
                                            if (listing.has(AppConstants.userDataKey)) {
                                                listingUserList = new ArrayList<>();
                                                for (int j = 0; j < listing.getJSONArray(AppConstants.userDataKey).length(); j++) {
                                                    listingFilterItem = new CollaborationUser();
                                                    try {
                                                        JSONObject listingUserData = listing.getJSONArray(AppConstants.userDataKey).getJSONObject(j);
                                                        if (listingUserData.has(AppConstants.connectionCountKey) && listingUserData.get(AppConstants.connectionCountKey) != null) {
                                                            listingFilterItem.setConnectionCount(listingUserData.getString(AppConstants.connectionCountKey));
                                                        }
                                                        if (listingUserData.has(AppConstants.contactCountKey) && listingUserData.get(AppConstants.contactCountKey) != null) {
                                                            listingFilterItem.setContactCount(listingUserData.getString(AppConstants.contactCountKey));
                                                        }
                                                        if (listingUserData.has("user_id")) {
                                                            listingFilterItem.setUserId(listingUserData.getString("user_id"));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    listingUserList.add(listingFilterItem);
                                                }
                                                listingUserMap.put(listing.getString(AppConstants.schoolUniversityIdKey), listingUserList);
                                                listings.setCompanyId(company.getString("company_id"));
                                                listingDetailsList.add(listings);
                                            }
                                        }
                                        companyDetails.setEducationList(listingDetailsList);
                                        companyDetails.setEducationUsers(listingUserMap);
                                    }

                                    // Every company is added, whether or not it had users, titles
                                    // or schools.
                                    companyDetailsList.add(companyDetails);
                                }
                                Log.v("iterCompany", "-" + companyObj.length());
                                // These are stored after the loop, so the country gets the full
                                // list of its companies. companyUserMap holds only the companies
                                // that had user data.
                                countryDetails.setCompanyList(companyDetailsList);
                                countryDetails.setCompanyUsers(companyUserMap);
                            }

                            // Country-level titles follow the pattern of company titles, but the
                            // title text is optional and no company id is recorded. A title with
                            // user data but no text still throws at the map put below, because
                            // that key is read with getString.
                            if (countryId.has(AppConstants.titleParamKey)) {
                                JSONObject titleObj = countryId.getJSONObject(AppConstants.titleParamKey);
                                countryDetails.setTitleObject(titleObj);
                                Iterator<String> titleIterator = titleObj.keys();
                                countKeyList = new ArrayList<>();
                                titleUserMap = new HashMap<>();
                                while (titleIterator.hasNext()) {
                                    JSONObject title = titleObj.getJSONObject(titleIterator.next());
                                    titles = new RoleRow();
                                    if (title.has("title")) {
                                        titles.setTitle(title.getString("title"));
                                    }
                                    if (title.has(AppConstants.mutualCountKey)) {
                                        titles.setMutualCount(title.getString(AppConstants.mutualCountKey));
                                    }
                                    if (title.has(AppConstants.uniqueCountKey)) {
                                        titles.setUniqueCount(title.getString(AppConstants.uniqueCountKey));
                                    }
                                    if (title.has(AppConstants.userDataKey)) {
                                        titleUserList = new ArrayList<>();
                                        titles.setUserData(title.getJSONArray(AppConstants.userDataKey));
                                        for (int l = 0; l < title.getJSONArray(AppConstants.userDataKey).length(); l++) {
                                            titleFilterItem = new CollaborationUser();
                                            try {
                                                JSONObject titleUserData = title.getJSONArray(AppConstants.userDataKey).getJSONObject(l);
                                                if (titleUserData.has(AppConstants.connectionCountKey) && titleUserData.get(AppConstants.connectionCountKey) != null) {
                                                    titleFilterItem.setConnectionCount(titleUserData.getString(AppConstants.connectionCountKey));
                                                }
                                                if (titleUserData.has(AppConstants.contactCountKey) && titleUserData.get(AppConstants.contactCountKey) != null) {
                                                    titleFilterItem.setContactCount(titleUserData.getString(AppConstants.contactCountKey));
                                                }
                                                if (titleUserData.has("user_id")) {
                                                    titleFilterItem.setUserId(titleUserData.getString("user_id"));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            titleUserList.add(titleFilterItem);
                                        }
                                        titleUserMap.put(title.getString("title"), titleUserList);
                                    }
                                    countKeyList.add(titles);
                                }
                                countryDetails.setTitleList(countKeyList);
                                countryDetails.setTitleUsers(titleUserMap);
                            }

                            // Country-level schools have all fields optional, and every row is
                            // added, unlike schools under a company. Only rows with user data
                            // enter the user map, keyed by school id, which is then required.
                            if (countryId.has(AppConstants.educationParamKey)) {
                                JSONObject listingIdObj = countryId.getJSONObject(AppConstants.educationParamKey);
                                countryDetails.setEducationObject(listingIdObj);
                                Iterator<String> listingIdIterator = listingIdObj.keys();
                                listingDetailsList = new ArrayList<>();
                                listingUserMap = new HashMap<>();
                                while (listingIdIterator.hasNext()) {
                                    JSONObject listingId = listingIdObj.getJSONObject(listingIdIterator.next());
                                    listings = new SchoolRow();
                                    if (listingId.has(AppConstants.schoolUniversityNameKey)) {
                                        listings.setSchoolName(listingId.getString(AppConstants.schoolUniversityNameKey));
                                    }
                                    if (listingId.has(AppConstants.schoolUniversityIdKey)) {
                                        listings.setSchoolId(listingId.getString(AppConstants.schoolUniversityIdKey));
                                    }
                                    if (listingId.has(AppConstants.mutualCountKey)) {
                                        listings.setMutualCount(listingId.getString(AppConstants.mutualCountKey));
                                    }
                                    if (listingId.has(AppConstants.uniqueCountKey)) {
                                        listings.setUniqueCount(listingId.getString(AppConstants.uniqueCountKey));
                                    }
                                    if (listingId.has(AppConstants.userDataKey)) {
                                        listingUserList = new ArrayList<>();
                                        listings.setUserData(listingId.getJSONArray(AppConstants.userDataKey));
                                        for (int j = 0; j < listingId.getJSONArray(AppConstants.userDataKey).length(); j++) {
                                            listingFilterItem = new CollaborationUser();
                                            try {
                                                JSONObject listingUserData = listingId.getJSONArray(AppConstants.userDataKey).getJSONObject(j);
                                                if (listingUserData.has(AppConstants.connectionCountKey) && listingUserData.get(AppConstants.connectionCountKey) != null) {
                                                    listingFilterItem.setConnectionCount(listingUserData.getString(AppConstants.connectionCountKey));
                                                }
                                                if (listingUserData.has(AppConstants.contactCountKey) && listingUserData.get(AppConstants.contactCountKey) != null) {
                                                    listingFilterItem.setContactCount(listingUserData.getString(AppConstants.contactCountKey));
                                                }
                                                if (listingUserData.has("user_id")) {
                                                    listingFilterItem.setUserId(listingUserData.getString("user_id"));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            listingUserList.add(listingFilterItem);
                                        }
                                        listingUserMap.put(listingId.getString(AppConstants.schoolUniversityIdKey), listingUserList);
                                    }
                                    listingDetailsList.add(listings);
                                }
                                countryDetails.setEducationUsers(listingUserMap);
                                countryDetails.setEducationList(listingDetailsList);
                            }
                            // The sorted map and the ordered list hold the same CountryDetails
                            // object for this country.
                            countryTreeMap.put(countryIds, countryDetails);
                            countryDetailsList.add(countryDetails);
                        }
                        // These setters run once per country object, after all its keys are
                        // processed. The country_ids stored here replace any country ids stored
                        // from the criteria.
                        CollaborationData.setCountryCount(countryCount);
                        CollaborationData.setCountryIds(country_ids);
                        CollaborationData.setCountryMap(countryTreeMap);
                        CollaborationData.setCountryUsers(allCountryUsersList);
                        CollaborationData.setCountryList(countryDetailsList);
                        Log.v("countryIdArray ", "-" + country_ids);
                    }

                    // Top-level companies are summarized without building user items; user data
                    // and the mutual listing stay as raw arrays. The map is keyed and sorted by
                    // object key, and the ids and count come from those keys. For example, three
                    // keys give a count of 3 and a three-entry id array that replaces the criteria
                    // company ids.
                    if (resultObj.has(AppConstants.companyKey)) {
                        JSONObject companyObj = resultObj.getJSONObject(AppConstants.companyKey);
                        Iterator<String> companyIterator = companyObj.keys();
                        companyIdArray = new JSONArray();
                        companiesMap = new TreeMap<>();
                        companyCount = 0;
                        while (companyIterator.hasNext()) {
                            String companyId = companyIterator.next();
                            companyIdArray.put(companyId);
                            companyCount += 1;
                            companyDetails = new CompanyDetails();
                            JSONObject company = companyObj.getJSONObject(companyId);
                            if (company.has("company_name")) {
                                companyDetails.setCompanyName(company.getString("company_name"));
                            }
                            if (company.has("company_id")) {
                                companyDetails.setCompanyId(company.getString("company_id"));
                            }
                            if (company.has(AppConstants.mutualCountKey)) {
                                companyDetails.setMutualCount(company.getString(AppConstants.mutualCountKey));
                            }
                            if (company.has(AppConstants.uniqueCountKey)) {
                                companyDetails.setUniqueCount(company.getString(AppConstants.uniqueCountKey));
                            }
                            if (company.has(AppConstants.mutualListingKey)) {
                                companyDetails.setMutualListing(company.getJSONArray(AppConstants.mutualListingKey));
                            }
                            if (company.has(AppConstants.userDataKey)) {
                                companyDetails.setUserData(company.getJSONArray(AppConstants.userDataKey));
                            }

                            companiesMap.put(companyId, companyDetails);
                        }
                        CollaborationData.setCompanyMap(companiesMap);
                        CollaborationData.setCompanyCount(companyCount);
                        CollaborationData.setCompanyIds(companyIdArray);
                        Log.v("companycount ", "-" + companyCount);
                    }

                    // Top-level titles are keyed by their object key. titleNames gets entries only
                    // for titles that have text, so it can be shorter than titleIdArray: with keys
                    // 1, 2 and 3, where 2 lacks a title, the count and ids hold three entries and
                    // the names two.
                    if (resultObj.has(AppConstants.titleParamKey)) {
                        JSONObject titleObj = resultObj.getJSONObject(AppConstants.titleParamKey);
                        Iterator<String> titleIterator = titleObj.keys();
                        titleIdArray = new JSONArray();
                        titleNames = new JSONArray();
                        titlesTreeMap = new TreeMap<>();
                        titleCount = 0;
                        while (titleIterator.hasNext()) {
                            String titleId = titleIterator.next();
                            titleIdArray.put(titleId);
                            titleCount += 1;
                            titles = new RoleRow();
                            JSONObject title = titleObj.getJSONObject(titleId);
                            Log.v("title", "--" + title.optString("title"));
                            if (title.has("title")) {
                                titles.setTitle(title.getString("title"));
                                titleNames.put(title.getString("title"));
                            }
                            if (title.has(AppConstants.mutualCountKey)) {
                                titles.setMutualCount(title.getString(AppConstants.mutualCountKey));
                            }
                            if (title.has(AppConstants.uniqueCountKey)) {
                                titles.setUniqueCount(title.getString(AppConstants.uniqueCountKey));
                            }
                            if (title.has(AppConstants.mutualListingKey)) {
                                titles.setMutualListing(title.getJSONArray(AppConstants.mutualListingKey));
                            }
                            if (title.has(AppConstants.userDataKey)) {
                                titles.setUserData(title.getJSONArray(AppConstants.userDataKey));
                            }
                            titlesTreeMap.put(titleId, titles);
                        }
                        CollaborationData.setTitleMap(titlesTreeMap);
                        CollaborationData.setTitleIds(titleIdArray);
                        CollaborationData.setTitleNames(titleNames);
                        CollaborationData.setTitleCount(titleCount);
                        Log.v("titleCount ", "-" + titleCount);
                    }

                    // Top-level schools mirror the title summary. They are keyed and sorted by
                    // object key, all fields are optional, user data and the mutual listing stay
                    // raw, and the count equals the number of keys.
                    if (resultObj.has(AppConstants.educationParamKey)) {
                        JSONObject educationObj = resultObj.getJSONObject(AppConstants.educationParamKey);
                        Iterator<String> educationIterator = educationObj.keys();
                        educationIdArray = new JSONArray();
                        listingHashMap = new TreeMap<>();
                        educationCount = 0;
                        while (educationIterator.hasNext()) {
                            String educationId = educationIterator.next();
                            educationIdArray.put(educationId);
                            educationCount += 1;
                            listings = new SchoolRow();
                            JSONObject education = educationObj.getJSONObject(educationId);
                            Log.v("title", "--" + education.optString(AppConstants.schoolUniversityIdKey));
                            if (education.has(AppConstants.schoolUniversityIdKey)) {
                                listings.setSchoolId(education.getString(AppConstants.schoolUniversityIdKey));
                            }
                            if (education.has(AppConstants.schoolUniversityNameKey)) {
                                listings.setSchoolName(education.getString(AppConstants.schoolUniversityNameKey));
                            }
                            if (education.has(AppConstants.mutualCountKey)) {
                                listings.setMutualCount(education.getString(AppConstants.mutualCountKey));
                            }
                            if (education.has(AppConstants.uniqueCountKey)) {
                                listings.setUniqueCount(education.getString(AppConstants.uniqueCountKey));
                            }
                            if (education.has(AppConstants.mutualListingKey)) {
                                listings.setMutualListing(education.getJSONArray(AppConstants.mutualListingKey));
                            }
                            if (education.has(AppConstants.userDataKey)) {
                                listings.setUserData(education.getJSONArray(AppConstants.userDataKey));
                            }
                            listingHashMap.put(educationId, listings);
                        }
                        CollaborationData.setEducationMap(listingHashMap);
                        CollaborationData.setEducationIds(educationIdArray);
                        CollaborationData.setEducationCount(educationCount);
                        Log.v("educationCount ", "-" + educationCount);
                    }
                }
                // Both fragments are told only after every result element parsed without an
                // escaping exception, the collaboration fragment first and then the chart. With an
                // empty result array they are still told, although CollaborationData was not
                // changed.
                collaborationFrag.onComplete();
                chartFrag.onComplete();
                break;
        }
    }

    /**
     * Left empty. This screen only sends a read request.
     */
    @Override
    public void onUpdate(JSONObject jsonObject, int requestCode) {

    }

    /**
     * Left empty; nothing on this screen deletes.
     */
    @Override
    public void onDelete(JSONObject jsonObject, int requestCode) {

    }

    /**
     * Left empty; the request is never cancelled from this class.
     */
    @Override
    public void onCancel(JSONObject jsonObject, int requestCode) {
    }

    /**
     * Left empty. Error handling on this screen goes through onError.
     */
    @Override
    public void onFailure(JSONObject jsonObject, String errorMessage, int requestCode) {

    }

    /**
     * Left empty. The report is loaded once, from onCreate.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Shows the message through the activity context, dismisses the dialog, then finishes the
     * screen. The finish leads to onDestroy, which clears CollaborationData.
     */
    @Override
    public void onError(String errorMessage) {
        AppUtils.showShortToast(context, errorMessage);
        progressDialog.dismiss();
        finish();
    }

}
