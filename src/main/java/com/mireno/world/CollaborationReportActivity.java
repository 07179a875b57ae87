/*
 * Shows a two-tab report screen and fills shared report data from one JSON request. onCreate
 * builds the toolbar, the pager with its chart and grid tabs, and one CollaborationReportFragment
 * and one CollaborationReportFragment2, then fetchReport asks ApiRequests.getJson for the report
 * under request code 441. The reply comes back through onSuccessWithCode. It walks each element of
 * the "result" array and writes overall counts, the two users' details and per-country,
 * per-company, per-title and per-school rows into static CollaborationData setters, then calls
 * onComplete on both fragments. The progress dialog opened by fetchReport is closed by
 * onSuccessWithCode, onError or onDestroy, and onDestroy also clears CollaborationData.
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
import com.mireno.world.model.SchoolRow;
import com.mireno.world.model.CountryDetails;
import com.mireno.world.model.RoleRow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that both starts the request and receives its reply as the ApiCallback. Of the callback
 * methods, only onSuccessWithCode and onError have bodies. Parsed results are not kept in fields
 * here; they go to CollaborationData, which the two fragments are told about through onComplete.
 */
public class CollaborationReportActivity extends BaseActivity implements ApiCallback
{
    /**
     * Pager for the two report pages. onCreate gives it pagerAdapter and binds it to tabLayout, so
     * it must be found before either of those steps runs.
     */
    private ViewPager viewPager;
    private ReportPagerAdapter pagerAdapter;
    /**
     * Tab strip bound to viewPager in onCreate. It spreads its tabs evenly, shows one tab per
     * entry in titles and takes its colours from ReportColorProvider2.
     */
    private SlidingTabLayout tabLayout;
    /**
     * Toolbar views, looked up in initToolbar from inside R.id.tb_collaboration rather than from
     * the whole layout.
     */
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView mapIcon;
    /**
     * Tab labels in page order, chart first, then grid. Its size, two, is the tab count passed to
     * tabLayout, so adding a label here changes how many tabs are drawn.
     */
    ArrayList titles;
    /**
     * Set to this activity in onCreate before fetchReport runs. The user id lookups in
     * onSuccessWithCode and the toast in onError both read it, so it has to be set before any
     * callback can arrive.
     */
    Context context;
    /**
     * Created in onCreate and set so that a touch outside it does not close it. It is shown only
     * when a request is really sent, and it is dismissed in onSuccessWithCode, onError and
     * onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in onCreate and cast to CompletionCallback when a code 441 reply arrives. Both
     * classes must implement that interface, or the cast throws ClassCastException before any
     * parsing starts.
     */
    Fragment chartFragment;
    Fragment gridFragment;
    Fragment placeholderFragment;

