/*
 * Builds a form where the user picks countries, companies, titles and schools, a request type and
 * an optional company keyword, then chooses network members and posts one collaboration request
 * carrying those picks. onCreate wires the views, four suggestion adapters over the search lists,
 * four selection adapters over the selected lists, and helper listener objects that receive this
 * activity. The lookup methods send GET requests tagged with call codes 192 to 194, and
 * onSuccessWithCode checks each reply against lastSearch, then rebuilds the matching search list
 * without names already chosen. showMemberDialog fetches members under code 191 when none are
 * loaded, and sendCollaborationRequest posts under code 195, whose reply onUpdate handles.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.mireno.world.model.GroupEntry;
import com.mireno.world.model.InviteMember;
import com.mireno.world.provider.CountryUri;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * an activity to show a collaboration request form
 */
public class InsightCollaboration extends BaseActivity implements ApiCallback {
    /**
     * toolbar
     */
    private Toolbar toolbar;
    /**
     * request type group, mainly used for finding the group id attached to radio buttons
     */
    private RadioGroup requestTypeGroup;
    /**
     * next button
     */
    private TextView nextButton;
    /**
     * cancel button
     */
    private TextView cancelButton;
    /**
     * input for custom search
     */
    EditText searchKeyInput;
    /**
     * progress shown while the network members are loaded
     */
    private ProgressBar compareProgress;
    /**
     * common holder for the current screen's context
     */
    Context context;
    /**
     * container for country list
     */
    LinearLayout countryContainer;
    /**
     * container for company list
     */
    LinearLayout companyContainer;
    /**
     * container for role list
     */
    LinearLayout roleContainer;
    /**
     * container for school list
     */
    LinearLayout schoolContainer;
    /**
     * switch for wildcard search
     */
    Switch wildcardSwitch;
    /**
     * search result list view
     */
    ListView searchResultList;
    /**
     * suggestion strip of the search popup
     */
    RecyclerView unusedRecycler;
    /**
     * recycler view for country selections
     */
    RecyclerView countryRecycler;
    /**
     * recycler view for company selections
     */
    RecyclerView companyRecycler;
    /**
     * recycler view for role/title selections
     */
    RecyclerView roleRecycler;
    /**
     * recycler view for school/university selections
     */
    RecyclerView schoolRecycler;
    /**
     * adapter for countries
     */
    ConnectionListAdapter countrySuggestions;
    /**
     * adapter for companies
     */
    ConnectionListAdapter companySuggestions;
    /**
     * adapter for roles/titles
     */
    ConnectionListAdapter titleSuggestions;
    /**
     * adapter for schools/universities
     */
    ConnectionListAdapter schoolSuggestions;
    /**
     * a last search key holder
     */
    String lastSearch = "";
    /**
     * adapter for listing search results
     */
    CollaborationSearchAdapter searchResultAdapter;
    /**
     * list of countries
     */
    ArrayList countryList = new ArrayList();
    /**
     * list of company search results
     */
    ArrayList companyList = new ArrayList();
    /**
     * list of role/title search results
     */
    ArrayList titleList = new ArrayList();
    /**
     * list of school/university search results
     */
    ArrayList schoolList = new ArrayList();
    /**
     * list holding selected countries for network search
     */
    ArrayList selectedCountries = new ArrayList();
    /**
     * list holding selected companies for network search
     */
    ArrayList selectedCompanies = new ArrayList();
    /**
     * list holding selected roles/titles for network search
     */
    ArrayList selectedTitles = new ArrayList();
    /**
     * list holding selected schools/universities for network search
     */
    ArrayList selectedSchools = new ArrayList();
    /**
     * adapter for the country recycler view
     */
    private CollaborationAdapter countrySelection;
    /**
     * adapter for the company recycler view
     */
    CollaborationAdapter companySelection;
    /**
     * adapter for the role/title recycler view
     */
    private CollaborationAdapter roleSelection;
    /**
     * adapter for the school recycler view
     */
    CollaborationAdapter schoolSelection;
    /**
     * network groups with their members
     */
    private ArrayList memberGroups = new ArrayList();
    /**
     * full member list
     */
    private ArrayList members = new ArrayList();
    /**
     * adapter for member inviting list view
     */
    MemberInviteAdapter memberAdapter;
    /**
     * custom dialog for the member list
     */
    Dialog memberDialog;
    /**
     * list created anew each time the member dialog is prepared
     */
    ArrayList pendingMembers;
    /**
     * container layout for all other views in the screen
     */
    RelativeLayout rootLayout = null;
    /**
     * view holder for popped over search details
     */
    View popupView = null;
    /**
     * name of the compare target shown in the success message
     */
    String compareTargetName = "";
    /**
     * checkbox to include own data
     */
    CheckBox includeOwnDataCheck;
    /**
     * progress for collaboration API request
     */
    ProgressBar dialogProgress;
    /**
     * key of the response code in the server response
     */
    private String responseCodeKey = "code";
    /**
     * response code of a successful request
     */
    private String successCode = "200";
    public Comparator comparator = new NameMapComparator(this);

