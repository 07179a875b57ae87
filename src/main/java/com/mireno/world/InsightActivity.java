/*
 * Builds an insight dashboard from server data and shows it as a pie chart of classification
 * counts, a four-row country overview with map markers, and strips of profile images for updated
 * profiles, updated contacts and upcoming birthdays. Each request goes out through
 * ApiRequests.getJson with a numeric request code. The answer comes back to onSuccessWithCode,
 * which picks the renderer by that code. The renderers fill shared fields: the has* flags that
 * redirect checks before opening detail screens, the pie lists read by the chart, and countryList
 * and markerMap for the maps. InsightData holds the raw arrays for the detail screens and is
 * cleared in onDestroy. The first map exists only after location permission, initMap and
 * onMapReady have run, so plotMarkers draws on it only when that map arrived before the country
 * data.
 */
package com.mireno.world;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mireno.world.data.ConnectionEntry;
import com.mireno.world.data.ContactEntry;
import com.mireno.world.model.CountryInsight;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsightActivity extends BaseActivity implements ApiCallback,Refreshable, OnMapReadyCallback {

    /**
     * Requested together with code 1337. hasLocationPermission accepts either.
     */
    private static final String[] locationPermissions = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };
    /**
     * Starts on the last entry of array_insight; its selection listener is attached only after a
     * country overview response has been rendered.
     */
    Spinner connectionSpinner;
    /**
     * Keywords for the country search, capped at five by performSearch and focusEditText;
     * renderSearchKeys turns each entry into a removable chip.
     */
    ArrayList<String> searchKeywords;
    Context context;
    /**
     * Set only in onMapReady and only while the network is available, so it stays null offline and
     * plotMarkers then skips this map entirely.
     */
    GoogleMap googleMap;
    /**
     * Preference key handed to CommonUtils.showCoachMark.
     */
    private String preferenceName = "insight_preference";
    private int currentPage = 0;
    private int pageLimit = 0;
    private ImageView notificationIcon, searchIcon;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * This flag and the other has* flags start false and become true only when the matching
     * response arrives; redirect opens the detail screen only after that, so taps before the data
     * loads do nothing.
     */
    private Boolean hasChangedCompanies = false;
    private Boolean hasChangedJobTitle = false;
    private Boolean hasUpdatedProfiles = false;
    /**
     * True while the map container is shown; swapView flips it and swaps the map and the two
     * overview containers.
     */
    private Boolean mapVisible = true;
    private DraggableTouchListener navigationTouchListener;
    private Boolean hasNewConnections = false;
    private Boolean hasUpdatedContacts = false;
    private TextView connectionCountFirst;
    private TextView connectionCountSecond;
    private TextView connectionCountThird;
    private TextView connectionCountFourth;
    private TextView contactsCountFirst;
    private TextView contactsCountSecond;
    private TextView contactsCountThird;
    private TextView contactsCountFourth;
    private TextView searchButton;
    private TextView newConnectionsCountText;
    private TextView overviewCountryFirst;
    private TextView overviewCountrySecond;
    private TextView overviewCountryThird;
    private TextView overviewCountryFourth;
    private ScrollView scrollView;
    private TextView connectionCountFirstSeparator;
    private TextView connectionCountSecondSeparator;
    private TextView connectionCountThirdSeparator;
    private TextView connectionCountFourthSeparator;
    private LinearLayout overviewContainerOne;
    private LinearLayout overviewContainerTwo;
    private RelativeLayout overviewRowFirst;
    private RelativeLayout overviewRowSecond;
    private RelativeLayout overviewRowThird;
    private RelativeLayout overviewRowFourth;
    private LinearLayout searchKeysContainer;
    private LinearLayout updatedProfileImgContainer;
    private LinearLayout updatedContactImgContainer;
    private LinearLayout upcomingBirthdayImgContainer;
    private LinearLayout scrollContainer;
    TextView connectionCountMapText;
    TextView contactCountMapText;
    TextView totalCountMapText;
    private TextView notificationBadgeText;
    /**
     * Second map, taken synchronously from the R.id.map_fragment fragment inside plotMarkers and
     * kept between calls.
     */
    private GoogleMap mapFragmentMap = null;
    /**
     * User ids already drawn in the updated-profile strip, cleared at the start of each render so
     * each user gets one image.
     */
    private ArrayList updatedProfileUserIds;
    private ArrayList updatedContactUserIds;
    /**
     * Parsed pie rows as TreeMaps with "title" and "count"; this list and the three below are
     * rebuilt together by renderPieChart, so index i refers to the same slice in each.
     */
    private ArrayList insightRows = new ArrayList();
    private ArrayList pieEntries = new ArrayList();
    ArrayList pieLabels = new ArrayList();
    ArrayList piePercentages = new ArrayList();

    FloatingActionButton aboutMeButton;
    FloatingActionButton relationButton;
    FloatingActionButton insightButton;
    FloatingActionButton settingsButton;
    FloatingActionButton myWorldButton;
    FloatingActionButton communityButton;
    FloatingActionButton eventButton;
    FloatingActionButton navigationButton;
    FloatingActionsMenu actionsMenu;

    Animation fabOpenAnimation;
    Animation fabCloseAnimation;

    TextView totalConnectionsText;
    TextView totalContactsText;

    TextView networkCountText;

    private TextView jobTitleChangedText;
    private TextView changedCompanyCountText;
    private TextView updatedProfileCountText;
    private TextView countUpdatedProfileText;
    private TextView updatedContactInfoCountText;
    private TextView updatedConnectionInfoText;
    private TextView upcomingBirthdayCountText;
    private TextView upcomingBirthdayCountTopText;
    /**
     * One CountryInsight per row of the latest overview response, replaced on every render and
     * passed to plotMarkers.
     */
    ArrayList countryList;
    EditText searchEditText;

    /**
     * Maps each Marker placed on either map to its CountryInsight; plotMarkers rebuilds it on
     * every call.
     */
    HashMap markerMap;
    private EditText searchInput;
    private View pieChartContainer;
    PieChart pieChart;
    RelativeLayout loadingLayout;
    TextView pieCenterText;

    LinearLayout criteriaContainer;
    TextView connectionTabText;
    TextView contactTabText;
    TextView bothTabText;

    RelativeLayout notificationBadgeLayout;

    /**
     * Classification switch passed to loadClassificationCounts: 0 requests the job classification
     * counts, any other value the industry counts.
     */
    int selectedType = 0;

    /**
     * Row counts from the content provider, set by loadNetworkCounts; a null cursor leaves the
     * previous value, 0 at first.
     */
    int connectionTotal= 0;
    int contactTotal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setupToolbar and the findViewById calls below, which all
        // look up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insight_redesign);
        context = this;
        setupToolbar();
        // Created before any request can answer, because the render methods clear and fill these
        // lists.
        updatedProfileUserIds = new ArrayList();
        updatedContactUserIds = new ArrayList();


        // From Android M on, location is a runtime permission, so initMap waits for a grant; below
        // M the permissions are granted at install and the map is set up at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasLocationPermission()) {
                // Request code 1337 is the one onRequestPermissionsResult handles; that callback
                // re-checks the grant and calls initMap.
                requestPermissions(locationPermissions, 1337);
            } else {
                initMap();
            }
        } else {
            initMap();
        }

        searchKeywords = new ArrayList<String>();
        scrollView = (ScrollView) findViewById(R.id.sv_insight);

        notificationIcon = (ImageView) findViewById(R.id.iv_notification);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        connectionSpinner = (Spinner) findViewById(R.id.sp_connection_item);
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchKeysContainer = (LinearLayout) findViewById(R.id.ll_search_keys);

        connectionCountMapText = (TextView) findViewById(R.id.tv_connection_count_map);
        // Same view id as searchEditText, so both fields point at the same EditText.
        searchInput = (EditText)findViewById(R.id.et_search);
        contactCountMapText = (TextView) findViewById(R.id.tv_contact_count_map);
        totalCountMapText = (TextView) findViewById(R.id.tv_total_count_map);
        totalConnectionsText = (TextView) findViewById(R.id.tv_total_connections);
        totalContactsText = (TextView) findViewById(R.id.tv_total_contacts);
        networkCountText = (TextView) findViewById(R.id.tv_network_count);

        jobTitleChangedText = (TextView) findViewById(R.id.tv_job_title_changed);
        changedCompanyCountText = (TextView) findViewById(R.id.tv_changed_company_count);
        updatedProfileCountText = (TextView) findViewById(R.id.tv_updated_profile_count);
        countUpdatedProfileText = (TextView) findViewById(R.id.tv_count_updated_profile);
        updatedContactInfoCountText = (TextView) findViewById(R.id.tv_updated_contact_info_count);
        updatedConnectionInfoText = (TextView) findViewById(R.id.tv_updated_connection_info);
        updatedProfileImgContainer = (LinearLayout) findViewById(R.id.ll_updated_profile_img_container);
        updatedContactImgContainer = (LinearLayout) findViewById(R.id.ll_updated_contact_img_container);
        upcomingBirthdayCountText = (TextView) findViewById(R.id.tv_upcoming_birthday_count);
        upcomingBirthdayCountTopText = (TextView) findViewById(R.id.tv_upcoming_birthday_count_top);
        upcomingBirthdayImgContainer = (LinearLayout) findViewById(R.id.ll_upcoming_birthday_img_container);

        overviewCountryFirst = (TextView) findViewById(R.id.tv_overview_country_first);
        overviewCountrySecond = (TextView) findViewById(R.id.tv_overview_country_second);
        overviewCountryThird = (TextView) findViewById(R.id.tv_overview_country_third);
        overviewCountryFourth = (TextView) findViewById(R.id.tv_overview_country_fourth);

        connectionCountFirstSeparator = (TextView) findViewById(R.id.tv_connection_count_first_seperator);
        connectionCountSecondSeparator = (TextView) findViewById(R.id.tv_connection_count_second_seperator);
        connectionCountThirdSeparator = (TextView) findViewById(R.id.tv_connection_count_third_seperator);
        connectionCountFourthSeparator = (TextView) findViewById(R.id.tv_connection_count_fourth_seperator);

        connectionCountFirst = (TextView) findViewById(R.id.tv_connection_count_first);
        connectionCountSecond = (TextView) findViewById(R.id.tv_connection_count_second);
        connectionCountThird = (TextView) findViewById(R.id.tv_connection_count_third);
        connectionCountFourth = (TextView) findViewById(R.id.tv_connection_count_fourth);

        contactsCountFirst = (TextView) findViewById(R.id.tv_contacts_count_first);
        contactsCountSecond = (TextView) findViewById(R.id.tv_contacts_count_second);
        contactsCountThird = (TextView) findViewById(R.id.tv_contacts_count_third);
        contactsCountFourth = (TextView) findViewById(R.id.tv_contacts_count_fourth);
        searchButton = (TextView) findViewById(R.id.tv_search_btn);

        overviewRowFirst = (RelativeLayout) findViewById(R.id.rl_overview_country_first);
        overviewRowSecond = (RelativeLayout) findViewById(R.id.rl_overview_country_second);
        overviewRowThird = (RelativeLayout) findViewById(R.id.rl_overview_country_third);
        overviewRowFourth = (RelativeLayout) findViewById(R.id.rl_overview_country_forth);
        scrollContainer = (LinearLayout) findViewById(R.id.ll_scroll_container);

        newConnectionsCountText = (TextView) findViewById(R.id.tv_new_connections_count);

        overviewContainerOne = (LinearLayout) findViewById(R.id.ll_overview_container_one);
        overviewContainerTwo = (LinearLayout) findViewById(R.id.ll_overview_container_two);

        aboutMeButton = (FloatingActionButton) findViewById(R.id.action_about_me);
        relationButton = (FloatingActionButton) findViewById(R.id.action_relation);
        insightButton = (FloatingActionButton) findViewById(R.id.action_insight);
        settingsButton = (FloatingActionButton) findViewById(R.id.action_settings);
        myWorldButton = (FloatingActionButton) findViewById(R.id.action_my_world);
        communityButton = (FloatingActionButton) findViewById(R.id.action_community);
        eventButton = (FloatingActionButton) findViewById(R.id.action_event);
        navigationButton = (FloatingActionButton) findViewById(R.id.action_navigation);

        actionsMenu = (FloatingActionsMenu) findViewById(R.id.fab_multiple_action);

        // Close animation used by menuRedirection when the insight item collapses the open menu;
        // both are loaded once and reused.
        fabOpenAnimation = AnimationUtils.loadAnimation(InsightActivity.this, R.anim.fab_open);
        fabCloseAnimation = AnimationUtils.loadAnimation(InsightActivity.this, R.anim.fab_close);

        // First pie request: "both" with selectedType 0 builds
        // .../jobclassificationcount?type=both, answered with code 981 and drawn by
        // renderPieChart.
        loadClassificationCounts("both",selectedType);

        pieChartContainer = findViewById(R.id.pie_chart);
        loadingLayout = (RelativeLayout)pieChartContainer.findViewById(R.id.rl_loading);
        pieChart = (PieChart) pieChartContainer.findViewById(R.id.chart);
        criteriaContainer = (LinearLayout)pieChartContainer.findViewById(R.id.ll_criteria);
        ImageView pieChartLeft =(ImageView)pieChartContainer.findViewById(R.id.iv_left);
        ImageView pieChartRight =(ImageView)pieChartContainer.findViewById(R.id.iv_right);
        pieCenterText = (TextView)pieChartContainer.findViewById(R.id.tv_main);
        // Slices stay fixed and can be tapped to highlight; the 58 hole and 61 ring radii leave
        // room for the center text set in renderPieChart.
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        // The left and right arrows and the tabs below hold a reference to this activity and drive
        // the chart through its shared fields and loadClassificationCounts.
        pieChart.setOnChartValueSelectedListener(new ChartSelectionListener(InsightActivity.this));
        pieChartLeft.setOnClickListener(new JobClassificationClickListener(InsightActivity.this));
        pieChartRight.setOnClickListener(new ClassificationTabClickListener(InsightActivity.this));


        connectionTabText = (TextView)pieChartContainer.findViewById(R.id.tv_connection);
        contactTabText = (TextView)pieChartContainer.findViewById(R.id.tv_contact);
        bothTabText = (TextView)pieChartContainer.findViewById(R.id.tv_both);

        connectionTabText.setOnClickListener(new ConnectionsTabClickListener(InsightActivity.this));
        contactTabText.setOnClickListener(new ContactsTabClickListener(InsightActivity.this));
        bothTabText.setOnClickListener(new BothTabClickListener(InsightActivity.this));


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.array_insight));

        // Loads the unfiltered country overview; its answer (code 330) is rendered by
        // renderCountryOverview with flag 1.
        loadInsightSearch();

        // Hands this activity to the EventDetailsManager singleton as its current context.
        EventDetailsManager.getInstance(context).setContext(context);


        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        connectionSpinner.setAdapter(adapter);
        connectionSpinner.setSelection(getResources().getStringArray(R.array.array_insight).length - 1);

        searchButton.setOnClickListener(new SearchKeywordClickListener(InsightActivity.this));

        // Makes the navigation button draggable; its click listener is attached separately in
        // onResume.
        navigationTouchListener = new DraggableTouchListener(this);
        navigationButton.setOnTouchListener(navigationTouchListener);

        // Tapping either overview container opens the overview screen through its own listener.
        overviewContainerOne.setOnClickListener(new OverviewLaunchClickListener(InsightActivity.this));
        overviewContainerTwo.setOnClickListener(new OverviewLaunchButtonListener(InsightActivity.this));

        searchIcon.setVisibility(View.VISIBLE);


        searchIcon.setOnClickListener(new OpenSearchListener(InsightActivity.this));

        // Watches the search field; keywords are added by performSearch, not by typing alone.
        searchEditText.addTextChangedListener(new KeywordTextWatcher(InsightActivity.this));


    }

    /**
     * Rebuilds the keyword chips from searchKeywords: one TextView with a close icon per keyword,
     * then ids 0 to n-1 in the same order as tvListIds. Each KeywordChipRemover gets the same
     * tvList and tvListIds objects, and those are filled by the second loop, so they are complete
     * by the time a chip is tapped.
     */
    final void renderSearchKeys() {
        ArrayList<TextView> tvList = new ArrayList<TextView>();
        ArrayList<Integer> tvListIds = new ArrayList<Integer>();
        // One LayoutParams with 5 px margins is shared by every chip.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 5, 5, 5);
        Log.e("tv.size-at start", "-" + tvList.size());
        for (String keyword : searchKeywords) {


            TextView tv = new TextView(context);
            tv.setTextColor(getResources().getColor(R.color.colorWhite));
            tv.setBackgroundColor(getResources().getColor(R.color.envoyGrey));
            tv.setTextSize(getResources().getInteger(R.integer.et_serach_text_size));
            tv.setClickable(true);
            tv.setText(keyword);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
            tv.setBackground(getResources().getDrawable(R.drawable.envoy_border_message_item));
            tv.setLayoutParams(lp);
            tv.setOnClickListener(new KeywordChipRemover(InsightActivity.this,tvList,tvListIds,tv));

            // Converts dp to pixels with rounding: at density 2.0, 5 dp gives (int)(10 + 0.5) = 10
            // px; at 1.5 it gives (int)(7.5 + 0.5) = 8 px.
            final float scale = getResources().getDisplayMetrics().density;
            int padding_5dp = (int) (5 * scale + 0.5f);
            int padding_10dp = (int) (10 * scale + 0.5f);
            tv.setPadding(padding_5dp, padding_5dp, padding_5dp, padding_5dp);
            tvList.add(tv);
        }
        // Old chips are removed first, so repeated calls don't stack duplicates.
        searchKeysContainer.removeAllViews();
        for (int i = 0; i < tvList.size(); i++) {
            // Chip ids equal their positions, 0 for the first keyword, which keeps them in step
            // with tvListIds.
            tvList.get(i).setId(i);
            tvListIds.add(i);
            searchKeysContainer.addView(tvList.get(i));

        }
    }

    /**
     * Brings up the keyboard only while fewer than five keywords exist, the same cap performSearch
     * applies before adding one.
     */
    public void focusEditText(View view) {
        if (searchKeywords.size() < 5) {
            searchEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * One of three display modes for the four overview rows: connections only. The contact counts
     * are hidden, and the separators appear only in showAllCountsView.
     */
    public void showConnectionsView() {
        connectionCountFirst.setVisibility(View.VISIBLE);
        connectionCountSecond.setVisibility(View.VISIBLE);
        connectionCountThird.setVisibility(View.VISIBLE);
        connectionCountFourth.setVisibility(View.VISIBLE);
        contactsCountFirst.setVisibility(View.GONE);
        contactsCountSecond.setVisibility(View.GONE);
        contactsCountThird.setVisibility(View.GONE);
        contactsCountFourth.setVisibility(View.GONE);
        connectionCountFirstSeparator.setVisibility(View.GONE);
        connectionCountSecondSeparator.setVisibility(View.GONE);
        connectionCountThirdSeparator.setVisibility(View.GONE);
        connectionCountFourthSeparator.setVisibility(View.GONE);
    }

    public void showContactsView() {
        connectionCountFirst.setVisibility(View.GONE);
        connectionCountSecond.setVisibility(View.GONE);
        connectionCountThird.setVisibility(View.GONE);
        connectionCountFourth.setVisibility(View.GONE);
        contactsCountFirst.setVisibility(View.VISIBLE);
        contactsCountSecond.setVisibility(View.VISIBLE);
        contactsCountThird.setVisibility(View.VISIBLE);
        contactsCountFourth.setVisibility(View.VISIBLE);
        connectionCountFirstSeparator.setVisibility(View.GONE);
        connectionCountSecondSeparator.setVisibility(View.GONE);
        connectionCountThirdSeparator.setVisibility(View.GONE);
        connectionCountFourthSeparator.setVisibility(View.GONE);
    }

    public void showAllCountsView() {
        connectionCountFirst.setVisibility(View.VISIBLE);
        connectionCountSecond.setVisibility(View.VISIBLE);
        connectionCountThird.setVisibility(View.VISIBLE);
        connectionCountFourth.setVisibility(View.VISIBLE);
        contactsCountFirst.setVisibility(View.VISIBLE);
        contactsCountSecond.setVisibility(View.VISIBLE);
        contactsCountThird.setVisibility(View.VISIBLE);
        contactsCountFourth.setVisibility(View.VISIBLE);
        connectionCountFirstSeparator.setVisibility(View.VISIBLE);
        connectionCountSecondSeparator.setVisibility(View.VISIBLE);
        connectionCountThirdSeparator.setVisibility(View.VISIBLE);
        connectionCountFourthSeparator.setVisibility(View.VISIBLE);
    }

    /**
     * getMapAsync answers later through onMapReady; the coach mark is requested right away and
     * does not wait for the map.
     */
    public void initMap()
    {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        CommonUtils.showCoachMark(InsightActivity.this,getResources().getDrawable(R.drawable.img_coach_mark_in_sight),preferenceName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only 1337 is handled; the grant is re-checked through hasLocationPermission rather than
        // grantResults, so fine or coarse alone is enough.
        switch (requestCode)
        {
            case 1337:
                if(hasLocationPermission())
                {
                    initMap();
                }
                else
                {

                    // When denied, no map is set up but the coach mark is still offered, as in
                    // initMap.
                    CommonUtils.showCoachMark(InsightActivity.this,getResources().getDrawable(R.drawable.img_coach_mark_in_sight),preferenceName);
                }
                break;

            default:
                break;
        }
    }
    /**
     * Either fine or coarse location counts as granted, since both are requested.
     */
    final boolean hasLocationPermission() {
        return isPermissionGranted("android.permission.ACCESS_FINE_LOCATION")
                || isPermissionGranted("android.permission.ACCESS_COARSE_LOCATION");
    }
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isPermissionGranted(String str) {
        // ContextCompat returns PERMISSION_GRANTED, which is 0, for a granted permission.
        return android.support.v4.content.ContextCompat.checkSelfPermission(this, str) == 0;
    }
    @Override
    public void onBackPressed() {


        // super runs first; when the activity was opened from the main page, MyWorldActivity is
        // then started with CLEAR_TOP, otherwise the activity finishes. The slide transition
        // applies in both cases.
        super.onBackPressed();
        if (getIntent().hasExtra("from_main_page") && getIntent().getBooleanExtra("from_main_page",false)) {
            Intent MyWorld = new Intent(InsightActivity.this, MyWorldActivity.class);
            MyWorld.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(MyWorld);
        } else {
            finish();
        }
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);


    }

    /**
     * Full-screen, non-focusable popup anchored under the notification icon, 50 px up. Each
     * option's listener receives the popup so it can dismiss it, and a tap on the backdrop
     * container dismisses it too.
     */
    public void showOverflowMenu(View view) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.insight_overflow_popup,null);
        final PopupWindow popup = new PopupWindow(layout,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,false);

        TextView compareWithText = (TextView)layout.findViewById(R.id.tv_option_compare_with);
        compareWithText.setOnClickListener(new OpenCollaborationListener(InsightActivity.this,popup));

        TextView viewNetworkComparisonReportText = (TextView)layout.findViewById(R.id.tv_option_view_network_comparison_report);
        viewNetworkComparisonReportText.setOnClickListener(new OpenReportsListener(InsightActivity.this,popup));

        TextView viewNetworkComparisonRequestText = (TextView)layout.findViewById(R.id.tv_option_view_network_comparison_request);
        viewNetworkComparisonRequestText.setOnClickListener(new OpenCollaborationRequestListener(InsightActivity.this,popup));

        RelativeLayout insightOverflowContainer = (RelativeLayout)layout.findViewById(R.id.rl_insight_overflow_popup);
        insightOverflowContainer.setOnClickListener(new DismissPopupListener(InsightActivity.this,popup));

        popup.showAsDropDown(notificationIcon, 0,-50);
    }

    public void redirect(View view) {
        // Dispatches by clicked view id. Vault screens get USER_TYPE "Connections", "Contacts" or
        // "All", detail screens open only once their has* flag is set, and upcoming birthdays
        // always opens.
        switch(view.getId()) {
            case R.id.ll_connection:
                Intent CVault = new Intent(InsightActivity.this, VaultActivity.class);
                CVault.putExtra("USER_TYPE", "Connections");
                startActivity(CVault);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;

            case R.id.ll_contact:
                Intent NCVault = new Intent(InsightActivity.this, VaultActivity.class);
                NCVault.putExtra("USER_TYPE", "Contacts");
                startActivity(NCVault);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            case R.id.ll_changed_company_container:
                if(hasChangedCompanies ) {
                    startActivity(new Intent(InsightActivity.this, ChangedCompaniesActivity.class));
                }
                break;

            case R.id.ll_new_connection_container:
                if(hasNewConnections ) {
                    startActivity(new Intent(InsightActivity.this, NewConnectionsActivity.class));
                }
                break;

            case R.id.ll_job_title_changed_container:

                if(hasChangedJobTitle ) {
                    startActivity(new Intent(InsightActivity.this,ChangedJobTitleActivity.class));
                }


                break;
            case R.id.ll_updated_profile_container:
            case R.id.ll_profile_updates_container:
                if(hasUpdatedProfiles ) {
                    startActivity(new Intent(InsightActivity.this,UpdatedProfileActivity.class));
                }

                break;
            case R.id.ll_upcoming_birthday_container:
            case R.id.ll_upcoming_birthday:


                startActivity(new Intent(InsightActivity.this,UpcomingBirthdaysActivity.class));

                break;
            case R.id.ll_updated_contact_info_container:
            case R.id.ll_updated_connection_info:
                if(hasUpdatedContacts ) {
                    startActivity(new Intent(InsightActivity.this,UpdatedContactInfoActivity.class));
                }
                break;

            case R.id.ll_network_count:
                Intent insVault = new Intent(InsightActivity.this, VaultActivity.class);
                insVault.putExtra("USER_TYPE", "All");
                startActivity(insVault);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;

        }
        // Runs after every branch, including ids that started nothing.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    /**
     * Toggles between the map container and the two overview containers; mapVisible records which
     * one is now shown.
     */
    public void swapView(View view) {
        RelativeLayout mapContainer = (RelativeLayout)findViewById(R.id.ll_map);
        if(!mapVisible) {
            mapVisible = true;
            overviewContainerOne.setVisibility(View.GONE);
            overviewContainerTwo.setVisibility(View.GONE);
            mapContainer.setVisibility(View.VISIBLE);
        } else {
            mapVisible = false;
            overviewContainerOne.setVisibility(View.VISIBLE);
            overviewContainerTwo.setVisibility(View.VISIBLE);
            mapContainer.setVisibility(View.GONE);
        }

    }

    public void loadInsightTypes() {
        // Asks for the list of insight types with code 10; onSuccessWithCode passes the whole
        // response to loadInsightsForTypes.
        ApiRequests.getJson(InsightActivity.this, "https://api.service.example" + "/1/" + "insight_type/", 10);

    }

    /**
     * Requests one insight query per type over a 30-day window that ends tomorrow. Each type id is
     * used both as the query value and as the request code, so ids 1, 2, 3, 4 and 12 reach the
     * matching cases of onSuccessWithCode. Without a network only a toast is shown.
     */
    private void loadInsightsForTypes(JSONObject object) {
        if(!AppUtils.isNetworkAvailable(InsightActivity.this)) {
            AppUtils.showShortToast(InsightActivity.this, getResources().getString(R.string.no_internet));

        } else {
            try {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                // Window math: with today as day D, endDate is D+1 and startDate is D+1-30 = D-29,
                // both formatted yyyy/MM/dd.
                calendar.add(Calendar.DATE,1);
                String endDate =sdf.format(calendar.getTime());
                calendar.add(Calendar.DAY_OF_YEAR,-30);
                String startDate = sdf.format(calendar.getTime());

                JSONArray insightTypes = object.getJSONArray("result");
                for (int i = 0; i < insightTypes.length(); i++) {
                    // getString throws JSONException on a row without insight_type_id, which ends
                    // the loop through the catch below; a non-numeric id would throw
                    // NumberFormatException from parseInt, which this catch does not cover.
                    String insightTypeId = insightTypes.optJSONObject(i).getString("insight_type_id");
                    ApiRequests.getJson(InsightActivity.this, "https://api.service.example/1/insight/?insight_type_id=" + insightTypeId + "&start_date=" + startDate + "&end_date=" + endDate + "&", Integer.parseInt(insightTypeId));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds, for example with ("both", 0), .../1/jobclassificationcount?type=both, or
     * .../1/industryclassificationcount?type=both for any nonzero second argument; both answer
     * with code 981.
     */
    public void loadClassificationCounts(String classificationType, int industryOrJob) {
        StringBuilder requestUrl = new StringBuilder();
        requestUrl.append("https://api.service.example");
        requestUrl.append("/1/");

        if(industryOrJob == 0) {
            requestUrl.append("jobclassificationcount");
        } else {
            requestUrl.append("industryclassificationcount");
        }
        requestUrl.append("?");
        requestUrl.append("type");
        requestUrl.append("=");
        requestUrl.append(classificationType);


        ApiRequests.getJson(InsightActivity.this, requestUrl.toString(), 981);



    }
    @Override
    protected void onPause() {
        // Leaves the floating menu collapsed and hidden with the navigation button shown; onResume
        // then decides whether that button stays visible.
        super.onPause();

        actionsMenu.collapse();
        actionsMenu.setVisibility(View.GONE);
        navigationButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilt on each resume so the pending-request badge shows the current count.
        setupToolbar();
        // Reloads the dashboard data every time the activity comes to the front, not only on first
        // start.
        new LoadDataTask(InsightActivity.this).execute();

        navigationButton.setOnClickListener(new FabMenuToggleListener(InsightActivity.this));

        actionsMenu.setOnClickListener(new FabMenuCloseListener(InsightActivity.this));
        actionsMenu.setOnFloatingActionsMenuUpdateListener(new FabMenuStateListener(InsightActivity.this));

        // The navigation button is usable only when the activity was opened with from_main_page
        // true; otherwise it is hidden and not clickable.
        if(getIntent().getBooleanExtra("from_main_page",false)) {
            navigationButton.setVisibility(View.VISIBLE);
            navigationButton.setClickable(true);
        } else {
            navigationButton.setVisibility(View.GONE);
            navigationButton.setClickable(false);
        }
    }



    /**
     * Floating-menu navigation by view id. Each destination other than insight is started with
     * from_main_page true, so it shows its own navigation button. The menu is then collapsed and
     * hidden, and this activity finishes.
     */
    public void menuRedirection(View view) {
        switch(view.getId()) {
            case R.id.action_settings:
                Intent setActivity = new Intent(InsightActivity.this,SettingsActivity.class);
                setActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setActivity.putExtra("from_main_page",true);
                startActivity(setActivity);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationButton.setVisibility(View.VISIBLE);
                finish();


                break;

            case R.id.action_about_me:

                Intent myWorldActivity = new Intent(InsightActivity.this,AboutMeActivity.class);
                myWorldActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myWorldActivity.putExtra("from_main_page",true);
                startActivity(myWorldActivity);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationButton.setVisibility(View.VISIBLE);
                finish();

                break;

            case R.id.action_relation:
                Intent myVault = new Intent(InsightActivity.this,VaultActivity.class);
                myVault.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myVault.putExtra("from_main_page",true);
                startActivity(myVault);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationButton.setVisibility(View.VISIBLE);
                finish();


                break;
            case R.id.action_insight:
                // Insight is the current screen, so this item only closes an expanded menu and
                // plays the close animation on each item.
                if(actionsMenu.isExpanded()) {
                    actionsMenu.collapse();
                    actionsMenu.setVisibility(View.GONE);
                    aboutMeButton.startAnimation(fabCloseAnimation);
                    communityButton.startAnimation(fabCloseAnimation);
                    eventButton.startAnimation(fabCloseAnimation);
                    insightButton.startAnimation(fabCloseAnimation);
                    myWorldButton.startAnimation(fabCloseAnimation);
                    settingsButton.startAnimation(fabCloseAnimation);
                    relationButton.startAnimation(fabCloseAnimation);
                }



                break;

            case R.id.action_my_world:
                // Unlike the other destinations this intent has no CLEAR_TOP flag.
                Intent myActivity = new Intent(InsightActivity.this, MyWorldActivity.class);
                myActivity.putExtra("from_main_page",true);
                startActivity(myActivity);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationButton.setVisibility(View.VISIBLE);
                finish();


                break;

            case R.id.action_community:
                Intent Communities = new Intent(InsightActivity.this, CommunitiesActivity.class);
                Communities.putExtra("from_main_page",true);
                Communities.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Communities and events share CommunitiesActivity; community_type_id "1" or "2"
                // selects the list it shows.
                Communities.putExtra("community_type_id","1");
                startActivity(Communities);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationButton.setVisibility(View.VISIBLE);
                finish();
                break;

            case R.id.action_event:
                Intent navigationEvent = new Intent(InsightActivity.this, CommunitiesActivity.class);
                navigationEvent.putExtra("from_main_page",true);
                navigationEvent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                navigationEvent.putExtra("community_type_id","2");
                startActivity(navigationEvent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationButton.setVisibility(View.VISIBLE);
                finish();
                break;


        }
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    /**
     * Stores the row count of each cursor in connectionTotal and contactTotal and closes it; a
     * null cursor leaves the previous total.
     */
    final void loadNetworkCounts() {
        Cursor connectionCursor = getContentResolver().query(ConnectionEntry.CONTENT_URI, null, "SELECT _id FROM connection", null, null);
        if (connectionCursor != null) {
            connectionTotal = connectionCursor.getCount();
            connectionCursor.close();
        }
        Cursor contactCursor = getContentResolver().query(ContactEntry.CONTENT_URI, null, "SELECT _id FROM contact", null, null);
        if (contactCursor != null) {
            contactTotal = contactCursor.getCount();
            contactCursor.close();
        }
    }

    /**
     * Requests the current user's birthdays from today through 30 days ahead, yyyy/MM/dd, answered
     * with code 11.
     */
    final void loadUpcomingBirthdays() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String startDate = sdf.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, 30);
        String endDate = sdf.format(calendar.getTime());
        ApiRequests.getJson(InsightActivity.this, "https://api.service.example/1/insight/" + CommonUtils.getUserId(InsightActivity.this) + "/birthdays?start_date=" + startDate + "&end_date=" + endDate, 11);
    }

    @Override
    public void onSuccess(JSONObject object) {

    }

    /**
     * This method will be called on successful API response
     *
     * @param object
     * @param requestCode
     */
    @Override
    public void onSuccessWithCode(JSONObject object, int requestCode) throws JSONException {

        // Every handled code expects a "result" array; if it is missing, JSONException leaves this
        // method before the switch, and unknown codes fall through with nothing done.
        JSONArray response = object.getJSONArray("result");


        switch (requestCode) {
            case 1:
                // Job-title changes set the count text directly, while the other counters below go
                // through setCountBadge.
                hasChangedJobTitle = true;
                jobTitleChangedText.setText(String.valueOf(response.length()));
                // InsightData keeps the raw array for the detail screen that redirect opens once
                // the flag is set.
                InsightData.setChangedJobTitles(response);
                break;

            case 2:
                hasChangedCompanies = true;
                LinearLayout layout = (LinearLayout) findViewById(R.id.ll_changed_company_container);
                setCountBadge(changedCompanyCountText, layout, response.length());
                InsightData.setChangedCompanies(response);
                break;

            case 3:
                renderProfileUpdates(response);
                break;

            case 4:
                renderContactUpdates(response);
                break;

            case 10:
                // Code 10 passes the whole object on, because loadInsightsForTypes reads "result"
                // itself.
                loadInsightsForTypes(object);
                break;

            case 11:
                // Birthdays are sorted by date_of_birth before display, so the strip order follows
                // the dates.
                JSONArray sortedBirthdays = new CommonUtils().sortJsonArray(response.toString(),"date_of_birth");
                renderUpcomingBirthdays(sortedBirthdays);
                break;

            case 12:
                hasNewConnections = true;
                LinearLayout layout2 = (LinearLayout) findViewById(R.id.ll_new_connection_container);
                setCountBadge(newConnectionsCountText, layout2, response.length());
                InsightData.setNewConnections(response);
                break;

            case 20:
                // Code 20 comes from performSearch and 330 from loadInsightSearch; both render the
                // same overview and differ only in the flag.
                renderCountryOverview(object,0);
                break;

            case 330:
                renderCountryOverview(object,1);
                break;

            case 981:
                renderPieChart(response);
                break;
        }


    }

    /**
     * Resets the chart and its parallel lists, rebuilds them from the response, and selects the
     * first slice. That slice's label and share go in the center text.
     */
    public void renderPieChart(JSONArray response)
    {
        loadingLayout.setVisibility(View.GONE);
        pieChart.clear();
        pieChart.setCenterText("");
        insightRows.clear();
        pieLabels.clear();
        piePercentages.clear();
        pieEntries.clear();

        // The chart can be left INVISIBLE elsewhere; a fresh response brings it back.
        if(pieChart.getVisibility() == View.INVISIBLE) {
            pieChart.setVisibility(View.VISIBLE);
        }


        for (int i = 0; i < response.length(); i++) {
            try {
                TreeMap feedrow = new TreeMap();
                // A row can carry "title" (job data) or "industry" (industry data); when both are
                // present the industry value overwrites the title.
                if(response.getJSONObject(i).has("title")) {
                    feedrow.put("title", response.getJSONObject(i).getString("title"));
                }

                if(response.getJSONObject(i).has("industry")) {
                    feedrow.put("title", response.getJSONObject(i).getString("industry"));
                }

                // A row without "count" throws before it is added, so the catch drops that row and
                // the loop goes on.
                feedrow.put("count", response.getJSONObject(i).getString("count"));
                insightRows.add(feedrow);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        ArrayList xVals = new ArrayList();
        ArrayList count = new ArrayList();
        for (int i = 0; i < insightRows.size(); i++) {

            pieLabels.add(((TreeMap) insightRows.get(i)).get("title"));
            // Each slice value is the integer count with x index i; the count string must parse as
            // an integer, or parseInt throws out of this method.
            pieEntries.add(new Entry((Integer.parseInt(((TreeMap) insightRows.get(i)).get("count").toString())), i));
            count.add((Integer.parseInt(((TreeMap) insightRows.get(i)).get("count").toString())));
            // Empty x labels keep text off the slices; names appear only in the center text.
            xVals.add("");
        }


        double sum = 0.0;
        for (int i = 0; i < count.size(); i++) {
            sum += (int) count.get(i);
        }
        for (int i = 0; i < count.size(); i++) {
            // pointVal is 10, so shares are rounded to one decimal: counts 3 and 1 give sum 4,
            // 750/10 = 75.0% and 250/10 = 25.0%; a count of 1 out of 3 gives round(333.33) = 333,
            // so 33.3%.
            int pointVal = (int) Math.pow(10, 1);
            Double fianalValue = (Math.round(((int) count.get(i) / sum) * 100 * pointVal) / ((double) pointVal));
            System.out.println(((int) count.get(i) / sum) * 100 + "%");
            piePercentages.add(fianalValue + "%");
            System.out.println(fianalValue + "%");
        }

        pieChart.setUsePercentValues(true);


        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setDrawValues(false);
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        pieChart.setDescription("");
        pieChart.getLegend().setEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setNoDataText(getResources().getString(R.string.msg_nodata));
        pieChart.setCenterTextSize(12);
        pieChart.setData(data);

        pieChart.animateXY(1000, 1000);
        dataSet.setValueTextSize(14f);
        try {
            // The slice colors come from the color_graph resource array; a failure is logged and
            // the chart is still shown.
            dataSet.setColors(getResources().getIntArray(R.array.color_graph));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Highlight(0, 0) selects the first slice, matching the center text set below from index
        // 0.
        Highlight[] highlights = new Highlight[1];
        Highlight highlight = new Highlight(0, 0);
        highlights[0] = highlight;
        pieChart.highlightValues(highlights);

        // With no rows, or one row whose share came out "0.0%" (a single zero count gives 0/0.0,
        // which is NaN, and Math.round(NaN) is 0), the no-data message is shown instead of a
        // label.
        if (piePercentages.isEmpty()
                || (piePercentages.size() == 1 && piePercentages.get(0).equals("0.0%"))) {
            pieChart.setCenterText(getResources().getString(R.string.msg_nodata_graph));
        } else {
            pieChart.setCenterText(pieLabels.get(0) + "\n" + "(" + piePercentages.get(0) + ")");
        }

    }

    /**
     * Shows the birthday count, stores the array for the detail screen, and rebuilds the image
     * strip. An empty list gets a message; otherwise each person gets a round avatar that opens
     * their profile through ProfileOpenListener with the array and index.
     */
    private void renderUpcomingBirthdays(JSONArray birthdays) {
        LinearLayout layout = (LinearLayout)findViewById(R.id.ll_upcoming_birthday);
        upcomingBirthdayCountText.setText(String.valueOf(birthdays.length()));
        setCountBadge(upcomingBirthdayCountTopText,layout,birthdays.length());
        InsightData.setUpcomingBirthdays(birthdays);
        upcomingBirthdayImgContainer.removeAllViews();
        if(birthdays.length() == 0) {
            TextView noNewConnection = new TextView(InsightActivity.this);
            noNewConnection.setText(getResources().getString(R.string.msg_no_upcoming_birthdays));
            upcomingBirthdayImgContainer.addView(noNewConnection);
        } else {
            for(int i = 0; i < birthdays.length(); i++) {
                ImageView channelImg = new ImageView(InsightActivity.this);
                String imagePath = "";
                try {
                    // A missing image_url throws and is caught here, and an empty or literal
                    // "null" value is treated the same way, so all three fall back to the default
                    // avatar.
                    if(birthdays.getJSONObject(i).getString("image_url") != null && !birthdays.getJSONObject(i).getString("image_url").equals("") && !birthdays.getJSONObject(i).getString("image_url").equals("null")) {
                        imagePath = birthdays.getJSONObject(i).getString("image_url");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if(!imagePath.equals("")) {


                        // The URL image and the default avatar go through different rounding
                        // targets; errors from Glide setup are swallowed so one bad row doesn't
                        // stop the strip.
                        Glide.with(InsightActivity.this)
                                .load(imagePath).asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop()
                                .placeholder(R.drawable.ic_avatar)
                                .into(new RoundedAvatarTarget2(InsightActivity.this,channelImg,channelImg));
                    } else {

                        Glide.with(InsightActivity.this)
                                .load(R.drawable.ic_avatar)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop()
                                .placeholder(R.drawable.ic_avatar)
                                .into(new RoundedCoverTarget(InsightActivity.this,channelImg,channelImg));
                    }
                } catch(Exception e) {

                }
                channelImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.horizontal_listitem_width),(int)getResources().getDimension(R.dimen.horizontal_listitem_height));
                int margin = (int)getResources().getDimension(R.dimen.horizontal_margin);
                layoutParams.setMargins(margin,margin,margin,margin);
                channelImg.setLayoutParams(layoutParams);

                // Ids start at 1, one above the row index.
                channelImg.setId(i+1);
                channelImg.setOnClickListener(new ProfileOpenListener(InsightActivity.this,birthdays,i));
                upcomingBirthdayImgContainer.addView(channelImg);
            }
        }
    }

    /**
     * Like renderUpcomingBirthdays, but draws only the first row per user_id. The counters still
     * show response.length(), so rows for users a, a, b show 3 while two images appear. A row
     * without user_id throws JSONException to onSuccessWithCode.
     */
    private void renderProfileUpdates(JSONArray response) throws JSONException {

        Log.e("res-insight","-" + response.toString());

        updatedProfileUserIds.clear();
        LinearLayout layout = (LinearLayout)findViewById(R.id.ll_profile_updates_container);
        // The flag is set even for an empty response, so redirect opens UpdatedProfileActivity
        // whenever a response has arrived.
        hasUpdatedProfiles = true;
        InsightData.setUpdatedProfiles(response);
        updatedProfileCountText.setText(String.valueOf(response.length()));

        setCountBadge(countUpdatedProfileText,layout,response.length());

        updatedProfileImgContainer.removeAllViews();

        if(response.length() == 0) {
            TextView noNewConnection = new TextView(InsightActivity.this);
            noNewConnection.setText(getResources().getString(R.string.msg_no_updated_profiles));
            updatedProfileImgContainer.addView(noNewConnection);
        } else {
            for(int i = 0; i < response.length(); i++) {

                if(!updatedProfileUserIds.contains(response.getJSONObject(i).getString("user_id"))) {
                    updatedProfileUserIds.add(response.getJSONObject(i).getString("user_id"));

                    ImageView channelImg = new ImageView(InsightActivity.this);
                    String imagePath = "";
                    try {
                        if(response.getJSONObject(i).getString("image_url") != null && !response.getJSONObject(i).getString("image_url").equals("") && !response.getJSONObject(i).getString("image_url").equals("null")) {
                            imagePath = response.getJSONObject(i).getString("image_url");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {

                        if (!imagePath.equals("")) {


                            Glide.with(InsightActivity.this)
                                    .load(imagePath).asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop()
                                    .placeholder(R.drawable.ic_avatar)
                                    .into(new RoundedBannerTarget(InsightActivity.this, channelImg, channelImg));
                        } else {

                            Glide.with(InsightActivity.this)
                                    .load(R.drawable.ic_avatar)
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop()
                                    .placeholder(R.drawable.ic_avatar)
                                    .into(new RoundedThumbTarget(InsightActivity.this, channelImg, channelImg));
                        }
                    } catch(Exception e) {

                    }
                    channelImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.horizontal_listitem_width),(int)getResources().getDimension(R.dimen.horizontal_listitem_height));
                    int margin = (int)getResources().getDimension(R.dimen.horizontal_margin);
                    layoutParams.setMargins(margin,margin,margin,margin);
                    channelImg.setLayoutParams(layoutParams);

                    // Ids use the original row index plus 1, so skipped duplicates leave gaps,
                    // e.g. ids 1 and 3 for users a, a, b.
                    channelImg.setId(i+1);

                    channelImg.setOnClickListener(new ProfileClickListener(InsightActivity.this,response,i));
                    updatedProfileImgContainer.addView(channelImg);
                }

            }
        }

    }

    /**
     * Same pattern for updated contacts: the count and badge use the full length, and the strip
     * shows one image per user_id. Repeats are checked against the local userIds list, and the
     * click listener gets the whole array and the row index.
     */
    private void renderContactUpdates(JSONArray response) throws JSONException {
        updatedContactUserIds.clear();
        LinearLayout layout = (LinearLayout)findViewById(R.id.ll_updated_connection_info);
        hasUpdatedContacts = true;
        InsightData.setUpdatedContacts(response);
        updatedContactInfoCountText.setText(String.valueOf(response.length()));
        setCountBadge(updatedConnectionInfoText,layout,response.length());

        updatedContactImgContainer.removeAllViews();

        if(response.length() == 0) {
            TextView noNewConnection = new TextView(InsightActivity.this);
            noNewConnection.setText(getResources().getString(R.string.msg_no_updated_contacts));
            updatedContactImgContainer.addView(noNewConnection);
        } else {
            ArrayList userIds = new ArrayList();
            for(int i = 0; i < response.length(); i++) {
                ImageView channelImg = new ImageView(InsightActivity.this);
                String imagePath = "";
                if(!userIds.contains(response.getJSONObject(i).getString("user_id"))) {
                    userIds.add(response.getJSONObject(i).getString("user_id"));
                    try {
                        if(response.getJSONObject(i).getString("image_url") != null && !response.getJSONObject(i).getString("image_url").equals("") && !response.getJSONObject(i).getString("image_url").equals("null")) {
                            imagePath = response.getJSONObject(i).getString("image_url");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        if(!imagePath.equals("")) {


                            Glide.with(InsightActivity.this)
                                    .load(imagePath).asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop()
                                    .placeholder(R.drawable.ic_avatar)
                                    .into(new RoundedBitmapTarget2(InsightActivity.this,channelImg, channelImg));
                        } else {
                            Glide.with(InsightActivity.this)
                                    .load(R.drawable.ic_avatar)
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop()
                                    .placeholder(R.drawable.ic_avatar)
                                    .into(new RoundedBitmapImageTarget(InsightActivity.this,channelImg, channelImg));
                        }
                    } catch(Exception e) {

                    }
                    channelImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.horizontal_listitem_width),(int)getResources().getDimension(R.dimen.horizontal_listitem_height));
                    int margin = (int)getResources().getDimension(R.dimen.horizontal_margin);
                    layoutParams.setMargins(margin,margin,margin,margin);
                    channelImg.setLayoutParams(layoutParams);

                    channelImg.setId(i+1);

                    channelImg.setOnClickListener(new ProfileOpenClickListener(InsightActivity.this,response,i));
                    updatedContactImgContainer.addView(channelImg);
                }
            }
        }


    }

    /**
     * Fills up to four overview rows and the map totals from "result". Rows start INVISIBLE; index
     * moves to the next row only when a country with a nonzero total fills one, so zero-total
     * countries take no row. Every country, shown or not, goes into countryList and the totals.
     * Any exception ends the whole render, skipping markers and totals.
     */
    public void renderCountryOverview(JSONObject object, int searchFlag) {
        countryList = new ArrayList();
        HashMap location = new HashMap();
        overviewRowFirst.setVisibility(View.INVISIBLE);
        overviewRowSecond.setVisibility(View.INVISIBLE);
        overviewRowThird.setVisibility(View.INVISIBLE);
        overviewRowFourth.setVisibility(View.INVISIBLE);


        try {
            JSONArray response = object.getJSONArray("result");

            int finalConnectionCount = 0;
            int finalContactCount = 0;
            int index = 0;
            for (int i = 0; i < response.length(); i++) {

                CountryInsight ci = new CountryInsight();
                ci.setCountryName(response.getJSONObject(i).getString("country_name"));
                ci.setCountryId(response.getJSONObject(i).getString("country_id"));
                ci.setConnectionCount(response.getJSONObject(i).getString("connection"));
                ci.setContactCount(
                        response.getJSONObject(i).getString("contact"));


                // Coordinates come from the bundled country.json keyed by "code"; an unknown code
                // yields an empty map, so latitude stays null and plotMarkers gives that country
                // no marker.
                location = getCountryCoordinates(response.getJSONObject(i).getString("code"));
                ci.setLatitude((String) location.get("latitude"));
                ci.setLongitude((String) location.get("longitude"));

                countryList.add(ci);


                int connectionCount = 0;
                int contactCount = 0;

                // connection and contact must be integer strings; a row with "3" and "2" gives
                // total 5 and the label "Name - 5".
                connectionCount += Integer.parseInt(response.getJSONObject(i).getString("connection"));
                contactCount += Integer.parseInt(response.getJSONObject(i).getString("contact"));

                int total = contactCount + connectionCount;

                finalConnectionCount += connectionCount;
                finalContactCount += contactCount;

                // index selects the row to fill. On a zero total, rows one and three are set GONE
                // while rows two and four stay INVISIBLE and keep their space; once four rows are
                // filled, index 4 matches no case.
                switch (index) {
                    case 0:
                        overviewRowSecond.setVisibility(View.INVISIBLE);
                        if (total == 0) {

                            overviewRowFirst.setVisibility(View.GONE);
                        } else {
                            overviewRowFirst.setVisibility(View.VISIBLE);
                            overviewCountryFirst.setText(response.getJSONObject(i).getString("country_name") + " - " + String.valueOf(total));
                            connectionCountFirst.setText(response.getJSONObject(i).getString("connection"));
                            contactsCountFirst.setText(response.getJSONObject(i).getString("contact"));
                            index++;
                        }
                        break;

                    case 1:

                        if (total == 0) {
                            overviewRowSecond.setVisibility(View.INVISIBLE);
                        } else {
                            overviewRowSecond.setVisibility(View.VISIBLE);
                            overviewCountrySecond.setText(response.getJSONObject(i).getString("country_name") + " - " + String.valueOf(total));
                            connectionCountSecond.setText(response.getJSONObject(i).getString("connection"));
                            contactsCountSecond.setText(response.getJSONObject(i).getString("contact"));
                            index++;
                        }
                        break;

                    case 2:
                        overviewRowFourth.setVisibility(View.INVISIBLE);
                        if (total == 0) {

                            overviewRowThird.setVisibility(View.GONE);
                        } else {
                            overviewRowThird.setVisibility(View.VISIBLE);
                            overviewCountryThird.setText(response.getJSONObject(i).getString("country_name") + " - " + String.valueOf(total));
                            connectionCountThird.setText(response.getJSONObject(i).getString("connection"));
                            contactsCountThird.setText(response.getJSONObject(i).getString("contact"));
                            index++;
                        }
                        break;

                    case 3:
                        if (total == 0) {
                            overviewRowFourth.setVisibility(View.INVISIBLE);
                        } else {
                            overviewRowFourth.setVisibility(View.VISIBLE);
                            overviewCountryFourth.setText(response.getJSONObject(i).getString("country_name") + " - " + String.valueOf(total));
                            connectionCountFourth.setText(response.getJSONObject(i).getString("connection"));
                            contactsCountFourth.setText(response.getJSONObject(i).getString("contact"));
                            index++;
                        }
                        break;

                }
            }

            plotMarkers(countryList);

            // These sums run over all countries in the response, not just the four shown rows.
            connectionCountMapText.setText(finalConnectionCount + "");
            contactCountMapText.setText(finalContactCount + "");
            totalCountMapText.setText((finalConnectionCount + finalContactCount) + "");
            // The filter listener is attached only after a successful render, so spinner changes
            // before the first overview have no handler.
            connectionSpinner.setOnItemSelectedListener(new FilterSpinnerListener(InsightActivity.this));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate(JSONObject object, int requestCode) {

    }

    @Override
    public void onDelete(JSONObject object, int requestCode) {

    }

    @Override
    public void onCancel(JSONObject object, int requestCode) {

    }

    @Override
    public void onFailure(JSONObject object, String error, int requestCode) {

    }

    @Override
    public void refresh() {

        // Refresh requests may arrive off the main thread, so the work is posted to the UI thread.
        runOnUiThread(new ActivityRefreshRunnable(InsightActivity.this));
    }

    @Override
    public void onRefresh() {
        // Hides the loading overlay and shows the chart with its no-data text ready for an empty
        // data set.
        loadingLayout.setVisibility(View.GONE);
        pieChart.setVisibility(View.VISIBLE);
        pieChart.setNoDataText(getResources().getString(R.string.msg_nodata));

    }

    @Override
    public void onError(String msg) {
        // Shows the error text and hides the loading overlay; the chart keeps whatever it showed
        // before.
        AppUtils.showShortToast(InsightActivity.this,msg);
        loadingLayout.setVisibility(View.GONE);

    }

    /**
     * Reads the whole country.json asset into a buffer sized by available() and decodes it as
     * UTF-8; on IOException it returns null. It reads the file on every call, so an overview with
     * n countries reads it n times.
     */
    public String readCountryJson() {
        String json = null;
        try {
            InputStream inputStream = getAssets().open("country.json");

            int size = inputStream.available();

            byte[] buffer = new byte[size];

            inputStream.read(buffer);

            inputStream.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public HashMap getCountryCoordinates(String countryID) {

        JSONObject obj = null;
        HashMap location = new HashMap();
        try {
            // The file is one JSON object keyed by country code, each value holding latitude and
            // longitude strings.
            obj = new JSONObject(readCountryJson());
            if (countryID != null) {
                String latitude = null;
                String longitude = null;

                // The literal string "null" marks a missing code and is skipped; a code absent
                // from the file throws JSONException, caught below, and an empty map is returned.
                if (!countryID.equals("null") && !countryID.equals("null")) {

                    JSONObject countryCode = obj.getJSONObject(countryID);
                    latitude = countryCode.getString("latitude");
                    longitude = countryCode.getString("longitude");
                    location.put("latitude", latitude);
                    location.put("longitude", longitude);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Leaves the text unchanged for 0, shows 1 to 99 as the number, and shows "99+" from 100 up,
     * e.g. 150 becomes "99+".
     */
    public void setCountBadge(TextView badgeLayout, LinearLayout relativeLayout, int length) {
        if (length != 0) {
            badgeLayout.setText(String.valueOf(length));

            if (length >= 100) {
                badgeLayout.setText("99+");
            }
        }
    }

    /**
     * Puts markers on two maps: googleMap from onMapReady and mapFragmentMap from the map_fragment
     * fragment. Both record into the one markerMap rebuilt here. A country gets a marker only with
     * a usable latitude and a nonzero connection or contact count.
     */
    public void plotMarkers(ArrayList countries) {
        int index = 0;
        markerMap = new HashMap();
        // Old markers are cleared only while online; offline, an existing googleMap keeps its
        // markers and new ones are added on top.
        if (AppUtils.isNetworkAvailable(context)) {
            if (googleMap != null) {
                googleMap.clear();
            } else {
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            }
        }
        if (googleMap != null) {
            for (int i = 0; i < countries.size(); i++) {
                CountryInsight country = (CountryInsight) countries.get(i);
                // On this map only, country id "0" is left out.
                if (!country.getCountryId().equals("0")) {
                    Log.e("getConnection_count ---", "  " + country.getConnectionCount());
                    Log.e("getContact_count---", "  " + country.getContactCount());
                    // only countries with coordinates and at least one connection or contact get a marker
                    if (country.getLatitude() != null
                            && !country.getLatitude().equals("")
                            && !country.getLatitude().equals("null")
                            && (Integer.valueOf(country.getConnectionCount()) != 0
                            || Integer.valueOf(country.getContactCount()) != 0)) {
                        try {
                            Marker marker = googleMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(Double.parseDouble(country.getLatitude()),
                                            Double.parseDouble(country.getLongitude().toString())))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker)));
                            markerMap.put(marker, country);
                            googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(InsightActivity.this));
                            // The camera moves only if the country at index 0 got a marker;
                            // otherwise this map's view stays where it was.
                            if (i == 0) {
                                googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(country.getLatitude()),
                                        Double.parseDouble(country.getLongitude().toString()))));
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // mapFragmentMap is fetched only while online; offline it keeps the map from an earlier
        // call, or null.
        if (AppUtils.isNetworkAvailable(context)) {
            mapFragmentMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment))
                    .getMap();
            if (mapFragmentMap != null) {
                mapFragmentMap.clear();
            } else {
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            }
        }
        if (mapFragmentMap != null) {
            for (; index < countries.size(); index++) {
                CountryInsight country = (CountryInsight) countries.get(index);
                if (country.getLatitude() != null
                        && !country.getLatitude().equals("")
                        && !country.getLatitude().equals("null")
                        && (Integer.valueOf(country.getConnectionCount()) != 0
                        || Integer.valueOf(country.getContactCount()) != 0)) {
                    Log.d("model", "--" + countries.get(index));
                    try {
                        Marker marker = mapFragmentMap.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(country.getLatitude()),
                                        Double.parseDouble(country.getLongitude().toString())))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker)));
                        markerMap.put(marker, country);
                        mapFragmentMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(InsightActivity.this));
                        // The camera moves to each marker in turn at zoom 15, so the last plotted
                        // country is the center when the zoom-out below runs.
                        mapFragmentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(country.getLatitude()),
                                Double.parseDouble(country.getLongitude().toString())), 15.0f));
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Animates out to zoom 2 over 2000 ms, leaving a world view centered on the last
            // marker.
            mapFragmentMap.animateCamera(CameraUpdateFactory.zoomTo(2.0f), 2000, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Offline, the map is not kept, and plotMarkers leaves this map out until a later
        // onMapReady while online.
        if(AppUtils.isNetworkAvailable(InsightActivity.this)) {
            this.googleMap = googleMap;
            showFullscreenMap();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // InsightData is shared with the detail screens and is emptied when this activity is
        // destroyed.
        InsightData.clear();
    }

    final void loadNewConnections() {
        // Requests the current user's new connections with code 12, which sets hasNewConnections
        // and the badge.
        ApiRequests.getJson(InsightActivity.this,"https://api.service.example" + "/1/insight/" + CommonUtils.getUserId(InsightActivity.this) + "/newconnections" ,12);
    }
    /**
     * Unfiltered overview, .../1/insightsearch with no query, answered with code 330.
     */
    final void loadInsightSearch() {
        if(!AppUtils.isNetworkAvailable(InsightActivity.this)) {
            AppUtils.showShortToast(InsightActivity.this, getResources().getString(R.string.no_internet));
        } else {
            StringBuilder requestUrl = new StringBuilder();
            requestUrl.append("https://api.service.example");
            requestUrl.append("/");
            requestUrl.append("1");
            requestUrl.append("/");
            requestUrl.append("insightsearch");

            ApiRequests.getJson(InsightActivity.this, requestUrl.toString(),330);
        }
    }
    /**
     * Cleans the typed text, adds it as a keyword, and requests the filtered overview with code
     * 20. Spaces and commas are stripped, so "New York, US" becomes "NewYorkUS". A keyword is
     * added only while fewer than five exist and only if non-empty, and repeats are allowed. Each
     * keyword is Uri.encode'd and joined by "%20", so ["java", "c++"] sends search=java%20c%2B%2B.
     */
    final void performSearch() {

        if(!AppUtils.isNetworkAvailable(InsightActivity.this)) {
            AppUtils.showShortToast(InsightActivity.this, getResources().getString(R.string.no_internet));
        } else {
            String searchKeyWord = searchEditText.getText().toString().trim();
            searchKeyWord = searchKeyWord.replace(" ", "");
            searchKeyWord = searchKeyWord.replace(",", "");
            String searchStringToSend = "";
            if (searchKeywords.size() < 5) {
                if (!searchKeyWord.equals("")) {
                    searchKeywords.add(searchKeyWord);

                }

            }
            // With no keywords the request still goes out, with an empty search value.
            if (searchKeywords.size() > 0) {
                for (int i = 0; i < searchKeywords.size(); i++) {
                    if (i == 0) {
                        searchStringToSend = Uri.encode(searchKeywords.get(i));

                    } else {
                        searchStringToSend = searchStringToSend + "%20" + Uri.encode(searchKeywords.get(i));
                    }
                }
            }
            StringBuilder requestUrl = new StringBuilder();
            requestUrl.append("https://api.service.example");
            requestUrl.append("/");
            requestUrl.append("1");
            requestUrl.append("/");
            requestUrl.append("insightsearch");
            requestUrl.append("?");
            requestUrl.append("search");
            requestUrl.append("=");
            requestUrl.append(searchStringToSend);

            ApiRequests.getJson(InsightActivity.this,requestUrl.toString(),20);
            Log.v("Search_insight",requestUrl.toString());
        }
    }

    /**
     * Rebinds the toolbar and the notification badge from the pending-request count: 0 hides the
     * badge, 1 to 9 show the number, and 10 or more show "9+". Called from onCreate and onResume,
     * it also reassigns notificationIcon, the anchor for showOverflowMenu.
     */
    public void setupToolbar() {
        int requestCount = 0;
        final CommonUtils commonUtils = new CommonUtils(context);
        requestCount = commonUtils.getPendingRequestCount();
        toolbar = (Toolbar) findViewById(R.id.tb_insight);
        setSupportActionBar(toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbarTitle.setText(getResources().getString(R.string.title_activity_insight));
        notificationIcon = (ImageView) toolbar.findViewById(R.id.iv_notification);

        notificationBadgeText = (TextView)toolbar.findViewById(R.id.tb_notification_badge);
        notificationBadgeLayout = (RelativeLayout)toolbar.findViewById(R.id.rl_notification_badge);
        if(requestCount != 0) {
            notificationBadgeLayout.setVisibility(View.VISIBLE);
            notificationBadgeText.setText(String.valueOf(requestCount));
            if(requestCount >= 10) {
                notificationBadgeText.setText("9+");
            }
        } else {
            notificationBadgeLayout.setVisibility(View.INVISIBLE);
        }

        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        toolbar.setNavigationOnClickListener(new BackClickListener3(InsightActivity.this));

        notificationIcon.setOnClickListener(new NotificationClickListener(InsightActivity.this));
    }

    /**
     * Builds a title-less dialog from the full-screen map layout but does not show it here;
     * MapClickDialogListener receives the dialog and its close button, so map taps decide when it
     * opens.
     */
    public void showFullscreenMap() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_fullscreen_map);
        final TextView mapTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
        final Button closeButton = (Button) dialog.findViewById(R.id.btn_close);
        mapTitle.setText("Map");
        googleMap.setOnMapClickListener(new MapClickDialogListener(InsightActivity.this,dialog,closeButton));
    }

}