    /**
     * Stays empty unless the launching intent carries "fusion_request_id". It is placed between
     * "fusionrequest/" and the closing slash of the URL, so without the extra the path ends in
     * "fusionrequest//".
     */
    private String requestId="";
    /**
     * Tag handed to ApiRequests.getJson with the request. onSuccessWithCode matches on the literal
     * 441, not on this field, so changing only this value would send replies to the default case,
     * where nothing is parsed.
     */
    private final int requestCode=441;
    /**
     * Builds the screen in a fixed order. The dialog must exist before fetchReport shows it,
     * context must be set before a reply is parsed, and the fetch comes last so that every view
     * and both fragment fields exist once the request is under way.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collaboration_report);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        // Runs right after setContentView so the toolbar ids can be found in the inflated layout.
        // It does not depend on requestId, which is read afterwards.
        initToolbar();

        // The extra is optional. Without it, requestId keeps its empty default and the request is
        // still sent.
        if(getIntent().hasExtra("fusion_request_id"))
        {
            requestId=getIntent().getStringExtra("fusion_request_id");
        }
        // The chart label is added first and the grid label second; ReportPagerAdapter gets the
        // same list, so this order should match the order of its pages.
        titles= new ArrayList();
        titles.add(getResources().getString(R.string.tab_title_chart));
        titles.add(getResources().getString(R.string.tab_title_grid));
        // The adapter gets this activity, the application context, the support fragment manager
        // and the titles list. It is created before the pager is found and set on it just after.
        pagerAdapter=new ReportPagerAdapter(this,getApplicationContext(),getSupportFragmentManager(),titles);
        viewPager=(ViewPager)findViewById(R.id.vp_pager);
        viewPager.setAdapter(pagerAdapter);
        context=this;

        // Held in fields only so onSuccessWithCode can call onComplete on them once parsing is
        // done. The grid field holds CollaborationReportFragment and the chart field holds
        // CollaborationReportFragment2.
        gridFragment=new CollaborationReportFragment();
        chartFragment=new CollaborationReportFragment2();
        tabLayout=(SlidingTabLayout)findViewById(R.id.tabs);
        tabLayout.setDistributeEvenly(true);
        // The second argument is titles.size(), two here, so the tab count follows the label list
        // and not the adapter.
        tabLayout.setViewPager(viewPager, titles.size());
        tabLayout.setCustomTabColorizer(new ReportColorProvider2(this));
        // ViewPager keeps this many pages on each side of the current one. With two pages, both
        // stay attached while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        // Called last in onCreate, after requestId, context and both fragment fields are set,
        // because the reply handler reads all of them.
        fetchReport();
    }

    /**
     * Sends the report request, or only shows a no-internet toast when AppUtils.isNetworkAvailable
     * returns false. In the no-network case the dialog is not shown and no callback follows, so
     * the fragments never get onComplete and the screen stays as built.
     */
    private void fetchReport()
    {
        if(!AppUtils.isNetworkAvailable(this))
        {
            AppUtils.showShortToast(this,this.getResources().getString(R.string.no_internet));
        }
        else
        {
            // Shown before the request goes out so it covers the wait. One of the callbacks with a
            // body, or onDestroy, closes it.
            progressDialog.show();
            // Joined from fixed parts and requestId. For example, a requestId of "42" gives the
            // path "/2/fusionrequest/42/".
            String url = "https://api.example" + "/2/" + "fusionrequest/" + requestId + "/";
            Log.e("ComparisonReportUrl", "=" + url);
            // requestCode, 441, goes along with the request and comes back as the code argument of
            // onSuccessWithCode, which uses it to pick the parsing case.
            ApiRequests.getJson(this, url, requestCode);
        }
    }
    /**
     * Finds the toolbar and, inside it, the title text and map icon. It installs the toolbar as
     * the support action bar, sets the title string and back icon, and hands navigation clicks to
     * ReportBackClickListener and map icon clicks to ReportCriteriaClickListener, each built with
     * this activity. The ids must be in the layout set in onCreate, since a missing view makes
     * findViewById return null and the next call on it throws.
     */
    public void initToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.tb_collaboration);
        setSupportActionBar(toolbar);
        titleView=(TextView) toolbar.findViewById(R.id.tv_title);
        mapIcon=(ImageView) toolbar.findViewById(R.id.iv_collaboration_map);
        titleView.setText(getResources().getString(R.string.title_collabration));
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new ReportBackClickListener(this));
        mapIcon.setOnClickListener(new ReportCriteriaClickListener(this));

    }

    /**
     * Has no body. Replies to the request sent by fetchReport carry a request code and are handled
     * in onSuccessWithCode.
     */
    @Override
    public void onSuccess(JSONObject responseBody) {

    }

    /**
     * Parses the report reply. The requestCode parameter hides the field of the same name. The
     * dialog is closed first, so it goes away for any code and even when parsing later throws. A
     * JSONException from a required key leaves this method at once: values stored before that
     * point stay in CollaborationData, and onComplete is not called.
     */
    @Override
    public void onSuccessWithCode(final JSONObject responseBody, int requestCode) throws JSONException {
        progressDialog.dismiss();
        switch (requestCode)
        {
            // The literal must equal the code passed in fetchReport; only this case parses
            // anything.
            case 441:
                // Both casts run before parsing, so a fragment that does not implement
                // CompletionCallback stops the method before CollaborationData is touched.
                CompletionCallback chartFragment1=(CompletionCallback)chartFragment;
                CompletionCallback gridFragement1=(CompletionCallback)gridFragment;
                // "result" is required: getJSONArray throws if it is missing or not an array. Each
                // element writes the same CollaborationData setters, so when a key is present in
                // several elements the last one wins. A block missing from a later element leaves
                // the values an earlier element set.
                JSONArray array = responseBody.getJSONArray("result");
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject internalResult = array.getJSONObject(i);
                    // The two-step check is repeated throughout. get throws for a missing key and
                    // returns JSONObject.NULL, a non-null object, for a JSON null, so the != null
                    // test passes whenever has does. The count is stored as text; getString turns
                    // a number such as 7 into "7".
                    if(internalResult.has(AppConstants.mutualCountKey))
                    {
                        if(internalResult.get(AppConstants.mutualCountKey)!=null)
                        {
                            CollaborationData.setMutualCount(internalResult.getString(AppConstants.mutualCountKey));
                        }
                    }
                    if(internalResult.has(AppConstants.uniqueCountKey))
                    {
                        if(internalResult.get(AppConstants.uniqueCountKey)!=null)
                        {
                            CollaborationData.setUniqueCount(internalResult.getString(AppConstants.uniqueCountKey));
                        }
                    }
                    // Required in every result element: getJSONArray throws if the key is absent,
                    // which ends the parse with the country, company, title and education blocks
                    // of that element not yet read.
                    JSONArray collaborationUsers=internalResult.getJSONArray(AppConstants.collaborationUserDataKey);
                    Log.v("collaborationUsers","-"+collaborationUsers);
                    for (int j=0;j<collaborationUsers.length();j++)
                    {
                        JSONObject userObject=collaborationUsers.getJSONObject(j);
                        // Reset for each user entry. The counts start at 0, so a missing or
                        // unparsable count adds nothing to the total computed below, and a missing
                        // name part becomes an empty string.
                        String fName="";
                        String lName="";
                        int connectionCount=0;
                        int contactCount=0;
                        // Entries without "user_id" are skipped. An id equal to
                        // EnvoyUtils.getUserId(context) fills the "my" fields, and any other id
                        // fills the other-user fields. equals runs on the raw JSON value, so a
                        // number and a string with the same digits do not match.
                        if(userObject.has("user_id")) {
                            if(!userObject.get("user_id").equals(EnvoyUtils.getUserId(context)))
                            {
                                // Name parts are optional and are only combined into a display
                                // name once all of this user's fields have been read.
                                if (userObject.has("first_name")) {
                                    if (userObject.get("first_name") != null) {
                                        fName = userObject.getString("first_name");
                                    }
                                }

                                if (userObject.has("last_name")) {
                                    if (userObject.get("last_name") != null) {
                                        lName = userObject.getString("last_name");
                                    }

                                }
                                if (userObject.has("image_url")) {
                                    if (userObject.get("image_url") != null) {
                                        CollaborationData.setOtherUserImageUrl(userObject.getString("image_url"));
                                    }
                                }
                                // The raw string is stored before the parse is tried, so
                                // CollaborationData keeps the server text even when it is not a
                                // whole number. If parseInt fails on a value such as "n/a", a
                                // stack trace is printed and connectionCount stays 0.
                                if(userObject.has(AppConstants.connectionCountKey))
                                {
                                    if(userObject.get(AppConstants.connectionCountKey)!=null)
                                    {
                                        CollaborationData.setOtherUserConnectionCount(userObject.getString(AppConstants.connectionCountKey));
                                        try {
                                            connectionCount = Integer.parseInt(userObject.getString(AppConstants.connectionCountKey));
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Same order as the connection count: store the raw string first,
                                // then try to parse it. A failed parse leaves contactCount at 0.
                                if(userObject.has(AppConstants.contactCountKey))
                                {
                                    if(userObject.get(AppConstants.contactCountKey)!=null)
                                    {
                                        CollaborationData.setOtherUserContactCount(userObject.getString(AppConstants.contactCountKey));
                                        try {
                                            contactCount = Integer.parseInt(userObject.getString(AppConstants.contactCountKey));
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // The total is the sum of the two parsed counts. For example, "12"
                                // and "5" give "17", "12" and "x" give "12", and two missing keys
                                // give "0". Each count must fit in an int to parse, but the sum of
                                // two large valid counts can wrap past Integer.MAX_VALUE to a
                                // negative number.
                                int mutualCount = connectionCount + contactCount;
                                CollaborationData.setOtherUserTotalCount(String.valueOf(mutualCount));
                                if (userObject.has("image_url"))
                                {
                                    if (userObject.get("image_url") != null) {
                                        CollaborationData.setOtherUserImageUrl(userObject.getString("image_url"));
                                    }
                                }
                                // Joined with one space whether or not the parts exist. For
                                // example, first name "A" with no last name gives "A ", and no
                                // name fields at all give " ".
                                String name = fName + " " + lName;
                                CollaborationData.setOtherUserName(name);
                                // getString returns the id as text, so a numeric id 7 is stored as
                                // "7". That text may differ from the raw value the equals check
                                // compared with.
                                CollaborationData.setOtherUserId(userObject.getString("user_id"));

                            }
                            else
                            {
                                // Entry matching the current user. Its counts go to the "my"
                                // setters with the same store-then-parse steps and zero defaults
                                // as the branch above.
                                if(userObject.has(AppConstants.connectionCountKey))
                                {
                                    if(userObject.get(AppConstants.connectionCountKey)!=null)
                                    {
                                        CollaborationData.setMyConnectionCount(userObject.getString(AppConstants.connectionCountKey));
                                        try {
                                            connectionCount=Integer.parseInt(userObject.getString(AppConstants.connectionCountKey));
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                                if(userObject.has(AppConstants.contactCountKey))
                                {
                                    if(userObject.get(AppConstants.contactCountKey)!=null)
                                    {
                                        CollaborationData.setMyContactCount(userObject.getString(AppConstants.contactCountKey));
                                        try {
                                            contactCount=Integer.parseInt(userObject.getString(AppConstants.contactCountKey));
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                                // Same sum as for the other user. For example, own counts "3" and
                                // "4" give a stored total of "7".
                                int mutualCount = connectionCount + contactCount;
                                CollaborationData.setMyTotalCount(String.valueOf(mutualCount));
                                if (userObject.has("image_url"))
                                {
                                    if (userObject.get("image_url") != null) {
                                        CollaborationData.setMyImageUrl(userObject.getString("image_url"));
                                    }
                                }
                                // Fixed text, not read from the entry; the own entry's first and
                                // last name keys are not read.
                                CollaborationData.setMyName("Me");
                                // This branch also writes setOtherUserId, using the own entry's
                                // id, so the value kept is the id of whichever entry comes last.
                                // Entries in the order other then own leave the own id; own then
                                // other leave the other user's id.
                                CollaborationData.setOtherUserId(userObject.getString("user_id"));
                            }
                        }
                    }
                    // Optional object. Only its type value is kept, and getJSONObject throws if
                    // the key holds something other than an object.
                    if(internalResult.has(AppConstants.collaborationCriteriaKey))
                    {
                        JSONObject criteriaObject=internalResult.getJSONObject(AppConstants.collaborationCriteriaKey);
                        if(criteriaObject.has(AppConstants.typeKey))
                        {
                            if(criteriaObject.get(AppConstants.typeKey)!=null)
                            {
                                CollaborationData.setCriteriaType(criteriaObject.getString(AppConstants.typeKey));
                            }
                        }
                    }
                    // Stored as the raw JSONArray, with no per-entry parsing here.
                    if (internalResult.has(AppConstants.mutualListingKey))
                    {
                        JSONArray mutualListingArray = internalResult.getJSONArray(AppConstants.mutualListingKey);
                        CollaborationData.setMutualListing(mutualListingArray);
                    }
                    // Rebuilds all country data for this element from scratch. contIdArray and
                    // countryDataList follow the key iteration order, while countryMap sorts ids
                    // as strings, so keys "9" and "10" appear as "10" then "9" in the map but keep
                    // iteration order in the list and id array.
                    if (internalResult.has(AppConstants.countryKey))
                    {
                        JSONObject countryObjects = internalResult.getJSONObject(AppConstants.countryKey);
                        Iterator<String> iter = countryObjects.keys();
                        // Counts the keys handled, so at the end it equals the number of entries
                        // in contIdArray, countryMap and countryDataList.
                        int i1 = 0;
                        JSONArray contIdArray=new JSONArray();
                        TreeMap<String,CountryDetails> countryMap=new TreeMap<>();
                        List<CountryDetails> countryDataList=new ArrayList<>();
                        while (iter.hasNext())
                        {
                            i1++;
                            String id = iter.next();
                            CountryDetails dataForCountryList = new CountryDetails();
                            // Every country value must be a JSON object; a value of any other kind
                            // throws here and ends the whole parse.
                            JSONObject jsonObject1 = countryObjects.getJSONObject(id);
                            Log.v("id","--"+id);
                            contIdArray.put(id);
                            // All scalar country fields are optional and stored as text; getString
                            // turns a numeric latitude of 12.5 into "12.5".
                            if (jsonObject1.has("country_name"))
                            {
                                dataForCountryList.setCountryName(jsonObject1.getString("country_name"));
                            }
                            if (jsonObject1.has("country_id"))
                            {
                                dataForCountryList.setCountryId(jsonObject1.getString("country_id"));
                            }
                            if (jsonObject1.has(AppConstants.countryCodeKey))
                            {
                                dataForCountryList.setCountryCode(jsonObject1.getString(AppConstants.countryCodeKey));
                            }
                            if (jsonObject1.has(AppConstants.mutualCountKey)) {
                                dataForCountryList.setMutualCount(jsonObject1.getString(AppConstants.mutualCountKey));
                            }
                            if (jsonObject1.has(AppConstants.uniqueCountKey)) {
                                dataForCountryList.setUniqueCount(jsonObject1.getString(AppConstants.uniqueCountKey));
                            }
                            if (jsonObject1.has(AppConstants.mutualListingKey))
                            {
                                dataForCountryList.setMutualListing(jsonObject1.getJSONArray(AppConstants.mutualListingKey));
                            }
                            if (jsonObject1.has("longitude"))
                            {
                                dataForCountryList.setLongitude(jsonObject1.getString("longitude"));
                            }
                            if (jsonObject1.has("latitude"))
                            {
                                dataForCountryList.setLatitude(jsonObject1.getString("latitude"));
                            }
                            // The raw array is kept on the country. Each entry then only updates
                            // the country's my or other connection and contact count strings, so
                            // when several entries fall into the same branch, the last entry's
                            // values remain.
                            if (jsonObject1.has(AppConstants.userDataKey))
                            {
                                dataForCountryList.setUserData(jsonObject1.getJSONArray(AppConstants.userDataKey));
                                for (int l=0;l<jsonObject1.getJSONArray(AppConstants.userDataKey).length();l++)
                                {
                                    // One try per entry: a non-object entry or a failed read
                                    // throws JSONException here, that entry is skipped with a
                                    // stack trace, and the loop goes on with the next one.
                                    try {
                                        JSONObject object=jsonObject1.getJSONArray(AppConstants.userDataKey).getJSONObject(l);
                                        if(object.has("user_id"))
                                        {
                                            if(!object.get("user_id").equals(EnvoyUtils.getUserId(context)))
                                            {
                                                if(object.has(AppConstants.connectionCountKey))
                                                {
                                                    if(object.get(AppConstants.connectionCountKey)!=null)
                                                    {
                                                        // The string is stored before the parse, so a text
                                                        // that is not an int still reaches the country; the
                                                        // parse failure only prints a stack trace.
                                                        dataForCountryList.setOtherConnectionCount(object.getString(AppConstants.connectionCountKey));
                                                        try {
                                                            Integer.parseInt(object.getString(AppConstants.connectionCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }
                                                if(object.has(AppConstants.contactCountKey))
                                                {
                                                    if(object.get(AppConstants.contactCountKey)!=null)
                                                    {
                                                        dataForCountryList.setOtherContactCount(object.getString(AppConstants.contactCountKey));
                                                        try {
                                                            Integer.parseInt(object.getString(AppConstants.contactCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }

                                            }
                                            else
                                            {
                                                if(object.has(AppConstants.connectionCountKey)) {
                                                    if (object.get(AppConstants.connectionCountKey) != null) {
                                                        // Own-user counts for this country follow the same
                                                        // store-then-parse steps as the other-user counts
                                                        // above.
                                                        dataForCountryList.setMyConnectionCount(object.getString(AppConstants.connectionCountKey));
                                                        try {
                                                            Integer.parseInt(object.getString(AppConstants.connectionCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                if(object.has(AppConstants.contactCountKey))
                                                {
                                                    if(object.get(AppConstants.contactCountKey)!=null)
                                                    {
                                                        dataForCountryList.setMyContactCount(object.getString(AppConstants.contactCountKey));
                                                        try {
                                                            Integer.parseInt(object.getString(AppConstants.contactCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }

                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                            // The raw company object is kept on the country, and each key becomes
                            // a CompanyDetails added to companyDataList in iteration order.
                            // Nothing in this block is keyed by id.
                            if (jsonObject1.has(AppConstants.companyKey))
                            {
                                JSONObject countryCompanyObject = jsonObject1.getJSONObject(AppConstants.companyKey);
                                dataForCountryList.setCompanyObject(jsonObject1.getJSONObject(AppConstants.companyKey));
                                Iterator<String> iter1 = countryCompanyObject.keys();
                                List<CompanyDetails> companyDataList=new ArrayList<>();
                                while (iter1.hasNext())
                                {
                                    String id1 = iter1.next();
                                    // Each company value must be an object; anything else throws
                                    // outside any local try and ends the parse.
                                    JSONObject object = countryCompanyObject.getJSONObject(id1);
                                    CompanyDetails companyDetails = new CompanyDetails();
                                    // Name, id and both counts are optional here. The "company_id"
                                    // key is still needed further down whenever the company has
                                    // title or education entries.
                                    if (object.has("company_name"))
                                    {
                                        companyDetails.setCompanyName(object.getString("company_name"));
                                    }
                                    if (object.has("company_id"))
                                    {
                                        companyDetails.setCompanyId(object.getString("company_id"));
                                    }
                                    if (object.has(AppConstants.mutualCountKey))
                                    {
                                        companyDetails.setMutualCount(object.getString(AppConstants.mutualCountKey));
                                    }
                                    if (object.has(AppConstants.uniqueCountKey))
                                    {
                                        companyDetails.setUniqueCount(object.getString(AppConstants.uniqueCountKey));
                                    }
                                    // The raw array is kept on the company. The loop stores
                                    // nothing; it only tries to parse each entry's counts, and any
                                    // failure prints a stack trace and is otherwise ignored.
                                    if (object.has(AppConstants.userDataKey))
                                    {
                                        companyDetails.setUserData(object.getJSONArray(AppConstants.userDataKey));
                                        for (int l1=0;l1<object.getJSONArray(AppConstants.userDataKey).length();l1++)
                                        {
                                            try {
                                                JSONObject object1=object.getJSONArray(AppConstants.userDataKey).getJSONObject(l1);
                                                if(object1.has("user_id"))
                                                {
                                                    if(!object1.get("user_id").equals(EnvoyUtils.getUserId(context)))
                                                    {
                                                        if(object1.has(AppConstants.connectionCountKey))
                                                        {
                                                            if(object1.get(AppConstants.connectionCountKey)!=null)
                                                            {
                                                                try {
                                                                    Integer.parseInt(object1.getString(AppConstants.connectionCountKey));
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }
                                                        if(object1.has(AppConstants.contactCountKey))
                                                        {
                                                            if(object1.get(AppConstants.contactCountKey)!=null)
                                                            {
                                                                try {
                                                                    Integer.parseInt(object1.getString(AppConstants.contactCountKey));
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }

                                                    }
                                                    else
                                                    {
                                                        if(object1.has(AppConstants.connectionCountKey)) {
                                                            if (object1.get(AppConstants.connectionCountKey) != null) {
                                                                try {
                                                                    Integer.parseInt(object1.getString(AppConstants.connectionCountKey));
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        if(object1.has(AppConstants.contactCountKey))
                                                        {
                                                            if(object1.get(AppConstants.contactCountKey)!=null)
                                                            {
                                                                try {
                                                                    Integer.parseInt(object1.getString(AppConstants.contactCountKey));
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }

                                                    }
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                    }
                                    // Entered when the company has a "title" key; the object read
                                    // is the one under AppConstants.titleParamKey, and
                                    // getJSONObject throws if that key is absent. setTitleObject
                                    // writes it onto the country, so the last company with titles
                                    // sets it, unless the country-level title block below replaces
                                    // it.
                                    if (object.has("title"))
                                    {
                                        JSONObject jsonObject2 = object.getJSONObject(AppConstants.titleParamKey);
                                        dataForCountryList.setTitleObject(jsonObject2);
                                        Iterator<String> iterator = jsonObject2.keys();
                                        List<RoleRow> titleDataList=new ArrayList<>();
                                        while (iterator.hasNext())
                                        {
                                            String idString = iterator.next();
                                            JSONObject jsonObject3 = jsonObject2.getJSONObject(idString);
                                            RoleRow roleRow = new RoleRow();
                                            // Both reads are required: a row without "title", or a
                                            // company without "company_id", throws JSONException
                                            // outside the per-entry try and ends the parse.
                                            roleRow.setTitle(jsonObject3.getString("title"));
                                            roleRow.setCompanyId(object.getString("company_id"));
                                            if (jsonObject3.has(AppConstants.mutualCountKey))
                                            {
                                                roleRow.setMutualCount(jsonObject3.getString(AppConstants.mutualCountKey));
                                            }
                                            if (jsonObject3.has(AppConstants.uniqueCountKey))
                                            {
                                                roleRow.setUniqueCount(jsonObject3.getString(AppConstants.uniqueCountKey));
                                            }
                                            // The raw user array is kept on the role row; the loop
                                            // below only tries to parse counts and stores nothing.
                                            if (jsonObject3.has(AppConstants.userDataKey))
                                            {
                                                roleRow.setUserData(jsonObject3.getJSONArray(AppConstants.userDataKey));
                                                for (int l3=0;l3<jsonObject3.getJSONArray(AppConstants.userDataKey).length();l3++)
                                                {
                                                    try {
                                                        JSONObject userObject=jsonObject3.getJSONArray(AppConstants.userDataKey).getJSONObject(l3);
                                                        if(userObject.has("user_id"))
                                                        {
                                                            if(!userObject.get("user_id").equals(EnvoyUtils.getUserId(context)))
                                                            {
                                                                if(userObject.has(AppConstants.connectionCountKey))
                                                                {
                                                                    if(userObject.get(AppConstants.connectionCountKey)!=null)
                                                                    {
                                                                        try {
                                                                            Integer.parseInt(userObject.getString(AppConstants.connectionCountKey));
                                                                        }
                                                                        catch (Exception e)
                                                                        {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                }
                                                                if(userObject.has(AppConstants.contactCountKey))
                                                                {
                                                                    if(userObject.get(AppConstants.contactCountKey)!=null)
                                                                    {
                                                                        try {
                                                                            Integer.parseInt(userObject.getString(AppConstants.contactCountKey));
                                                                        }
                                                                        catch (Exception e)
                                                                        {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                }

                                                            }
                                                            else
                                                            {
                                                                if(userObject.has(AppConstants.connectionCountKey)) {
                                                                    if (userObject.get(AppConstants.connectionCountKey) != null) {
                                                                        try {
                                                                            Integer.parseInt(userObject.getString(AppConstants.connectionCountKey));
                                                                        }
                                                                        catch (Exception e)
                                                                        {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                }
                                                                if(userObject.has(AppConstants.contactCountKey))
                                                                {
                                                                    if(userObject.get(AppConstants.contactCountKey)!=null)
                                                                    {
                                                                        try {
                                                                            Integer.parseInt(userObject.getString(AppConstants.contactCountKey));
                                                                        }
                                                                        catch (Exception e)
                                                                        {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                }

                                                            }
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }

                                            // Each row is added whether or not it had user data,
                                            // so the list length equals the number of keys in the
                                            // title object.
                                            titleDataList.add(roleRow);
                                        }
                                        companyDetails.setTitleList(titleDataList);
                                    }
                                    // The education object is written onto the country through
                                    // setEducationObject, so each company with one replaces the
                                    // previous one, and the country-level education block may
                                    // replace it again. At this level, name, mutual count and
                                    // unique count are required for each entry: getString throws
                                    // if any is absent.
                                    if (object.has(AppConstants.educationParamKey))
                                    {
                                        JSONObject object1 = object.getJSONObject(AppConstants.educationParamKey);
                                        dataForCountryList.setEducationObject(object1);
                                        Iterator<String> iterator = object1.keys();
                                        List<SchoolRow> educationInfoList=new ArrayList<>();
                                        while (iterator.hasNext())
                                        {
                                            // The entry key is used only for the lookup and is not
                                            // stored on the row.
                                            JSONObject jsonObject2 = object1.getJSONObject(iterator.next());
                                            SchoolRow schoolRow = new SchoolRow();
                                            schoolRow.setSchoolName(jsonObject2.getString(AppConstants.schoolUniversityNameKey));
                                            schoolRow.setMutualCount(jsonObject2.getString(AppConstants.mutualCountKey));
                                            schoolRow.setUniqueCount(jsonObject2.getString(AppConstants.uniqueCountKey));

                                            // Each entry's own user data array, read only when the entry has
                                            // one, as in the country-level education block below.
                                            if (jsonObject2.has(AppConstants.userDataKey))
                                            {
                                                for (int l4=0;l4<jsonObject2.getJSONArray(AppConstants.userDataKey).length();l4++)
                                                {
                                                    try {
                                                        JSONObject jsonObject4=jsonObject2.getJSONArray(AppConstants.userDataKey).getJSONObject(l4);
                                                        if(jsonObject4.has("user_id"))
                                                        {
                                                            if(!jsonObject4.get("user_id").equals(EnvoyUtils.getUserId(context)))
                                                            {
                                                                if(jsonObject4.has(AppConstants.connectionCountKey))
                                                                {
                                                                    if(jsonObject4.get(AppConstants.connectionCountKey)!=null)
                                                                    {
                                                                        try {
                                                                            Integer.parseInt(jsonObject4.getString(AppConstants.connectionCountKey));
                                                                        }
                                                                        catch (Exception e)
                                                                        {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                }
                                                                if(jsonObject4.has(AppConstants.contactCountKey))
                                                                {
                                                                    if(jsonObject4.get(AppConstants.contactCountKey)!=null)
                                                                    {
                                                                        try {
                                                                            Integer.parseInt(jsonObject4.getString(AppConstants.contactCountKey));
                                                                        }
                                                                        catch (Exception e)
                                                                        {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                }

                                                            }
                                                            else
                                                            {
                                                                if(jsonObject4.has(AppConstants.connectionCountKey)) {
                                                                    if (jsonObject4.get(AppConstants.connectionCountKey) != null) {
                                                                        try {
                                                                            Integer.parseInt(jsonObject4.getString(AppConstants.connectionCountKey));
                                                                        }
                                                                        catch (Exception e)
                                                                        {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                }
                                                                if(jsonObject4.has(AppConstants.contactCountKey))
                                                                {
                                                                    if(jsonObject4.get(AppConstants.contactCountKey)!=null)
                                                                    {
                                                                        try {
                                                                            Integer.parseInt(jsonObject4.getString(AppConstants.contactCountKey));
                                                                        }
                                                                        catch (Exception e)
                                                                        {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                }

                                                            }
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                            // Required here as well: a company with education
                                            // entries but no "company_id" throws and ends the
                                            // parse.
                                            schoolRow.setCompanyId(object.getString("company_id"));
                                            educationInfoList.add(schoolRow);
                                        }
                                        companyDetails.setEducationList(educationInfoList);
                                    }
                                    // Added after its title and education lists are set, so every
                                    // company row in the list already carries both lists when
                                    // present.
                                    companyDataList.add(companyDetails);
                                }
                                Log.v("iterCompany", "-" + countryCompanyObject.length());
                                // The list replaces any company list on this country; there is one
                                // list per country, built in key iteration order.
                                dataForCountryList.setCompanyList(companyDataList);
                            }

                            // Runs after the company loop, so a country-level title object
                            // replaces any set from a company. The lookup by id returns the same
                            // country object as jsonObject1. Every field of a row here is
                            // optional, and rows get no company id.
                            if (jsonObject1.has(AppConstants.titleParamKey))
                            {

                                JSONObject jsonObject3 = countryObjects.getJSONObject(id);
                                JSONObject jsonTitleObject = jsonObject3.getJSONObject(AppConstants.titleParamKey);
                                dataForCountryList.setTitleObject(jsonTitleObject);
                                Iterator<String> titleObjectIterator = jsonTitleObject.keys();
                                List<RoleRow> titleDataList=new ArrayList<>();
                                while (titleObjectIterator.hasNext())
                                {
                                    JSONObject object = jsonTitleObject.getJSONObject(titleObjectIterator.next());
                                    RoleRow roleRow = new RoleRow();
                                    if(object.has("title"))
                                    {
                                        roleRow.setTitle(object.getString("title"));
                                    }
                                    if(object.has(AppConstants.mutualCountKey))
                                    {
                                        roleRow.setMutualCount(object.getString(AppConstants.mutualCountKey));
                                    }
                                    if(object.has(AppConstants.uniqueCountKey))
                                    {
                                        roleRow.setUniqueCount(object.getString(AppConstants.uniqueCountKey));
                                    }
                                    // The raw array is kept on the row; the per-entry loop only
                                    // tries to parse counts, printing a stack trace for bad
                                    // entries.
                                    if(object.has(AppConstants.userDataKey))
                                    {
                                        roleRow.setUserData(object.getJSONArray(AppConstants.userDataKey));
                                        for (int l5=0;l5<object.getJSONArray(AppConstants.userDataKey).length();l5++)
                                        {
                                            try {
                                                JSONObject jsonObject5=object.getJSONArray(AppConstants.userDataKey).getJSONObject(l5);
                                                if(jsonObject5.has("user_id"))
                                                {
                                                    if(!jsonObject5.get("user_id").equals(EnvoyUtils.getUserId(context)))
                                                    {
                                                        if(jsonObject5.has(AppConstants.connectionCountKey))
                                                        {
                                                            if(jsonObject5.get(AppConstants.connectionCountKey)!=null)
                                                            {
                                                                try {
                                                                    Integer.parseInt(jsonObject5.getString(AppConstants.connectionCountKey));
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }
                                                        if(jsonObject5.has(AppConstants.contactCountKey))
                                                        {
                                                            if(jsonObject5.get(AppConstants.contactCountKey)!=null)
                                                            {
                                                                try {
                                                                    Integer.parseInt(jsonObject5.getString(AppConstants.contactCountKey));
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }

                                                    }
                                                    else
                                                    {
                                                        if(jsonObject5.has(AppConstants.connectionCountKey)) {
                                                            if (jsonObject5.get(AppConstants.connectionCountKey) != null) {
                                                                try {
                                                                    Integer.parseInt(jsonObject5.getString(AppConstants.connectionCountKey));
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        if(jsonObject5.has(AppConstants.contactCountKey))
                                                        {
                                                            if(jsonObject5.get(AppConstants.contactCountKey)!=null)
                                                            {
                                                                try {
                                                                    Integer.parseInt(jsonObject5.getString(AppConstants.contactCountKey));
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }

                                                    }
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                    // Added even when none of its optional keys exist, giving an
                                    // empty RoleRow for that key.
                                    titleDataList.add(roleRow);
                                }
                                // Replaces the title list for this country; the company-level
                                // title lists stay on their CompanyDetails.
                                dataForCountryList.setTitleList(titleDataList);

                            }
                            // Runs last among the country blocks, so a country-level education
                            // object replaces any written by the company loop. Unlike the company
                            // level, every field here is optional, and the raw user array is kept
                            // on each row.
                            if (jsonObject1.has(AppConstants.educationParamKey))
                            {
                                JSONObject object = jsonObject1.getJSONObject(AppConstants.educationParamKey);
                                dataForCountryList.setEducationObject(object);
                                Iterator<String> iterator = object.keys();
                                List<SchoolRow> countryEducationDataList=new ArrayList<>();
                                while (iterator.hasNext())
                                {
                                    JSONObject jsonObject2 = object.getJSONObject(iterator.next());
                                    SchoolRow schoolRow = new SchoolRow();

                                    if (jsonObject2.has(AppConstants.schoolUniversityNameKey)) {
                                        schoolRow.setSchoolName(jsonObject2.getString(AppConstants.schoolUniversityNameKey));
                                    }
                                    if (jsonObject2.has(AppConstants.mutualCountKey)) {
                                        schoolRow.setMutualCount(jsonObject2.getString(AppConstants.mutualCountKey));
                                    }
                                    if (jsonObject2.has(AppConstants.uniqueCountKey)) {
                                        schoolRow.setUniqueCount(jsonObject2.getString(AppConstants.uniqueCountKey));
                                    }
                                    if (jsonObject2.has(AppConstants.userDataKey)) {
                                        schoolRow.setUserData(jsonObject2.getJSONArray(AppConstants.userDataKey));
                                        for (int l6 = 0; l6 < jsonObject2.getJSONArray(AppConstants.userDataKey).length(); l6++) {
                                            try {
                                                JSONObject jsonObject6 = jsonObject2.getJSONArray(AppConstants.userDataKey).getJSONObject(l6);
                                                if (jsonObject6.has("user_id")) {
                                                    if (!jsonObject6.get("user_id").equals(EnvoyUtils.getUserId(context))) {
                                                        if (jsonObject6.has(AppConstants.connectionCountKey)) {
                                                            if (jsonObject6.get(AppConstants.connectionCountKey) != null) {
                                                                try {
                                                                    Integer.parseInt(jsonObject6.getString(AppConstants.connectionCountKey));
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }
                                                        if (jsonObject6.has(AppConstants.contactCountKey)) {
                                                            if (jsonObject6.get(AppConstants.contactCountKey) != null) {
                                                                try {
                                                                    Integer.parseInt(jsonObject6.getString(AppConstants.contactCountKey));
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }

                                                    } else {
                                                        if (jsonObject6.has(AppConstants.connectionCountKey)) {
                                                            if (jsonObject6.get(AppConstants.connectionCountKey) != null) {
                                                                try {
                                                                    Integer.parseInt(jsonObject6.getString(AppConstants.connectionCountKey));
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                        if (jsonObject6.has(AppConstants.contactCountKey)) {
                                                            if (jsonObject6.get(AppConstants.contactCountKey) != null) {
                                                                try {
                                                                    Integer.parseInt(jsonObject6.getString(AppConstants.contactCountKey));
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                        }

                                                    }
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                    // Each key yields one row, so the list length matches the
                                    // number of education keys for this country.
                                    countryEducationDataList.add(schoolRow);
                                }
                                dataForCountryList.setEducationList(countryEducationDataList);
                            }
                            // The map and the list hold the same CountryDetails object, so a
                            // change made through one is seen through the other.
                            countryMap.put(id,dataForCountryList);
                            countryDataList.add(dataForCountryList);
                        }
                        // Published only once all keys are read. For example, three country keys
                        // give a count of 3, three ids, three map entries and three list items.
                        CollaborationData.setCountryCount(i1);
                        CollaborationData.setCountryIds(contIdArray);
                        CollaborationData.setCountryMap(countryMap);
                        CollaborationData.setCountryList(countryDataList);
                        Log.v("countryIdArray ", "-" + contIdArray);
                    }
                    // Top-level company data, rebuilt for each element that has the key. Only a
                    // map, a count and the id array are published; no company list is set at this
                    // level.
                    if (internalResult.has(AppConstants.companyKey))
                    {
                        JSONObject companyObject = internalResult.getJSONObject(AppConstants.companyKey);
                        Iterator<String> companyObjectIterator = companyObject.keys();
                        JSONArray companyIdArray=new JSONArray();
                        TreeMap<String,CompanyDetails> companyMap=new TreeMap<>();
                        int k = 0;
                        while ((companyObjectIterator.hasNext())) {
                            String idString = companyObjectIterator.next();
                            companyIdArray.put(idString);
                            k++;
                            CompanyDetails companyDetails = new CompanyDetails();
                            // Each value must be an object; otherwise the parse ends here.
                            JSONObject jsonObject4 = companyObject.getJSONObject(idString);
                            if (jsonObject4.has("company_name")) {
                                companyDetails.setCompanyName(jsonObject4.getString("company_name"));
                            }
                            if (jsonObject4.has("company_id")) {
                                companyDetails.setCompanyId(jsonObject4.getString("company_id"));
                            }
                            if (jsonObject4.has(AppConstants.mutualCountKey)) {
                                companyDetails.setMutualCount(jsonObject4.getString(AppConstants.mutualCountKey));
                            }
                            if (jsonObject4.has(AppConstants.uniqueCountKey)) {
                                companyDetails.setUniqueCount(jsonObject4.getString(AppConstants.uniqueCountKey));
                            }
                            if (jsonObject4.has(AppConstants.mutualListingKey)) {
                                companyDetails.setMutualListing(jsonObject4.getJSONArray(AppConstants.mutualListingKey));
                            }
                            // The raw array is kept on the company; the loop below stores nothing
                            // and only reports parse failures as stack traces.
                            if (jsonObject4.has(AppConstants.userDataKey)) {
                                companyDetails.setUserData(jsonObject4.getJSONArray(AppConstants.userDataKey));
                                for (int l7 = 0; l7 < jsonObject4.getJSONArray(AppConstants.userDataKey).length(); l7++) {
                                    try {
                                        JSONObject jsonObject7 = jsonObject4.getJSONArray(AppConstants.userDataKey).getJSONObject(l7);
                                        if (jsonObject7.has("user_id")) {
                                            if (!jsonObject7.get("user_id").equals(EnvoyUtils.getUserId(context))) {
                                                if (jsonObject7.has(AppConstants.connectionCountKey)) {
                                                    if (jsonObject7.get(AppConstants.connectionCountKey) != null) {
                                                        try {
                                                            Integer.parseInt(jsonObject7.getString(AppConstants.connectionCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }
                                                if (jsonObject7.has(AppConstants.contactCountKey)) {
                                                    if (jsonObject7.get(AppConstants.contactCountKey) != null) {
                                                        try {
                                                            Integer.parseInt(jsonObject7.getString(AppConstants.contactCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }

                                            } else {
                                                if (jsonObject7.has(AppConstants.connectionCountKey)) {
                                                    if (jsonObject7.get(AppConstants.connectionCountKey) != null) {
                                                        try {
                                                            Integer.parseInt(jsonObject7.getString(AppConstants.connectionCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                if (jsonObject7.has(AppConstants.contactCountKey)) {
                                                    if (jsonObject7.get(AppConstants.contactCountKey) != null) {
                                                        try {
                                                            Integer.parseInt(jsonObject7.getString(AppConstants.contactCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }

                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            // The TreeMap orders ids as strings, so ids "100" and "25" are held as
                            // "100" then "25", while companyIdArray keeps iteration order.
                            companyMap.put(idString,companyDetails);
                        }
                        CollaborationData.setCompanyMap(companyMap);
                        // k counts the keys read, so it equals the size of companyMap and of
                        // companyIdArray.
                        CollaborationData.setCompanyCount(k);
                        CollaborationData.setCompanyIds(companyIdArray);
                        Log.v("companycount ", "-" + k);
                    }

                    // Top-level titles, read from AppConstants.titleParamKey and rebuilt for each
                    // element that has it. Each key becomes a RoleRow stored in a string-sorted
                    // TreeMap, with the ids kept in iteration order.
                    if (internalResult.has(AppConstants.titleParamKey))
                    {
                        JSONObject companyObject = internalResult.getJSONObject(AppConstants.titleParamKey);
                        Iterator<String> companyObjectIterator = companyObject.keys();
                        JSONArray array1 = new JSONArray();
                        TreeMap<String,RoleRow> titleMap=new TreeMap<>();
                        int k = 0;
                        while ((companyObjectIterator.hasNext())) {
                            String idString = companyObjectIterator.next();
                            array1.put(idString);
                            k++;
                            RoleRow roleRow = new RoleRow();
                            JSONObject jsonObject = companyObject.getJSONObject(idString);
                            // This log call reads "title" with optString, so a missing key logs
                            // an empty value.
                            Log.v("title", "--" + jsonObject.optString("title"));
                            // Every role field here is optional, and this level also keeps a
                            // mutual listing array when one is present.
                            if (jsonObject.has("title")) {
                                roleRow.setTitle(jsonObject.getString("title"));
                            }
                            if (jsonObject.has(AppConstants.mutualCountKey)) {
                                roleRow.setMutualCount(jsonObject.getString(AppConstants.mutualCountKey));
                            }
                            if (jsonObject.has(AppConstants.uniqueCountKey)) {
                                roleRow.setUniqueCount(jsonObject.getString(AppConstants.uniqueCountKey));
                            }
                            if (jsonObject.has(AppConstants.mutualListingKey)) {
                                roleRow.setMutualListing(jsonObject.getJSONArray(AppConstants.mutualListingKey));
                            }
                            // The raw array is kept on the row; the per-entry loop only tries to
                            // parse counts and stores nothing.
                            if (jsonObject.has(AppConstants.userDataKey)) {
                                roleRow.setUserData(jsonObject.getJSONArray(AppConstants.userDataKey));
                                for (int l4 = 0; l4 < jsonObject.getJSONArray(AppConstants.userDataKey).length(); l4++) {
                                    try {
                                        JSONObject jsonObject2 = jsonObject.getJSONArray(AppConstants.userDataKey).getJSONObject(l4);
                                        if (jsonObject2.has("user_id")) {
                                            if (!jsonObject2.get("user_id").equals(EnvoyUtils.getUserId(context))) {
                                                if (jsonObject2.has(AppConstants.connectionCountKey)) {
                                                    if (jsonObject2.get(AppConstants.connectionCountKey) != null) {
                                                        try {
                                                            Integer.parseInt(jsonObject2.getString(AppConstants.connectionCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }
                                                if (jsonObject2.has(AppConstants.contactCountKey)) {
                                                    if (jsonObject2.get(AppConstants.contactCountKey) != null) {
                                                        try {
                                                            Integer.parseInt(jsonObject2.getString(AppConstants.contactCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }
                                            } else {
                                                if (jsonObject2.has(AppConstants.connectionCountKey)) {
                                                    if (jsonObject2.get(AppConstants.connectionCountKey) != null) {
                                                        try {
                                                            Integer.parseInt(jsonObject2.getString(AppConstants.connectionCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                if (jsonObject2.has(AppConstants.contactCountKey)) {
                                                    if (jsonObject2.get(AppConstants.contactCountKey) != null) {
                                                        try {
                                                            Integer.parseInt(jsonObject2.getString(AppConstants.contactCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }

                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            // Keys in a JSON object are unique, so each id yields exactly one map
                            // entry.
                            titleMap.put(idString,roleRow);
                        }
                        // The map, ids and count replace whatever an earlier result element set
                        // for titles.
                        CollaborationData.setTitleMap(titleMap);
                        CollaborationData.setTitleIds(array1);
                        CollaborationData.setTitleCount(k);
                        Log.v("titleCount ", "-" + k);
                    }
                    // Top-level schools, rebuilt for each element that has the key. The school id
                    // comes from AppConstants.schoolUniversityIdKey and is optional, like every
                    // other field at this level.
                    if (internalResult.has(AppConstants.educationParamKey)) {
                        JSONObject companyObject = internalResult.getJSONObject(AppConstants.educationParamKey);
                        Iterator<String> companyObjectIterator = companyObject.keys();
                        JSONArray array1=new JSONArray();
                        TreeMap<String,SchoolRow> schoolMap=new TreeMap<>();
                        int k = 0;
                        while ((companyObjectIterator.hasNext())) {
                            String idString = companyObjectIterator.next();
                            array1.put(idString);
                            // Counts the keys read, so the final value equals the sizes of
                            // schoolMap and array1.
                            k = k + 1;
                            SchoolRow schoolRow = new SchoolRow();
                            JSONObject jsonObject = companyObject.getJSONObject(idString);
                            // This log call reads the school id key with optString, so a missing
                            // key logs an empty value.
                            Log.v("title", "--" + jsonObject.optString(AppConstants.schoolUniversityIdKey));
                            if (jsonObject.has(AppConstants.schoolUniversityIdKey)) {
                                schoolRow.setSchoolId(jsonObject.getString(AppConstants.schoolUniversityIdKey));
                            }
                            if (jsonObject.has(AppConstants.schoolUniversityNameKey)) {
                                schoolRow.setSchoolName(jsonObject.getString(AppConstants.schoolUniversityNameKey));
                            }
                            if (jsonObject.has(AppConstants.mutualCountKey)) {
                                schoolRow.setMutualCount(jsonObject.getString(AppConstants.mutualCountKey));
                            }
                            if (jsonObject.has(AppConstants.uniqueCountKey)) {
                                schoolRow.setUniqueCount(jsonObject.getString(AppConstants.uniqueCountKey));
                            }
                            if (jsonObject.has(AppConstants.mutualListingKey)) {
                                schoolRow.setMutualListing(jsonObject.getJSONArray(AppConstants.mutualListingKey));
                            }
                            // The raw array is kept on the school row; the loop below only tries
                            // to parse counts and prints a stack trace for bad entries.
                            if (jsonObject.has(AppConstants.userDataKey)) {
                                schoolRow.setUserData(jsonObject.getJSONArray(AppConstants.userDataKey));
                                for (int l5 = 0; l5 < jsonObject.getJSONArray(AppConstants.userDataKey).length(); l5++) {
                                    try {
                                        JSONObject jsonObject2 = jsonObject.getJSONArray(AppConstants.userDataKey).getJSONObject(l5);
                                        if (jsonObject2.has("user_id")) {
                                            if (!jsonObject2.get("user_id").equals(EnvoyUtils.getUserId(context))) {
                                                if (jsonObject2.has(AppConstants.connectionCountKey)) {
                                                    if (jsonObject2.get(AppConstants.connectionCountKey) != null) {
                                                        try {
                                                            Integer.parseInt(jsonObject2.getString(AppConstants.connectionCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }
                                                if (jsonObject2.has(AppConstants.contactCountKey)) {
                                                    if (jsonObject2.get(AppConstants.contactCountKey) != null) {
                                                        try {
                                                            Integer.parseInt(jsonObject2.getString(AppConstants.contactCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }

                                            } else {
                                                if (jsonObject2.has(AppConstants.connectionCountKey)) {
                                                    if (jsonObject2.get(AppConstants.connectionCountKey) != null) {
                                                        try {
                                                            Integer.parseInt(jsonObject2.getString(AppConstants.connectionCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                if (jsonObject2.has(AppConstants.contactCountKey)) {
                                                    if (jsonObject2.get(AppConstants.contactCountKey) != null) {
                                                        try {
                                                            Integer.parseInt(jsonObject2.getString(AppConstants.contactCountKey));
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }

                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            // Sorted by id as a string, like the other top-level maps.
                            schoolMap.put(idString,schoolRow);
                        }
                        // Published together once every key is read; an element without this key
                        // leaves the earlier education data as it was.
                        CollaborationData.setEducationMap(schoolMap);
                        CollaborationData.setEducationIds(array1);
                        CollaborationData.setEducationCount(k);

                        Log.v("educationCount ", "-" + k);
                    }


                }
                // Called only after every result element is stored, chart first, then grid. With
                // an empty "result" array they are still called, and CollaborationData holds
                // whatever it had before.
                chartFragment1.onComplete();
                gridFragement1.onComplete();
                break;
            // Any other code is ignored apart from the dialog dismissal already done at the top of
            // the method.
            default:
                break;
        }

    }

    /**
     * No body; this screen sends no request that needs an update, delete or cancel reply.
     */
    @Override
    public void onUpdate(JSONObject responseObject, int requestCode) {

    }

    @Override
    public void onDelete(JSONObject responseObject, int requestCode) {

    }

    @Override
    public void onCancel(JSONObject responseObject, int requestCode) {

    }

    /**
     * No body, so nothing is shown and the dialog stays open until onError, a later success or
     * onDestroy dismisses it.
     */
    @Override
    public void onFailure(JSONObject responseObject, String errorDescription, int requestCode) {

    }

    /**
     * No body; the report is fetched only once, from onCreate.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Shows the message through the context field, closes the dialog and finishes the activity.
     * Finishing leads to onDestroy, which clears CollaborationData.
     */
    @Override
    public void onError(String message) {
        AppUtils.showShortToast(context,message);
        progressDialog.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to the
        // destroyed activity.
        progressDialog.dismiss();
        super.onDestroy();
        // CollaborationData is static and outlives this activity, so it is cleared here; the next
        // report screen then starts without this report's data.
        CollaborationData.clear();
    }
}