    /**
     * Static forwarder: takes the activity as an explicit argument and calls its loadAvatar with
     * the same view and image url.
     */
    static void callLoadAvatar(InsightCollaboration collaboration, ImageView view, String imageUrl) {
        collaboration.loadAvatar(view, imageUrl);
    }

    /**
     * Static forwarder to sendCollaborationRequest; the list passed in becomes the request_to_id
     * array of the posted body.
     */
    static void callSendCollaborationRequest(InsightCollaboration collaboration, ArrayList list) {
        collaboration.sendCollaborationRequest(list);
    }

    /**
     * Static forwarder to searchSchools, so the three-character minimum and the call code 192
     * still apply.
     */
    static void callSearchSchools(InsightCollaboration collaboration, String key) {
        collaboration.searchSchools(key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /***activity content is set***/
        setContentView(R.layout.activity_prepare_collaboration);
        // Kept in a field because the dialogs, layout managers and adapters created later are
        // built from this context.
        context = this;
        /**layout views are initiated**/
        nextButton = (TextView) findViewById(R.id.tv_next);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        searchKeyInput = (EditText) findViewById(R.id.et_wildcard_search_key);
        compareProgress = (ProgressBar) findViewById(R.id.pb_insight_compare_with);
        countryContainer = (LinearLayout) findViewById(R.id.ll_country);
        companyContainer = (LinearLayout) findViewById(R.id.ll_company);
        roleContainer = (LinearLayout) findViewById(R.id.ll_role);
        schoolContainer = (LinearLayout) findViewById(R.id.ll_school);
        wildcardSwitch = (Switch) findViewById(R.id.sw_wildcard_search);
        requestTypeGroup = (RadioGroup) findViewById(R.id.rg_main);
        /**action triggers are set**/
        requestTypeGroup.setOnCheckedChangeListener(new CollaborationRadioListener(this));
        toolbar = (Toolbar) findViewById(R.id.tb_collaboration);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new BackKeyClickListener(this));
        TextView titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        titleView.setText("Prepare Network Collaboration");
        nextButton.setOnClickListener(new RefreshClickListener(this));
        cancelButton.setOnClickListener(new FinishClickListener(this));
        /***dialog layout views are initialized***/
        rootLayout = (RelativeLayout) findViewById(R.id.rl_main);
        // Inflated with no parent, so the layout params are set by hand on the next line to make
        // the popup fill its container; being clickable lets it take the touches that would
        // otherwise reach the form beneath it.
        popupView = getLayoutInflater().inflate(R.layout.search_pop_up, null);
        popupView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupView.setClickable(true);
        /**search arrays and multi selection adapters**/
        countrySuggestions = new ConnectionListAdapter(InsightCollaboration.this, 1, countryList, getResources().getString(R.string.hint_add_country));
        companySuggestions = new ConnectionListAdapter(InsightCollaboration.this, 2, companyList, getResources().getString(R.string.hint_add_company));
        titleSuggestions = new ConnectionListAdapter(InsightCollaboration.this, 3, titleList, getResources().getString(R.string.hint_add_title));
        schoolSuggestions = new ConnectionListAdapter(InsightCollaboration.this, 4, schoolList, getResources().getString(R.string.hint_add_school));
        // Each selection adapter holds the matching selected list, so clearing or refilling a
        // search list such as companyList in a search reply does not change the selections.
        countrySelection = new CollaborationAdapter(InsightCollaboration.this, 1, selectedCountries, getResources().getString(R.string.hint_add_country));
        companySelection = new CollaborationAdapter(InsightCollaboration.this, 2, selectedCompanies, getResources().getString(R.string.hint_add_company));
        roleSelection = new CollaborationAdapter(InsightCollaboration.this, 3, selectedTitles, getResources().getString(R.string.hint_add_title));
        schoolSelection = new CollaborationAdapter(InsightCollaboration.this, 4, selectedSchools, getResources().getString(R.string.hint_add_school));
        /**click triggers**/
        countryContainer.setOnClickListener(new SearchOpenClickListener(this));
        companyContainer.setOnClickListener(new CheckedSearchOpenClickListener(this));
        roleContainer.setOnClickListener(new EmptySelectionShowListener(this));
        schoolContainer.setOnClickListener(new AlternateEmptySelectionShowListener(this));
        /**initiating dialog view items**/
        searchResultList = (ListView) popupView.findViewById(R.id.lv_search_result);
        TextView searchButton = (TextView) popupView.findViewById(R.id.tv_search);
        searchButton.setOnClickListener(new HideSearchClickListener(this));
        wildcardSwitch.setOnCheckedChangeListener(new CollaborationSwitchListener(this));
        /** all recycler views involved in the screen are initiated **/
        countryRecycler = (RecyclerView) findViewById(R.id.rv_country);
        // Each recycler gets its own LinearLayoutManager, because a layout manager can only be
        // attached to one RecyclerView at a time; horizontal orientation lays the chosen items out
        // in a row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        countryRecycler.setLayoutManager(layoutManager);
        countryRecycler.setAdapter(countrySelection);
        companyRecycler = (RecyclerView) findViewById(R.id.rv_company);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        companyRecycler.setLayoutManager(layoutManager2);
        companyRecycler.setAdapter(companySelection);
        roleRecycler = (RecyclerView) findViewById(R.id.rv_role);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(context);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        roleRecycler.setLayoutManager(layoutManager3);
        roleRecycler.setAdapter(roleSelection);
        schoolRecycler = (RecyclerView) findViewById(R.id.rv_school);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(context);
        layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        schoolRecycler.setLayoutManager(layoutManager4);
        schoolRecycler.setAdapter(schoolSelection);
        /*********onclick events********/
        // click listener for the country recycler
        countryRecycler.setOnClickListener(new SearchViewOpenClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showMemberDialog() {
        // Next stays disabled and the progress shows until the dialog is on screen, either in the
        // else branch below or in case 191 of onSuccessWithCode, or until a request fails
        // (onRefresh).
        nextButton.setEnabled(false);
        compareProgress.setVisibility(View.VISIBLE);
        /**initialize the custom dialog**/
        pendingMembers = new ArrayList();
        // A new dialog is built on each call, while memberGroups and members live on in the
        // activity; that is why only the first call has to fetch.
        memberDialog = new Dialog(context);
        memberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        memberDialog.setContentView(R.layout.activity_insight_member_listing);
        memberDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        /**setup member list**/
        EditText filterText = (EditText) memberDialog.findViewById(R.id.et_search);
        Button mConnectButton = (Button) memberDialog.findViewById(R.id.btn_collaborate);
        TextView mCancelButton = (TextView) memberDialog.findViewById(R.id.tv_cancel);
        // Stored in fields so code outside this method, such as onRefresh and onError, can reach
        // the dialog's progress bar and checkbox.
        includeOwnDataCheck = (CheckBox) memberDialog.findViewById(R.id.cb_include_own_data);
        dialogProgress = (ProgressBar) memberDialog.findViewById(R.id.pb_dialog);
        /** click triggers for buttons **/
        mCancelButton.setOnClickListener(new PopupDismissClickListener(this));
        mConnectButton.setOnClickListener(new ConnectionCountClickListener(this));
        /**set up the list to show the retrieved members **/
        ExpandableStickyListHeadersListView memberListView = (ExpandableStickyListHeadersListView) memberDialog.findViewById(R.id.lv_community_member_list);
        /** a new adapter is introduced and set to the list view **/
        memberAdapter = new MemberInviteAdapter(this, InsightCollaboration.this, members, memberGroups);
        // The list view comes from the layout this dialog has just inflated, so in practice it has
        // no adapter yet and the new one is always set.
        if (memberListView.getAdapter() == null) {
            memberListView.setAdapter(memberAdapter);
        }
        /** members are fetched when no groups are loaded yet **/
        if (memberGroups.size() == 0) {
            // The dialog is not shown here; case 191 of onSuccessWithCode shows it after the
            // members are parsed, so memberDialog must be assigned before this call.
            fetchNetworkMembers();
        } else {
            memberDialog.show();
            compareProgress.setVisibility(View.GONE);
            nextButton.setEnabled(true);
        }
        /**search filter is initiated**/
        filterText.addTextChangedListener(new SearchTextWatcher2(this));
    }

    /**
     * network members are retrieved from api server
     */
    private void fetchNetworkMembers() {
        // GET with no query parameters; the reply is sent to onSuccessWithCode under call code
        // 191.
        String url = "https://api.service.example" + "/1/" + "networkmembers";
        Log.v("network_member", "" + url);
        ApiRequests.getJson(this, url, 191);
    }

    /**
     * method to retrieve schools from the server api
     *
     * @param key the text entered by the user in the search view
     */
    void searchSchools(String key) {
        // Asks for the first ten matches starting at index 0, with the key appended encoded. The
        // reply arrives under call code 192.
        StringBuilder suggestionUrl = new StringBuilder();
        suggestionUrl.append("https://api.service.example");
        suggestionUrl.append("/1/");
        suggestionUrl.append("universitylookup");
        suggestionUrl.append("/?");
        suggestionUrl.append("index=0");
        suggestionUrl.append("&");
        suggestionUrl.append("limit=10");
        suggestionUrl.append("&");
        suggestionUrl.append("search=");
        suggestionUrl.append(Uri.encode(key));
        Log.v("school", "" + suggestionUrl.toString());
        // The URL is built and logged for every key, but the request is only sent for keys of
        // three or more characters: "ab" sends nothing, "abc" does.
        if (key.length() > 2) {
            ApiRequests.getJson(this, suggestionUrl.toString(), 192);
        }
    }

    /**
     * method to retrieve companies from api
     *
     * @param key the text entered by the user in the search view
     */
    final void searchCompanies(String key) {
        // Same URL shape as searchSchools, with a lower minimum: keys of two or more characters
        // are sent, and the reply arrives under call code 193.
        StringBuilder suggestionUrl = new StringBuilder();
        suggestionUrl.append("https://api.service.example");
        suggestionUrl.append("/1/");
        suggestionUrl.append("companylookup");
        suggestionUrl.append("/?");
        suggestionUrl.append("index=0");
        suggestionUrl.append("&");
        suggestionUrl.append("limit=10");
        suggestionUrl.append("&");
        suggestionUrl.append("search=");
        suggestionUrl.append(Uri.encode(key));
        Log.v("company", "" + suggestionUrl.toString());
        if (key.length() > 1) {
            ApiRequests.getJson(this, suggestionUrl.toString(), 193);
        }
    }

    /**
     * method to retrieve roles/titles from the API
     *
     * @param key the text entered by the user in the search view
     */
    final void searchTitles(String key) {
        // Same URL shape again; the request goes out for keys of two or more characters and the
        // reply arrives under call code 194.
        StringBuilder suggestionUrl = new StringBuilder();
        suggestionUrl.append("https://api.service.example");
        suggestionUrl.append("/1/");
        suggestionUrl.append("titlelookup");
        suggestionUrl.append("/?");
        suggestionUrl.append("index=0");
        suggestionUrl.append("&");
        suggestionUrl.append("limit=10");
        suggestionUrl.append("&");
        suggestionUrl.append("search=");
        suggestionUrl.append(Uri.encode(key));
        Log.v("role", "" + suggestionUrl.toString());
        if (key.length() > 1) {
            ApiRequests.getJson(this, suggestionUrl.toString(), 194);
        }
    }

    /**
     * sends the collaboration request with the selected search parameters to the server
     *
     * @param colabMemberList ids of the members the request goes to
     */
    void sendCollaborationRequest(ArrayList colabMemberList) {
        // Without a network only a toast is shown; nothing is posted and the progress state is
        // left unchanged.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            Log.e("mSelectedCollaboration", "=" + colabMemberList.toString());
            StringBuilder requestUrl = new StringBuilder();
            requestUrl.append("https://api.service.example");
            requestUrl.append("/1/");
            requestUrl.append("fusionrequest/");
            // The list of member ids becomes the request_to_id array as it is, in the same order.
            JSONArray colabMembers = new JSONArray(colabMemberList);
            JSONObject requestObject = new JSONObject();
            JSONObject searchParamObject = new JSONObject();
            JSONArray countryIds = new JSONArray();
            // Countries, companies and schools send the "id" value of each chosen map, in the
            // order they were chosen.
            for (int i = 0; i < selectedCountries.size(); i++) {
                TreeMap selectedCountry = (TreeMap) selectedCountries.get(i);
                countryIds.put(selectedCountry.get("id"));
            }
            JSONArray companyIds = new JSONArray();
            for (int i = 0; i < selectedCompanies.size(); i++) {
                TreeMap selectedCountry = (TreeMap) selectedCompanies.get(i);
                companyIds.put(selectedCountry.get("id"));
            }
            JSONArray titleNames = new JSONArray();
            for (int i = 0; i < selectedTitles.size(); i++) {
                // Titles send "name" rather than "id", because title maps are stored with an empty
                // id in case 194 of onSuccessWithCode.
                final TreeMap selectedCountry = (TreeMap) selectedTitles.get(i);
                titleNames.put(selectedCountry.get("name"));
            }
            JSONArray schoolIds = new JSONArray();
            for (int i = 0; i < selectedSchools.size(); i++) {
                TreeMap selectedCountry = (TreeMap) selectedSchools.get(i);
                schoolIds.put(selectedCountry.get("id"));
            }
            // Stays "both" when no radio button is checked (getCheckedRadioButtonId returns -1) or
            // when the id matches none of the three cases.
            String requestTypeText = "both";
            switch (requestTypeGroup.getCheckedRadioButtonId()) {
                case R.id.rb_connection:
                    requestTypeText = "connection";
                    break;
                case R.id.rb_contacts:
                    requestTypeText = "contact";
                    break;
                case R.id.rb_both:
                    requestTypeText = "both";
                    break;
            }
            try {
                searchParamObject.put("country_id", countryIds);
                searchParamObject.put("company_id", companyIds);
                searchParamObject.put("title", titleNames);
                searchParamObject.put("school_university_id", schoolIds);
                searchParamObject.put("type", requestTypeText);
                // With the wildcard switch on, search_company is sent as an empty string; with it
                // off, the trimmed input is sent, so "  acme " becomes "acme".
                if (wildcardSwitch.isChecked()) {
                    searchParamObject.put("search_company", "");
                } else {
                    searchParamObject.put("search_company", searchKeyInput.getText().toString().trim());
                }
                // Resulting body: {request_to_id:[...], is_facilitator:ApiKeys.valueZero,
                // search_parameter:{country_id, company_id, title, school_university_id, type,
                // search_company}}.
                requestObject.put("request_to_id", colabMembers);
                requestObject.put("is_facilitator", ApiKeys.valueZero);
                requestObject.put("search_parameter", searchParamObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.v("request_params", "" + requestObject);
            // Sent as a POST under call code 195; the reply is handled in onUpdate.
            ApiRequests.postJson(this, requestUrl.toString(), requestObject, 195);
        }
    }

    @Override
    public void onSuccess(JSONObject output) {
    }

    @Override
    public void onSuccessWithCode(JSONObject output, int callCode) throws JSONException {
        switch (callCode) {
            case 191:
                // Parses the groups first, then clears the progress and re-enables Next, then
                // shows the dialog that showMemberDialog prepared.
                parseNetworkMembers(output.getJSONArray("result"));
                compareProgress.setVisibility(View.GONE);
                nextButton.setEnabled(true);
                memberDialog.show();
                break;
            case 192:
                // A reply is used only when the key it echoes equals lastSearch, the newest key.
                // If the user typed "ab" and then "abc", the late reply for "ab" is dropped and
                // cannot overwrite the results for "abc".
                if (output.has("search")) {
                    if (lastSearch.equals(output.getString("search"))) {
                        try {
                            schoolList.clear();
                            // This local list shadows the field and holds only the names of
                            // schools already chosen; any result with one of those names is
                            // skipped below, so a chosen school is not offered again.
                            ArrayList selectedSchools = new ArrayList();
                            for (int i = 0; i < this.selectedSchools.size(); i++) {
                                TreeMap countryMap = (TreeMap) this.selectedSchools.get(i);
                                selectedSchools.add(countryMap.get("name"));
                            }
                            JSONArray jsonArray = output.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject properties = new JSONObject();
                                properties = jsonArray.getJSONObject(i);
                                Log.e("university name" + properties.toString(), "" + properties.getString("name"));
                                TreeMap schoolMap = new TreeMap();
                                //for removing the already added values
                                if (!selectedSchools.contains(properties.getString("name"))) {
                                    schoolMap.put("name", properties.getString("name"));
                                    schoolMap.put("id", properties.getString("school_university_id"));
                                    schoolList.add(schoolMap);
                                }
                                // Visibility is set inside the loop, so an empty result array
                                // leaves the list's visibility as it was, while the empty
                                // schoolList still replaces the adapter below.
                                searchResultList.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is created for every accepted reply. It is given type
                            // 4 and the schoolList object that was just refilled.
                            searchResultAdapter = new CollaborationSearchAdapter(this, context, R.id.lv_search_result, schoolList, 4);
                            searchResultList.setAdapter(searchResultAdapter);
                        } catch (JSONException e) {

                        }
                    }
                }
                break;
            case 193:
                if (output.has("search")) {
                    if (lastSearch.equals(output.getString("search"))) {
                        try {
                            companyList.clear();
                            // Same filtering as the school case, matching on the server's
                            // "company" field against the names of companies already chosen.
                            ArrayList mSelectedCompanyLis = new ArrayList();
                            for (int i = 0; i < selectedCompanies.size(); i++) {
                                TreeMap countryMap = (TreeMap) selectedCompanies.get(i);
                                mSelectedCompanyLis.add(countryMap.get("name"));
                            }
                            JSONArray jsonArray = output.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject properties = new JSONObject();
                                properties = jsonArray.getJSONObject(i);
                                Log.e("company name" + properties.toString(), "" + properties.getString("company"));
                                TreeMap companyMap = new TreeMap();
                                //for removing the already added values
                                if (!mSelectedCompanyLis.contains(properties.getString("company"))) {
                                    // Stored under "name" and "id", the same keys that countries
                                    // and schools use, so the selection adapters and
                                    // sendCollaborationRequest read every kind of entry the same
                                    // way.
                                    companyMap.put("name", properties.getString("company"));
                                    companyMap.put("id", properties.getString("company_id"));
                                    companyList.add(companyMap);
                                }
                                searchResultList.setVisibility(View.VISIBLE);
                            }
                            // Type 2 tells the search adapter these rows are companies; the list
                            // is the refilled companyList.
                            searchResultAdapter = new CollaborationSearchAdapter(this, context, R.id.lv_search_result, companyList, 2);
                            searchResultList.setAdapter(searchResultAdapter);
                        } catch (JSONException e) {

                        }
                    }
                }
                break;
            case 194:
                if (output.has("search")) {
                    if (lastSearch.equals(output.getString("search"))) {
                        try {
                            titleList.clear();
                            // Titles are filtered by the "title" text, because names are all that
                            // title entries carry.
                            ArrayList mSelectedTitleList = new ArrayList();
                            for (int i = 0; i < selectedTitles.size(); i++) {
                                TreeMap countryMap = (TreeMap) selectedTitles.get(i);
                                mSelectedTitleList.add(countryMap.get("name"));
                            }
                            JSONArray jsonArray = output.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject properties = new JSONObject();
                                properties = jsonArray.getJSONObject(i);
                                Log.e("company name" + properties.toString(), "" + properties.getString("title"));
                                TreeMap companyMap = new TreeMap();
                                //for removing the already added values
                                if (!mSelectedTitleList.contains(properties.getString("title"))) {
                                    companyMap.put("name", properties.getString("title"));
                                    // The title lookup gives no id, so an empty one is stored;
                                    // sendCollaborationRequest sends title names for this reason.
                                    companyMap.put("id", "");
                                    titleList.add(companyMap);
                                }
                                searchResultList.setVisibility(View.VISIBLE);
                            }
                            // Type 3 marks these rows as titles for the search adapter.
                            searchResultAdapter = new CollaborationSearchAdapter(this, context, R.id.lv_search_result, titleList, 3);
                            searchResultList.setAdapter(searchResultAdapter);
                        } catch (JSONException e) {

                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onUpdate(JSONObject responseObject, int callCode) throws JSONException {
        switch (callCode) {
            case 195:
                // The dialog progress is hidden for every 195 reply, before the result code is
                // checked.
                dialogProgress.setVisibility(View.GONE);
                // Only a code equal to "200" leads to the success popup; any other code hides the
                // progress and shows nothing more.
                if (responseObject.getString(responseCodeKey).equals(successCode)) {
                    final Dialog successDialog = new Dialog(InsightCollaboration.this);
                    successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    successDialog.setContentView(R.layout.popup_insight_compare_request);
                    // Replaces the ":NAME:" placeholder with compareTargetName; this class never
                    // changes that field, so unless other code sets it the name is an empty
                    // string.
                    String message = getString(R.string.tv_message_comparison).replace(":NAME:", compareTargetName);
                    ((TextView) successDialog.findViewById(R.id.tv_message)).setText(message);
                    ((Button) successDialog.findViewById(R.id.btn_ok)).setOnClickListener(new ExitConfirmClickListener(this, successDialog));
                    successDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDelete(JSONObject responseObject, int callCode) {

    }

    @Override
    public void onCancel(JSONObject connectionError, int callCode) {

    }

    @Override
    public void onFailure(JSONObject responseObject, String message, int callCode) {

    }

    @Override
    public void onRefresh() {
        // Undoes what showMemberDialog set up before fetching, so the user can press Next again.
        // dialogProgress is assigned only in showMemberDialog, hence the null check.
        compareProgress.setVisibility(View.GONE);
        nextButton.setEnabled(true);
        if (dialogProgress != null) {
            dialogProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String message) {
        // Only the dialog's progress is hidden here; compareProgress and the Next button are left
        // as they are.
        if (dialogProgress != null) {
            dialogProgress.setVisibility(View.GONE);
        }
    }

    /**
     * parses the network groups and their members from the json
     *
     * @param memberArray networks as returned by the server
     */
    private void parseNetworkMembers(JSONArray memberArray) {
        // Each network in the array becomes one GroupEntry. The members of a network are added
        // both to that group's own list and to the flat members list the adapter was given.
        for (int i = 0; i < memberArray.length(); i++) {
            ArrayList group = new ArrayList();
            JSONObject networkObject = null;
            try {
                networkObject = memberArray.getJSONObject(i);
                /**group array is prepared here*/
                GroupEntry group_entry = new GroupEntry();
                group_entry.setNetworkName(networkObject.get("network_name").toString());
                group_entry.setNetworkId(networkObject.get("network_id").toString());
                group_entry.setDefaultNetwork(networkObject.get("default_network").toString());

                // Assumes member_details is a JSON array of objects; a missing key or a different
                // type throws, or fails the cast, inside the try block.
                JSONArray array = (JSONArray) networkObject.get("member_details");
                for (int index = 0; index < array.length(); index++) {
                    JSONObject memberObject = (JSONObject) array.get(index);

                    InviteMember member = new InviteMember();
                    member.setNetworkId(memberObject.get("network_id").toString());
                    member.setUserId(memberObject.get("user_id").toString());
                    member.setImageUrl(memberObject.get("image_url").toString());
                    member.setNetworkName(memberObject.get("name").toString());
                    member.setCountryName(memberObject.get("country_name").toString());
                    member.setLastName(memberObject.get("last_name").toString());
                    member.setFirstName(memberObject.get("first_name").toString());
                    member.setTitle(memberObject.get("title").toString());
                    member.setCountryId(memberObject.get("country_id").toString());
                    member.setDefaultNetwork(memberObject.get("default_network").toString());
                    // Every member starts unselected, so nothing is pre-selected when the dialog
                    // opens.
                    member.setSelected(Boolean.valueOf(false));
                    group.add(member);
                    members.add(member);
                }
                // A network with no members is marked selected; any network that has members is
                // marked unselected.
                if (group.size() == 0) {
                    group_entry.setSelected(true);
                } else {
                    group_entry.setSelected(false);
                }
                group_entry.setMembers(group);
                // The group is added only after all its members parse. If one member fails, that
                // network is skipped, but the members parsed before the failure stay in the flat
                // members list.
                memberGroups.add(group_entry);
                Log.v("community_manage", "" + memberGroups);
            } catch (JSONException e) {

            }
        }
        // Called once after every network, so the adapter refreshes a single time; neither list is
        // cleared beforehand, so each call only adds to them.
        memberAdapter.notifyDataSetChanged();
    }

    void loadAvatar(ImageView imageView, String profile_image) {
        // A null or empty url loads the ic_avatar drawable through Glide as well, so both branches
        // deliver a centre-cropped bitmap to a target object that holds the activity and the view.
        if (profile_image != null && !profile_image.equals("")) {
            Glide.with(this)
                    .load(profile_image)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_avatar)
                    .into(new CollaborationBitmapTarget(this, imageView, imageView));
        } else {
            Glide.with(this)
                    .load(Integer.valueOf(R.drawable.ic_avatar))
                    .asBitmap()
                    .centerCrop()
                    .into(new CollaborationAvatarTarget(this, imageView, imageView));
        }
    }

    /**
     * will load all country names and ids into the list.
     */
    final void loadCountries() {
        // Passed as the selection argument of query, with no projection, arguments or sort order;
        // how it is applied depends on the CountryUri provider.
        String query = "SELECT * FROM country";
        Cursor cursor = this.getContentResolver().query(
                CountryUri.uri,
                null,
                query,
                null,
                null);

        // A null cursor leaves countryList unchanged.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TreeMap countryMap = new TreeMap();
                Log.v("ENVOY", cursor.getString(cursor.getColumnIndex("country_name")));
                String countryName = cursor.getString(cursor.getColumnIndex("country_name"));
                String countryId = cursor.getString(cursor.getColumnIndex("country_id"));
                countryMap.put("name", countryName);
                countryMap.put("id", countryId);
                // Entries are appended without clearing first, so calling this method twice lists
                // every country twice. The maps use the same "name" and "id" keys as the other
                // lists.
                countryList.add(countryMap);
            }
            cursor.close();
        }
    }
}
