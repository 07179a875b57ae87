/*
 * Shows a scrollable profile page built from local content-provider tables and from three network
 * lists: communities, future events and profile visitors. The local tables cover profile,
 * snapshot, education, clubs, interests, languages, experience, additional information and contact
 * information. Every time the screen resumes, onResume rebuilds the toolbar and runs every loader.
 * The local loaders query a provider, normalise each column, refill the list fields that the
 * adapters from onCreate hold, and notify those adapters. The network loaders only send requests,
 * and the ApiCallback methods route each reply by request code. Scrolling recolours the toolbar
 * through onScrollChanged, which uses the views that setupToolbar looks up, while onButtonClicked
 * and the floating action menu open the other screens.
 */
package com.mireno.world;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mireno.world.provider.AdditionalInformationUri;
import com.mireno.world.provider.ClubUri;
import com.mireno.world.provider.ContactInformationUri;
import com.mireno.world.provider.EducationUri;
import com.mireno.world.provider.ExperienceUri;
import com.mireno.world.provider.InterestUri;
import com.mireno.world.provider.LanguageProficiencyUri;
import com.mireno.world.provider.LanguageUri;
import com.mireno.world.provider.PhoneUri;
import com.mireno.world.provider.ProfileUri;
import com.mireno.world.provider.SnapshotUri;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the ApiCallback for every request it sends, as the Refreshable target that re-runs
 * work on the UI thread, and as the scroll listener for the page's ObservableScrollView. The
 * education, club, interest, language and experience lists are handed to their ListView adapters
 * once in onCreate. Later they are cleared and refilled in place, never reassigned, so each
 * adapter keeps reading the same list object.
 */
public class AboutMeActivity extends BaseActivity implements ApiCallback, Refreshable, ObservableScrollViewCallbacks {
    RelativeLayout mainLayout;
    private TextView nameText;
    private TextView titleText;
    private TextView notificationBadge;
    private ImageView searchIcon;
    private ImageView overflowIcon;
    RelativeLayout notificationBadgeLayout;
    private String videoUrl;
    /**
     * Maps language_proficiency_id to its proficiency name. loadLanguageProficiencies fills it on
     * every resume, and a repeated id overwrites the earlier entry.
     */
    private HashMap languageProficiencies = new HashMap();
    /**
     * Scratch lists that the loaders fill row by row before copying the rows into the
     * adapter-backed lists. Each one is cleared at the start of its loader.
     */
    private List clubRows, educationRows, interestRows;
    /**
     * Contact detail ids captured by the loaders and sent as the contact_detail_id extra by the
     * edit icons in onButtonClicked. Each stays null until its section has returned a row, so an
     * edit icon tapped before then sends null.
     */
    private String snapshotContactId = null, additionalInfoContactId = null, contactDetailId = null, contactInfoId = null;
    ProgressBar progressBar;
    Dialog progressDialog;
    private AboutMeAdapter visitorsAdapter;
    private AboutMeAdapter2 eventsAdapter;
    private CommunityProfileAdapter communityAdapter;
    /**
     * Full name shown in the header. Once the toolbar turns opaque it moves into the toolbar title
     * instead; loadProfile builds it and onScrollChanged moves it between the two views.
     */
    private String fullName = "";

    /**
     * Request codes that tag network calls and pick the branch again in the callbacks. Codes 7, 9
     * and 10 route replies in onSuccessWithCode, and codes 1 to 5 choose the local table to clear
     * in onFailure. They must stay distinct from one another and from the literal 8 used for the
     * Vimeo request.
     */
    private final int
            educationDeleteCode = 1,
            clubDeleteCode = 2,
            interestDeleteCode = 3,
            languageDeleteCode = 4,
            experienceDeleteCode = 5,
            spareRequestCode = 6,
            futureEventsRequestCode = 10,
            communitiesRequestCode = 9,
            profileViewsRequestCode = 7;

    RelativeLayout snapshotLayout;
    ImageView youtubeIcon;
    ImageView profileImage;
    EducationListAdapter educationAdapter;
    ClubListAdapter2 clubAdapter;
    InterestAdapter interestAdapter;
    LanguageAdapter languageAdapter;
    ExperienceAdapter experienceAdapter;
    ListView educationListView, clubListView, interestListView, languageListView, experienceListView;
    List visitorItems, eventItems, communityItems;
    private List unusedItems;
    private TextView communityCountText, eventCountText, visitorsCountText;
    TextView errorText;
    ProgressBar snapshotProgress;
    ImageView playIcon;
    private RelativeLayout visitorsLayout, communityLayout, snapshotContainer, eventLayout;

    List educationItems;
    List interestItems;
    List languageItems;
    List<TreeMap<String, String>> clubItems;
    List<TreeMap<String, String>> experienceItems;
    /**
     * Last non-empty arrays returned for communities and events. onButtonClicked serialises them
     * into the extras for EventListActivity. They are assigned only when a response holds at least
     * one item.
     */
    private JSONArray communitiesJson, eventsJson;
    private Toolbar toolbar;
    private ImageLoader imageLoader;
    ArrayList socialMediaItems;
    /**
     * Intrinsic height of the banner drawable in pixels. It is the scroll distance over which the
     * toolbar fades from transparent to fully opaque.
     */
    private int bannerHeight;
    private ObservableScrollView scrollView;
    /**
     * Small social media icons, indexed by the same social media constant as socialMediaNames, so
     * both resource arrays need matching positions. The array is recycled in onDestroy.
     */
    private TypedArray socialMediaIcons;
    private String[] socialMediaNames;
    private RecyclerView eventsRecyclerView, communityRecyclerView, visitorsRecyclerView, socialMediaRecyclerView;
    private SocialMediaAdapter socialMediaAdapter;
    Context context;
    private DraggableTouchListener touchListener;
    FloatingActionButton aboutMeFab;
    FloatingActionButton relationFab;
    FloatingActionButton insightFab;
    FloatingActionButton settingsFab;
    FloatingActionButton myWorldFab;
    FloatingActionButton communityFab;
    FloatingActionButton eventFab;
    FloatingActionButton navigationFab;
    FloatingActionsMenu fabMenu;
    Animation fabOpenAnimation, fabCloseAnimation;
    private LinearLayout socialMediaContainer;
    /**
     * Remote photo URL of the profile, or empty when the profile has none. While it is empty,
     * tapping the profile image does not open the full-screen viewer.
     */
    private String profileImageUrl = "";

    /**
     * True while the toolbar uses the white icon set over the banner, and false once it switches
     * to the dark set. setupToolbar reads this flag so a rebuilt toolbar still matches the current
     * scroll position.
     */
    private boolean toolbarLight = true;
    /**
     * Preference key passed to EnvoyUtils.showCoachMark for this screen's coach mark.
     */
    private String preferenceName = "about_me_preference";

    /**
     * Binds the views, creates each adapter over its backing list and wires the floating action
     * menu; no section data is loaded here. onResume, which runs after this, calls the loaders.
     * The navigation button is shown and clickable only when the launching intent carries
     * from_main_page set to true. A caller without that extra gets the button hidden and
     * unclickable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        EnvoyUtils.showCoachMark(this, getResources().getDrawable(R.drawable.img_coach_mark_about_me), preferenceName);
        // Measured from the drawable, not the laid-out view, so the fade distance is known before
        // layout has happened.
        bannerHeight = getDrawableHeight(getResources().getDrawable(R.drawable.bg_aboutme_banner));
        youtubeIcon = (ImageView) findViewById(R.id.iv_youtube);
        toolbar = (Toolbar) findViewById(R.id.tb_aboutMe);
        // Starts with alpha 0 and colour 0 so the banner shows through the toolbar until the user
        // scrolls.
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0f, 0));
        scrollView = (ObservableScrollView) findViewById(R.id.sv_aboutMe);
        profileImage = (ImageView) findViewById(R.id.iv_profileImageCircular);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        errorText = (TextView) findViewById(R.id.tv_error);
        nameText = (TextView) findViewById(R.id.tv_name);
        clubRows = new ArrayList();
        interestRows = new ArrayList();
        interestItems = new ArrayList();
        educationItems = new ArrayList();
        languageItems = new ArrayList();
        visitorItems = new ArrayList();
        unusedItems = new ArrayList();
        // Obtained here and released in onDestroy; addSocialMediaAccount reads resource ids from
        // it in between.
        socialMediaIcons = getResources().obtainTypedArray(R.array.array_social_media_images_small);
        socialMediaItems = new ArrayList();
        socialMediaNames = getResources().getStringArray(R.array.array_social_media_names);
        experienceItems = new ArrayList();
        clubItems = new ArrayList();
        educationRows = new ArrayList();
        eventItems = new ArrayList();
        communityItems = new ArrayList();
        communityLayout = (RelativeLayout) findViewById(R.id.rl_community);
        socialMediaContainer = (LinearLayout) findViewById(R.id.ll_socialMediaContainer);
        visitorsLayout = (RelativeLayout) findViewById(R.id.rl_profileVisitors);
        snapshotContainer = (RelativeLayout) findViewById(R.id.rl_whiteWebView);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_mainLayout);

        communityCountText = (TextView) findViewById(R.id.tv_communityCount);
        eventCountText = (TextView) findViewById(R.id.tv_eventCount);
        visitorsCountText = (TextView) findViewById(R.id.tv_profileVisitorsCount);
        snapshotProgress = (ProgressBar) findViewById(R.id.pb_snapShot);

        context = this;
        progressBar = (ProgressBar) findViewById(R.id.pb_progressProfile);
        // Non-cancelable panel dialog shown while network requests run. The success, refresh,
        // failure and error callbacks cancel it.
        progressDialog = new Dialog(context, android.R.style.Theme_Panel);
        progressDialog.setCancelable(false);
        snapshotLayout = (RelativeLayout) findViewById(R.id.rl_snapShots);
        eventLayout = (RelativeLayout) findViewById(R.id.rl_event);
        aboutMeFab = (FloatingActionButton) findViewById(R.id.action_about_me);
        relationFab = (FloatingActionButton) findViewById(R.id.action_relation);
        insightFab = (FloatingActionButton) findViewById(R.id.action_insight);
        settingsFab = (FloatingActionButton) findViewById(R.id.action_settings);
        myWorldFab = (FloatingActionButton) findViewById(R.id.action_my_world);
        communityFab = (FloatingActionButton) findViewById(R.id.action_community);
        eventFab = (FloatingActionButton) findViewById(R.id.action_event);
        navigationFab = (FloatingActionButton) findViewById(R.id.action_navigation);
        fabMenu = (FloatingActionsMenu) findViewById(R.id.fab_multiple_action);


        fabOpenAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        fabCloseAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_close);

        touchListener = new DraggableTouchListener(this);
        navigationFab.setOnTouchListener(touchListener);
        EventDetailsManager.getInstance(context).setContext(context);
        educationListView = (ListView) findViewById(R.id.lv_education);
        // Each ListView adapter wraps the list field it receives. The loaders later clear and
        // refill that same list and call notifyDataSetChanged, so these fields must not be
        // reassigned.
        educationAdapter = new EducationListAdapter(this, this, R.id.rl_education, educationItems);
        educationListView.setAdapter(educationAdapter);
        clubAdapter = new ClubListAdapter2(this, this, R.id.rl_club, clubItems);
        clubListView = (ListView) findViewById(R.id.lv_club);
        clubListView.setAdapter(clubAdapter);
        interestListView = (ListView) findViewById(R.id.lv_interest);
        interestAdapter = new InterestAdapter(this, this, R.id.rl_interest, interestItems);
        interestListView.setAdapter(interestAdapter);
        languageListView = (ListView) findViewById(R.id.lv_language);
        languageAdapter = new LanguageAdapter(this, this, R.id.rl_language, languageItems);
        languageListView.setAdapter(languageAdapter);
        experienceAdapter = new ExperienceAdapter(this, this, R.id.rl_experience, experienceItems);
        experienceListView = (ListView) findViewById(R.id.lv_experience);
        experienceListView.setAdapter(experienceAdapter);
        eventsRecyclerView = (RecyclerView) findViewById(R.id.rv_events);
        LinearLayoutManager eventsLinearLayoutManager = new LinearLayoutManager(context);
        LinearLayoutManager communityLinearLayoutManager = new LinearLayoutManager(context);
        LinearLayoutManager visitorsLinearLayoutManager = new LinearLayoutManager(context);
        LinearLayoutManager socialMediaLinearLayoutManager = new LinearLayoutManager(context);
        // The social media, events, communities and visitors rows all use horizontal linear layout
        // managers.
        socialMediaLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        socialMediaRecyclerView = (RecyclerView) findViewById(R.id.rv_socialMedia);
        socialMediaRecyclerView.setLayoutManager(socialMediaLinearLayoutManager);
        socialMediaAdapter = new SocialMediaAdapter(this);
        socialMediaRecyclerView.setAdapter(socialMediaAdapter);
        eventsLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        communityLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        visitorsLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        visitorsRecyclerView = (RecyclerView) findViewById(R.id.rv_profileVisitors);
        visitorsRecyclerView.setLayoutManager(visitorsLinearLayoutManager);
        eventsRecyclerView.setLayoutManager(eventsLinearLayoutManager);
        eventsAdapter = new AboutMeAdapter2(this);
        eventsRecyclerView.setAdapter(eventsAdapter);
        communityRecyclerView = (RecyclerView) findViewById(R.id.rv_community);
        communityRecyclerView.setLayoutManager(communityLinearLayoutManager);
        communityAdapter = new CommunityProfileAdapter(this);
        visitorsAdapter = new AboutMeAdapter(this);
        visitorsRecyclerView.setAdapter(visitorsAdapter);
        communityRecyclerView.setAdapter(communityAdapter);

        navigationFab.setOnClickListener(new ToggleViewClickListener(this));
        fabMenu.setOnClickListener(new AboutMeToggleClickListener(this));
        fabMenu.setOnFloatingActionsMenuUpdateListener(new AboutMeFabListener(this));
        Intent intent = getIntent();
        if (intent.getBooleanExtra("from_main_page", false)) {
            navigationFab.setVisibility(View.VISIBLE);
            navigationFab.setClickable(true);
        } else {
            navigationFab.setVisibility(View.GONE);
            navigationFab.setClickable(false);
        }

    }

    /**
     * Runs after onCreate when saved state is restored. The toolbar views are rebuilt first
     * because onScrollChanged writes to titleText, searchIcon and overflowIcon. The current scroll
     * offset is then replayed so the toolbar colour matches the restored position.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setupToolbar();
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    /**
     * Recomputes the toolbar background on every scroll event from how far the page has moved past
     * the banner. It also swaps the header between two looks: the name over the banner, or a
     * titled, dark-icon toolbar.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.tv_primary_color);
        // Fraction of the banner scrolled past, capped at 1. For a 400 px banner, scrollY 100
        // gives 0.25 and scrollY 600 gives 1. When bannerHeight is 0, any positive scrollY gives
        // an infinite quotient that clamps to 1.
        float alpha = Math.min(1, (float) scrollY / bannerHeight);
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        // An Android ARGB colour int is negative once its alpha byte is 128 or more, so this
        // branch is taken from about half opacity onward. In this branch the dark icons go on, the
        // header name hides and the toolbar title shows the full name.
        if (ScrollUtils.getColorWithAlpha(alpha, baseColor) < 0) {
            toolbar.setNavigationIcon(R.drawable.ic_action_back);
            overflowIcon.setBackgroundResource(R.drawable.ic_notification);
            searchIcon.setBackgroundResource(R.drawable.icon_search_orange);
            nameText.setVisibility(View.GONE);
            titleText.setText(fullName);
            toolbarLight = false;
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(fullName);
            if (titleText.getVisibility() == View.VISIBLE) {
                titleText.setText("");
                toolbar.setNavigationIcon(R.drawable.ic_action_back_white);
                overflowIcon.setBackgroundResource(R.drawable.ic_notification_white);
                searchIcon.setBackgroundResource(R.drawable.icon_search_white);
                toolbarLight = true;
            }
        }
    }

    /**
     * Required by ObservableScrollViewCallbacks; touch start and touch end need no handling on
     * this screen.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Click handler for the floating action menu items. Each navigation case opens its screen with
     * FLAG_ACTIVITY_CLEAR_TOP and from_main_page set to true, so the target screen also shows its
     * navigation button. It then collapses and hides the menu and brings the navigation button
     * back. The communities and events items open the same CommunitiesActivity and differ only in
     * the community_type_id extra, "1" or "2".
     */
    public void menuRedirection(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.action_settings:
                intent = new Intent(this, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from_main_page", true);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                fabMenu.collapse();
                fabMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                break;
            // This screen is already showing, so the about-me item only closes an expanded menu
            // and plays the close animation on the item buttons. A collapsed menu is left as it
            // is.
            case R.id.action_about_me:
                if(fabMenu.isExpanded()){
                    fabMenu.collapse();
                    fabMenu.setVisibility(View.GONE);
                    aboutMeFab.startAnimation(fabCloseAnimation);
                    communityFab.startAnimation(fabCloseAnimation);
                    eventFab.startAnimation(fabCloseAnimation);
                    insightFab.startAnimation(fabCloseAnimation);
                    myWorldFab.startAnimation(fabCloseAnimation);
                    settingsFab.startAnimation(fabCloseAnimation);
                    relationFab.startAnimation(fabCloseAnimation);
                }
                break;
            case R.id.action_relation:
                intent = new Intent(this, VaultActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from_main_page", true);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                fabMenu.collapse();
                fabMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                break;
            case R.id.action_community:
                intent = new Intent(this, CommunitiesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from_main_page", true);
                intent.putExtra("community_type_id", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                fabMenu.collapse();
                fabMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                break;
            case R.id.action_event:
                intent = new Intent(this, CommunitiesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from_main_page", true);
                intent.putExtra("community_type_id", "2");
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                fabMenu.collapse();
                fabMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                break;
            case R.id.action_insight:
                intent = new Intent(this, InsightActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from_main_page", true);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                fabMenu.collapse();
                fabMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                break;
            case R.id.action_my_world:
                intent = new Intent(this, MyWorldActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from_main_page", true);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                fabMenu.collapse();
                fabMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Reloads every section each time the screen comes to the front, so edits made in the screens
     * opened from here show up on return. Any exception thrown while loading is printed and closes
     * the activity. The scroll callbacks are attached only after setupToolbar has assigned the
     * views that onScrollChanged uses.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            setupToolbar();
            loadLanguageProficiencies();
            // The provider queries in this block run synchronously. This call and
            // fetchCommunitiesAndEvents only send requests, and their results arrive later through
            // onSuccessWithCode.
            loadProfileViews();
            loadProfile();
            loadSnapshots();
            loadEducation();
            loadClubs();
            loadInterests();
            loadAdditionalInformation();
            loadLanguages();
            loadExperiences();
            loadContactInformation();
            fetchCommunitiesAndEvents();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AboutMeLayoutListener(this));
        scrollView.setScrollViewCallbacks(this);
    }

    /**
     * Releases the typed array after the base class has torn down; nothing may read
     * socialMediaIcons after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        socialMediaIcons.recycle();
    }

    /**
     * Leaves the screen with the menu collapsed and hidden and the navigation button visible, so
     * the screen looks the same when it resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        fabMenu.collapse();
        fabMenu.setVisibility(View.GONE);
        navigationFab.setVisibility(View.VISIBLE);
    }

    /**
     * When the screen was opened with from_main_page true, going back also starts MyWorldActivity
     * with FLAG_ACTIVITY_CLEAR_TOP; otherwise the activity just finishes. Both paths use the
     * slide-back transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent;
        if (getIntent().hasExtra("from_main_page") && getIntent().getBooleanExtra("from_main_page", false)) {
            intent = new Intent(this, MyWorldActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else
            finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Click handler for the page's headings, edit icons, list tiles and profile image, chosen by
     * view id. A heading opens its editing screen without an id, and an edit icon passes the
     * contact_detail_id its loader last stored. The loaders make a heading unclickable once its
     * section has data, so from then on only the edit icon opens that screen.
     */
    public void onButtonClicked(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(this, SearchContactActivity.class));
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.iv_editProfile:
                intent = new Intent(this, ProfileSummaryActivity.class);
                intent.putExtra("contact_detail_id", contactDetailId);
                Log.v("image-url", "before intent " + profileImageUrl);
                intent.putExtra("pass_image_url", profileImageUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.rl_profileVisitors:
                intent = new Intent(this, ProfileVisitorsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            // loadCommunities assigns communitiesJson in the same step that makes this tile
            // visible. The array is passed as its toString text. The events tile below gets
            // eventsJson the same way.
            case R.id.rl_community:
                intent = new Intent(this, EventListActivity.class);
                intent.putExtra("community", communitiesJson.toString());
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            case R.id.rl_event:
                intent = new Intent(this, EventListActivity.class);
                intent.putExtra("events", eventsJson.toString());
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.rl_whiteSnapShotHeading:
                intent = new Intent(this, SnapshotActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.iv_editSnapShot:
                intent = new Intent(this, SnapshotActivity.class);
                intent.putExtra("contact_detail_id", snapshotContactId);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            case R.id.rl_whiteContactInformationHeading:
                intent = new Intent(this, ContactInformationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            case R.id.iv_contactInfoEdit:
                intent = new Intent(this, ContactInformationActivity.class);
                intent.putExtra("contact_detail_id", contactInfoId);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.rl_whiteInterestHeading:
                intent = new Intent(this, InterestAndCausesActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            case R.id.rl_whiteExperienceHeading:
                intent = new Intent(this, ExperiencesActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            case R.id.rl_whiteEducationHeading:
                intent = new Intent(this, EducationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            case R.id.rl_whiteClubHeading:
                intent = new Intent(this, ClubsAndMembershipsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            case R.id.rl_whiteadditionInformationHeading:
                intent = new Intent(this, AdditionalInformationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            case R.id.iv_additionalInfoEdit:
                intent = new Intent(this, AdditionalInformationActivity.class);
                intent.putExtra("contact_detail_id", additionalInfoContactId);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.rl_whiteLanguageHeading:
                intent = new Intent(this, ProfileLanguageActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            // Opens the full-screen viewer with a one-item list holding the photo URL. This
            // happens only when loadProfile found a photo; with the default avatar a tap does
            // nothing.
            case R.id.iv_profileImageCircular:
                Log.e("image", "-" + profileImageUrl);
                if (!profileImageUrl.equals("")) {
                    ArrayList<String> pathImage = new ArrayList<>();
                    pathImage.add(profileImageUrl);
                    Log.e("image", "-" + pathImage.toString());
                    intent = new Intent(this, MultipleImagesActivity.class);
                    intent.putStringArrayListExtra("selected_image_urls", pathImage);
                    intent.putExtra("author_image", "author_image");
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);

                }
                break;


        }
    }

    /**
     * Sends two GET requests for the current user: communities filtered by community_type_id 1,
     * and future events. Each carries its own request code so onSuccessWithCode can route the
     * reply. With no network nothing is sent, and both sections keep whatever they showed before.
     * The shared progress dialog is cancelled by whichever reply arrives first.
     */
    private void fetchCommunitiesAndEvents() {
        if (AppUtils.isNetworkAvailable(context)) {
            progressBar.setVisibility(View.VISIBLE);
            progressDialog.show();
            String url;
            String userId = EnvoyUtils.getUserId(context);
            url = "https://api.profiles.example/1/" + "profiles" + "/" + userId + '/' + "communities" + '/' + "?community_type_id=1";
            ApiRequests.getJson(context, url, communitiesRequestCode);

            userId = EnvoyUtils.getUserId(context);
            url = "https://api.profiles.example/1/" + "profiles" + "/" + userId + '/' + "futureevents";
            ApiRequests.getJson(context, url, futureEventsRequestCode);
        }
    }

    /**
     * Reads the profile row joined with its country name and fills the header. A text column
     * replaces its default only when it is non-null, non-empty and not the literal string "null".
     * The locals live outside the loop, so with several rows a blank field keeps the previous
     * row's value and the views end up showing the last row. The photo is handled after the loop,
     * so only its final value is used.
     */
    private void loadProfile() {
        String name = "";
        String designation = "";
        String location = "";
        String country = "";
        String photo = "";
        String middleName = "";
        String lastName = "";
        // The whole SELECT statement is passed as the selection argument of the provider query.
        // Columns are read below by the names it produces, such as country_name from the joined
        // country table.
        String query = " SELECT session_id, first_name, last_name, middle_name, profile.country_id AS country_detail_id, user_id, photo, user_name, contact_detail_id, " +
                "city, country.country_name, title " +
                "FROM profile LEFT JOIN country ON country_detail_id = country.country_id";
        Cursor cursor = getContentResolver().query(ProfileUri.uri, null, query, null, null);
        // A null cursor skips the whole method, leaving the header, contactDetailId and
        // profileImageUrl unchanged.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TextView designationText = (TextView) findViewById(R.id.tv_designation),
                        placeText = (TextView) findViewById(R.id.tv_place),
                        countryText = (TextView) findViewById(R.id.tv_country);
                if (cursor.getString(cursor.getColumnIndex("first_name")) != null && !cursor.getString(cursor.getColumnIndex("first_name")).equals("") && !cursor.getString(
                        cursor.getColumnIndex("first_name")).equals("null")) {
                    name = cursor.getString(cursor.getColumnIndex("first_name"));
                }
                if (cursor.getString(cursor.getColumnIndex("middle_name")) != null && !cursor.getString(cursor.getColumnIndex(
                        "middle_name")).equals("") && !cursor.getString(cursor.getColumnIndex("middle_name"))
                        .equals("null")) {
                    middleName = cursor.getString(cursor.getColumnIndex("middle_name"));
                }
                if (cursor.getString(cursor.getColumnIndex("last_name")) != null && !cursor.getString(cursor.getColumnIndex(
                        "last_name")).equals("") && !cursor.getString(cursor.getColumnIndex("last_name"))
                        .equals("null")) {
                    lastName = cursor.getString(cursor.getColumnIndex("last_name"));
                }
                if (cursor.getString(cursor.getColumnIndex("photo")) != null && !cursor.getString(cursor.getColumnIndex(
                        "photo")).equals("") && !cursor.getString(cursor.getColumnIndex("photo"))
                        .equals("null")) {
                    photo = cursor.getString(cursor.getColumnIndex("photo"));
                }
                if (cursor.getString(cursor.getColumnIndex("country_name")) != null && !cursor.getString(cursor.getColumnIndex(
                        "country_name")).equals("") && !cursor.getString(cursor.getColumnIndex("country_name"))
                        .equals("null")) {
                    country = cursor.getString(cursor.getColumnIndex("country_name"));

                }
                if (cursor.getString(cursor.getColumnIndex("title")) != null && !cursor.getString(cursor.getColumnIndex(
                        "title")).equals("") && !cursor.getString(cursor.getColumnIndex("title"))
                        .equals("null")) {
                    designation = cursor.getString(cursor.getColumnIndex("title"));
                }
                if (cursor.getString(cursor.getColumnIndex("city")) != null && !cursor.getString(cursor.getColumnIndex(
                        "city")).equals("") && !cursor.getString(cursor.getColumnIndex("city"))
                        .equals("null")) {
                    location = cursor.getString(cursor.getColumnIndex("city"));
                }
                contactDetailId = cursor.getString(cursor.getColumnIndex("contact_detail_id"));
                // The parts are joined with single spaces, so a blank middle name leaves two
                // spaces. For example, first "Ana", middle "" and last "Ruiz" give "Ana  Ruiz".
                fullName = name + " " + middleName + " " + lastName;
                nameText.setText(fullName);
                // Only the designation is trimmed before its empty check, so a title of spaces
                // hides that view, while a city of spaces would still be shown.
                if (!designation.trim().equals("")) {
                    designationText.setVisibility(View.VISIBLE);
                    designationText.setText(designation);
                } else
                    designationText.setVisibility(View.GONE);
                if (!country.equals("")) {
                    countryText.setVisibility(View.VISIBLE);
                    // On API 23 and above, the country is looked up in the bundled flags list so
                    // its emoji can prefix the name. Older versions show the plain name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        applyEmojiText(country, countryText);
                    } else {
                        countryText.setText(country);
                    }
                } else {
                    countryText.setVisibility(View.GONE);
                }
                if (location != null && !location.equals("")) {
                    placeText.setVisibility(View.VISIBLE);
                    placeText.setText(location);
                } else
                    placeText.setVisibility(View.GONE);
            }
            // Keeps the URL for the image viewer and loads the photo through Glide into the
            // circular view, with the avatar as placeholder. With no photo the URL is cleared and
            // the avatar drawable itself is loaded through the other target.
            if (!photo.equals("")) {
                profileImageUrl = photo;
                Glide.with(context).load(photo).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.ic_avatar).into(
                        new AvatarImageTarget2(this, profileImage));
            } else {
                profileImageUrl = "";
                Glide.with(context).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(
                        new AboutMeAvatarTarget(this, profileImage));
            }

            cursor.close();
        }
    }

    /**
     * Parsed flags asset. It is loaded on the first applyEmojiText call and reused afterwards, so
     * the file is read once per activity instance.
     */
    private JSONObject flagsJson = null;

    /**
     * Scans the "result" array for an entry whose tags array holds, at index 1, a string equal to
     * the country ignoring case. A match shows the entry's emoji, a space and the country, or just
     * the country when the emoji is empty. The loop does not stop at the first match, so a later
     * matching entry overwrites the text. With no match the plain country is shown.
     */
    void applyEmojiText(String country, TextView countryText) {
        boolean isTagMatched = false;
        try {
            if (flagsJson == null)
                flagsJson = new JSONObject(readFlagsJson());
            JSONArray resultArray = flagsJson.getJSONArray("result");
            JSONObject countryName;
            JSONArray countryTag;
            for (int i = 0; i < resultArray.length(); i++) {
                countryName = resultArray.getJSONObject(i);
                countryTag = countryName.getJSONArray("tags");
                if (countryTag.get(1).toString().toLowerCase().equals(country.toLowerCase())) {
                    isTagMatched = true;
                    if (!countryName.getString("emoji").equals(""))
                        countryText.setText(countryName.getString("emoji") + " " + country);
                    else {
                        countryText.setText(country);
                    }
                }
            }

            if (!isTagMatched) {
                countryText.setText(country);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the flags.json asset in a single read into a buffer sized by available() and decodes
     * it as UTF-8. On an IOException it prints the trace and returns null.
     */
    public String readFlagsJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("flags.json");

            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }


    /**
     * Shows the snapshot section when the snapshot table has rows and hides it otherwise. For each
     * row it sets the description, hides the add icon and makes the heading unclickable. It then
     * chooses how to show the video: a YouTube link gets its thumbnail at once, and a link
     * containing vimeo sends a metadata request answered in onSuccessWithCode. Any other non-blank
     * link shows the video error, and a blank or null link hides the video area.
     */
    private void loadSnapshots() {
        String query = " SELECT _id, video_url, contact_detail_id, description FROM snapshot";
        Cursor cursor = getContentResolver().query(SnapshotUri.uri, null, query, null, null);
        TextView snapShotDescription;
        RelativeLayout snapShotHeadingText;
        if (cursor.getCount() != 0) {
            snapshotContainer.setVisibility(View.VISIBLE);
            snapShotHeadingText = (RelativeLayout) findViewById(R.id.rl_whiteSnapShotHeading);
            snapShotDescription = (TextView) findViewById(R.id.tv_snapShotDescription);
            while (cursor.moveToNext()) {
                String videoUrl = cursor.getString(cursor.getColumnIndex("video_url"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                snapshotContactId = cursor.getString(cursor.getColumnIndex("contact_detail_id"));
                if (description != null && !description.equals("")) {
                    snapShotDescription.setVisibility(View.VISIBLE);
                    snapShotDescription.setText(description);
                } else {
                    snapShotDescription.setVisibility(View.GONE);
                }
                ((ImageView) findViewById(R.id.iv_addSnapShot)).setVisibility(View.INVISIBLE);
                snapShotHeadingText.setClickable(false);
                // The link is trimmed for the blank check, so a link made only of spaces counts as
                // absent.
                if (videoUrl != null && !videoUrl.toString().trim().equals("")) {
                    errorText.setVisibility(View.GONE);
                    snapshotLayout.setVisibility(View.VISIBLE);
                    snapshotProgress.setVisibility(View.VISIBLE);
                    youtubeIcon.setClickable(false);
                    if (EnvoyUtils.isYoutubeUrl(videoUrl)) {

                        // The thumbnail location is built from the video id that EnvoyUtils
                        // extracts from the link.
                        String imageUrl = "http://img.youtube.com/vi/" + EnvoyUtils.getYoutubeVideoId(videoUrl) + "/0.jpg";
                        showVideoThumbnail(imageUrl, videoUrl);

                    } else if (videoUrl.contains("vimeo")) {
                        // The link's file name is kept in the videoUrl field, and the metadata
                        // request URL is built from it.
                        this.videoUrl = EnvoyUtils.getFileNameFromUrl(videoUrl);
                        String url = EnvoyUtils.getVimeoApiUrl(this.videoUrl);
                        // the response arrives in onSuccessWithCode with code 8
                        ApiRequests.getJsonArray(context, url, 8);
                    } else {
                        // An unsupported link disables taps on the snapshot, hides the play icon
                        // and spinner, and replaces the preview with the error message.
                        snapshotLayout.setClickable(false);
                        playIcon.setVisibility(View.GONE);
                        snapshotProgress.setVisibility(View.INVISIBLE);
                        progressDialog.cancel();
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(getResources().getString(R.string.msg_video_error));
                    }
                } else {
                    snapshotProgress.setVisibility(View.INVISIBLE);
                    errorText.setVisibility(View.GONE);
                    snapshotLayout.setVisibility(View.GONE);
                }
            }
            ((ImageView) findViewById(R.id.iv_addSnapShot)).setVisibility(View.INVISIBLE);
        } else
            snapshotContainer.setVisibility(View.GONE);
        cursor.close();
    }

    /**
     * Serves both YouTube links and Vimeo replies. It gives the video area a full-width, 360 px
     * high layout below the edit icon with a 15 px top margin, then asks Volley's shared
     * ImageLoader for the thumbnail. AvatarImageListener receives the original video link with it.
     * The loader is fetched from VolleySingleton only on the first call.
     */
    private void showVideoThumbnail(String imageUrl, String videoUrl) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 360);
        params.addRule(RelativeLayout.BELOW, R.id.iv_editSnapShot);
        params.setMargins(0, 15, 0, 0);
        snapshotLayout.setLayoutParams(params);
        youtubeIcon.setClickable(false);
        if (imageLoader == null) {
            imageLoader = VolleySingleton.getInstance(this).getImageLoader();
        }
        imageLoader.get(imageUrl, new AvatarImageListener(this, videoUrl));
    }

    /**
     * Requests the current user's profile views under profileViewsRequestCode. The result array of
     * the reply reaches loadProfileVisitors through onSuccessWithCode.
     */
    private void loadProfileViews() {
        String url;
        String userId = EnvoyUtils.getUserId(context);
        url = "https://api.profiles.example/1/" + "profiles" + "/" + userId + '/' + "profileviews";
        ApiRequests.getJson(context, url, profileViewsRequestCode);

    }

    /**
     * Builds the contact section from three queries: social accounts from contact_information,
     * phone numbers for the stored contact id, and emails joined to contact_information. The
     * social list and both text views are cleared first because this runs on every resume and then
     * appends. Each item found makes the heading unclickable, hides the add icon and shows the
     * details block.
     */
    private void loadContactInformation() {
        socialMediaItems.clear();
        RelativeLayout contactInformationHeading = (RelativeLayout) findViewById(R.id.rl_whiteContactInformationHeading),
                emailLayout = (RelativeLayout) findViewById(R.id.rl_emailContainer),
                phoneLayout = (RelativeLayout) findViewById(R.id.rl_phoneNumberContainer);
        ImageView addInformation = (ImageView) findViewById(R.id.iv_addContactInformation);
        TextView emailText = (TextView) findViewById(R.id.tv_email),
                phoneNumberText = (TextView) findViewById(R.id.tv_phoneNumber);
        phoneNumberText.setText("");
        emailText.setText("");
        RelativeLayout contactInformationDetails = (RelativeLayout) findViewById(R.id.rl_contactInformationDetails);
        Cursor socialMediaCursor = getContentResolver().query(ContactInformationUri.uri, null, "SELECT contact_detail_id, twitter_id, skype_id, linkedin_id, pinterest_id, instagram_id, facebook_id, skype_user_id, twitter_address, " +
                "googleplus_id FROM contact_information", null, null);
        Log.e("count", "" + socialMediaCursor.getCount());
        if (socialMediaCursor.getCount() != 0) {
            while (socialMediaCursor.moveToNext()) {
                contactInformationHeading.setClickable(false);
                addInformation.setVisibility(View.GONE);
                contactInformationDetails.setVisibility(View.VISIBLE);
                contactInfoId = socialMediaCursor.getString(socialMediaCursor.getColumnIndex("contact_detail_id"));

                // Each social column holds a JSON array string. Every array starts empty and is
                // parsed only when its column has a real value, so absent accounts stay at length
                // 0.
                JSONArray skypeUserId = new JSONArray(), googlePlusId = new JSONArray(), twitterAddress = new JSONArray(), linkedInId = new JSONArray(),
                        pinterestId = new JSONArray(), instagramId = new JSONArray(), facebookId = new JSONArray();
                // All parses and adds share one try block. A malformed column stops the remaining
                // parses and adds for this row, but arrays already parsed still count for the
                // visibility check below.
                try {
                    if (socialMediaCursor.getString(socialMediaCursor.getColumnIndex("skype_user_id")) != null && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex(
                            "skype_user_id")).equals("") && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex("skype_user_id"))
                            .equals("null")) {
                        skypeUserId = new JSONArray(socialMediaCursor.getString(socialMediaCursor.getColumnIndex("skype_user_id")));
                    }

                    if (socialMediaCursor.getString(socialMediaCursor.getColumnIndex("googleplus_id")) != null && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex(
                            "googleplus_id")).equals("") && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex("googleplus_id"))
                            .equals("null")) {
                        googlePlusId = new JSONArray(socialMediaCursor.getString(socialMediaCursor.getColumnIndex("googleplus_id")));
                    }

                    if (socialMediaCursor.getString(socialMediaCursor.getColumnIndex("twitter_address")) != null && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex(
                            "twitter_address")).equals("") && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex("twitter_address"))
                            .equals("null")) {
                        twitterAddress = new JSONArray(socialMediaCursor.getString(socialMediaCursor.getColumnIndex("twitter_address")));
                    }

                    if (socialMediaCursor.getString(socialMediaCursor.getColumnIndex("linkedin_id")) != null && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex("linkedin_id")).equals("") && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex("linkedin_id"))
                            .equals("null")) {
                        linkedInId = new JSONArray(socialMediaCursor.getString(socialMediaCursor.getColumnIndex("linkedin_id")));
                    }

                    if (socialMediaCursor.getString(socialMediaCursor.getColumnIndex("pinterest_id")) != null && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex("pinterest_id")).equals("") && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex("pinterest_id"))
                            .equals("null")) {
                        pinterestId = new JSONArray(socialMediaCursor.getString(socialMediaCursor.getColumnIndex("pinterest_id")));
                    }

                    if (socialMediaCursor.getString(socialMediaCursor.getColumnIndex("instagram_id")) != null && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex("instagram_id")).equals("") && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex("instagram_id"))
                            .equals("null")) {
                        instagramId = new JSONArray(socialMediaCursor.getString(socialMediaCursor.getColumnIndex("instagram_id")));
                    }

                    if (socialMediaCursor.getString(socialMediaCursor.getColumnIndex("facebook_id")) != null && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex("facebook_id")).equals("") && !socialMediaCursor.getString(socialMediaCursor.getColumnIndex("facebook_id"))
                            .equals("null")) {
                        facebookId = new JSONArray(socialMediaCursor.getString(socialMediaCursor.getColumnIndex("facebook_id")));
                    }


                    // the first argument is the index into the social media icon and name arrays
                    if (skypeUserId.length() > 0) {
                        addSocialMediaAccount(1, skypeUserId);
                    }
                    if (googlePlusId.length() > 0) {
                        addSocialMediaAccount(2, googlePlusId);
                    }
                    if (twitterAddress.length() > 0) {
                        addSocialMediaAccount(0, twitterAddress);
                    }
                    if (linkedInId.length() > 0) {
                        addSocialMediaAccount(5, linkedInId);
                    }
                    if (pinterestId.length() > 0) {
                        addSocialMediaAccount(6, pinterestId);
                    }
                    if (instagramId.length() > 0) {
                        addSocialMediaAccount(4, instagramId);
                    }
                    if (facebookId.length() > 0) {
                        addSocialMediaAccount(3, facebookId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The social row is shown when at least one array is non-empty, even if that
                // account's add was skipped by an exception.
                if (skypeUserId.length() != 0 || twitterAddress.length() != 0 || linkedInId.length() != 0 || facebookId.length() != 0 || instagramId.length() != 0 || pinterestId.length() != 0 || googlePlusId.length() != 0) {
                    socialMediaContainer.setVisibility(View.VISIBLE);
                } else
                    socialMediaContainer.setVisibility(View.GONE);
            }
            // The phone text was cleared at the start of the method, so this hides the phone row.
            // The phone query below shows it again if it appends any number.
            if (phoneNumberText.getText().toString().trim().length() == 0)
                phoneLayout.setVisibility(View.GONE);
            else
                phoneLayout.setVisibility(View.VISIBLE);


        }
        Cursor phoneCursor;
        String query = " SELECT  *  FROM phone WHERE contact_id = ?";

        // contactInfoId is the contact_detail_id of the last social row read. When there were
        // none, it holds the value left by an earlier call.
        phoneCursor = getContentResolver().query(PhoneUri.uri, null, query, new String[]{contactInfoId}, null);
        if (phoneCursor != null && phoneCursor.getCount() != 0) {
            ArrayList<String> phoneList = new ArrayList<>();
            phoneNumberText.setText("");
            while (phoneCursor.moveToNext()) {
                contactInformationHeading.setClickable(false);
                addInformation.setVisibility(View.GONE);
                contactInformationDetails.setVisibility(View.VISIBLE);
                String phones = null;
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("phone_number"));
                String isPreferred = phoneCursor.getString(phoneCursor.getColumnIndex("is_prefered"));
                String countryCode = phoneCursor.getString(phoneCursor.getColumnIndex("country_code"));
                String type = phoneCursor.getString(phoneCursor.getColumnIndex("type"));

                // Numbers are de-duplicated on a countryCode-number key, so the same number in two
                // rows is listed once. A row without a number is skipped.
                if (phoneNumber != null && !(phoneList.contains(countryCode + "-" + phoneNumber))) {
                    phoneList.add(countryCode + "-" + phoneNumber);
                    if (isPreferred != null && isPreferred.equals("1")) {
                        Log.e("number" + "  " + phoneNumber, "" + isPreferred);
                        // A preferred number is written as plus, code, dash and number, then its
                        // type label if any, then the preferred label in orange, then a newline. A
                        // non-preferred number with country code 44, number 7700 and type mobile
                        // appends "+44 - 7700 " followed by tv_phone_type with :TYPE: replaced by
                        // mobile.
                        phones = "+" + countryCode + " - " + phoneNumber;
                        SpannableString spannablePhoneNumber = new SpannableString(phones);
                        phoneNumberText.append(spannablePhoneNumber + " ");
                        if (type != null && !type.equals("")) {
                            String phoneType = getResources().getString(R.string.tv_phone_type).replace(":TYPE:", type);
                            phoneNumberText.append(phoneType + " ");
                        }
                        Spannable preferredSpannable = new   SpannableString(getResources().getString(R.string.tv_phone_preferred));
                        preferredSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.envoyOrange)), 0, preferredSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        phoneNumberText.append(preferredSpannable);
                        phoneNumberText.append("\n");

                    } else {
                        if (type != null && !type.equals("")) {
                            String phoneType = getResources().getString(R.string.tv_phone_type).replace(":TYPE:", type);
                            phones = "+"+countryCode + " - " + phoneNumber + " " + phoneType;
                            phoneNumberText.append(phones+"\n");
                        } else {
                            phones = "+" + countryCode + " - " + phoneNumber;
                            phoneNumberText.append(phones+"\n");
                        }
                    }
                }
            }
            if (phoneNumberText.getText().toString().trim().length() == 0) {
                phoneLayout.setVisibility(View.GONE);
            } else
                phoneLayout.setVisibility(View.VISIBLE);
        }


        Cursor emailCursor;
        // The LEFT JOIN yields a row even for a contact without any email. Its email_id is null
        // and is skipped below, but the row still makes the heading unclickable and shows the
        // details block.
        emailCursor = getContentResolver().query(ContactInformationUri.uri, null, "SELECT contact_detail_id, email.email_id, email.is_prefered FROM contact_information LEFT JOIN email ON " +
                "contact_detail_id = email.contact_id", null, null);
        Log.e("count", "" + emailCursor.getCount());
        if (emailCursor != null && emailCursor.getCount() != 0) {
            ArrayList<String> emailList = new ArrayList<>();
            ArrayList<String> contactDetailId = new ArrayList<>();
            emailText.setText("");
            while (emailCursor.moveToNext()) {
                contactInformationHeading.setClickable(false);
                addInformation.setVisibility(View.GONE);
                contactInformationDetails.setVisibility(View.VISIBLE);
                String email = "";
                String isPreferred = emailCursor.getString(emailCursor.getColumnIndex("is_prefered"));
                String emailId = emailCursor.getString(emailCursor.getColumnIndex("email_id"));
                // contactInfoId is overwritten from each email row, so the edit icon uses the last
                // id read here rather than the one from the social query.
                contactInfoId = emailCursor.getString(emailCursor.getColumnIndex("contact_detail_id"));
                if (emailId != null && !(emailList.contains(emailId))) {
                    emailList.add(emailId);
                    if (isPreferred != null && isPreferred.equals("1")) {
                        Log.e("emaI" + emailId, "" + isPreferred);
                        email = emailId;
                        SpannableString spannableEmail = new SpannableString(email);
                        emailText.append(spannableEmail + " ");
                        Spannable emailPreferredSpannable = new SpannableString(getResources().getString(R.string.tv_phone_preferred));
                        emailPreferredSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.envoyOrange)), 0, emailPreferredSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        emailText.append(emailPreferredSpannable);
                        emailText.append("\n");
                    } else {
                        email = emailId;
                        emailText.append(email+"\n");
                    }
                }
            }
            if (emailText.getText().toString().trim().length() == 0) {
                emailLayout.setVisibility(View.GONE);
            } else
                emailLayout.setVisibility(View.VISIBLE);
        }

        // The block is hidden only when both the email and the social queries return no rows. This
        // check comes after the phone loop and overrides whatever visibility that loop set.
        if (emailCursor.getCount() == 0 && socialMediaCursor.getCount() == 0) {
            contactInformationDetails.setVisibility(View.GONE);
        }
        socialMediaCursor.close();
        if (phoneCursor != null)
            phoneCursor.close();
        emailCursor.close();
        // The social adapter is notified once, after every account has been added.
        socialMediaAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one JSONObject describing an account. It holds the icon resource id from
     * socialMediaIcons (-1 when that slot holds no resource), the name at the same index, the
     * accounts array as a string, and the index itself. The index must be valid for both resource
     * arrays. The object is appended even if one of the puts failed.
     */
    public void addSocialMediaAccount(int socialMediaConstant, JSONArray socialMediaIds) {
        JSONObject temp = new JSONObject();
        try {
            temp.put("social_media_image_grey", socialMediaIcons.getResourceId(socialMediaConstant, -1));
            temp.put("social_media_name", socialMediaNames[socialMediaConstant]);
            temp.put("social_media_account", socialMediaIds.toString());
            temp.put("social_media_constant", socialMediaConstant);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        socialMediaItems.add(temp);
    }

    /**
     * Rebuilds the experience list in priority groups: rows whose experience_order is "1" come
     * first, then rows whose current_company is "1", then the rest. Each text column becomes an
     * empty string when it is null, empty or the literal "null". contact_detail_id alone is copied
     * as read and may be null.
     */
    private void loadExperiences() {
        List experienceItemsRows = new ArrayList();
        List orderedExperienceItems = new ArrayList();
        List currentExperienceItems = new ArrayList();
        List startDateExperienceItems = new ArrayList();
        List endDateExperienceItems = new ArrayList();
        String query = " SELECT photo, company_name, company_url, position, current_company, start_date, end_date, city, description, " +
                "country.country_name, experience.country_id AS country_temp_id, state, postal_code, street_1, " +
                "street_2, street_3, contact_detail_id, experience_order, city FROM " +
                "experience LEFT JOIN country ON country_temp_id = country.country_id";
        // These counters feed only the log lines written after sorting.
        int currentCompanyCount = 0;
        int startDateCount = 0;
        String companyName = "";
        String companyUrl = "";
        String startDate = "";
        String endDate = "";
        String position = "";
        String street1 = "";
        String street2 = "";
        String city = "";
        String state = "";
        String country = "";
        String photo = "";
        String description = "";
        String postalCode = "";
        String currentCompany = "";
        String street3 = "";
        Cursor cursor = getContentResolver().query(ExperienceUri.uri, null, query, null, null);
        experienceItems.clear();
        experienceItemsRows.clear();

        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndex("current_company")) != null && !cursor.getString(cursor.getColumnIndex(
                    "current_company")).equals("") && !cursor.getString(cursor.getColumnIndex("current_company")).equals("null")) {
                currentCompany = cursor.getString(cursor.getColumnIndex("current_company"));
            } else
                currentCompany = "";
            if (cursor.getString(cursor.getColumnIndex("company_name")) != null && !cursor.getString(cursor.getColumnIndex(
                    "company_name")).equals("") && !cursor.getString(cursor.getColumnIndex("company_name")).equals("null")) {
                companyName = cursor.getString(cursor.getColumnIndex("company_name"));
            } else
                companyName = "";
            if (cursor.getString(cursor.getColumnIndex("company_url")) != null && !cursor.getString(cursor.getColumnIndex(
                    "company_url")).equals("") && !cursor.getString(cursor.getColumnIndex("company_url")).equals("null")) {
                companyUrl = cursor.getString(cursor.getColumnIndex("company_url"));
            } else
                companyUrl = "";
            if (cursor.getString(cursor.getColumnIndex("start_date")) != null && !cursor.getString(cursor.getColumnIndex(
                    "start_date")).equals("") && !cursor.getString(cursor.getColumnIndex("start_date")).equals("null")) {
                startDate = cursor.getString(cursor.getColumnIndex("start_date"));
            } else
                startDate = "";
            if (cursor.getString(cursor.getColumnIndex("end_date")) != null && !cursor.getString(cursor.getColumnIndex(
                    "end_date")).equals("") && !cursor.getString(cursor.getColumnIndex("end_date")).equals("null")) {
                endDate = cursor.getString(cursor.getColumnIndex("end_date"));
            } else
                endDate = "";
            if (cursor.getString(cursor.getColumnIndex("position")) != null && !cursor.getString(cursor.getColumnIndex(
                    "position")).equals("") && !cursor.getString(cursor.getColumnIndex("position")).equals("null")) {
                position = cursor.getString(cursor.getColumnIndex("position"));
            } else
                position = "";
            if (cursor.getString(cursor.getColumnIndex("street_1")) != null && !cursor.getString(cursor.getColumnIndex(
                    "street_1")).equals("") && !cursor.getString(cursor.getColumnIndex("street_1"))
                    .equals("null")) {
                street1 = cursor.getString(cursor.getColumnIndex("street_1"));
            } else
                street1 = "";

            if (cursor.getString(cursor.getColumnIndex("street_2")) != null && !cursor.getString(cursor.getColumnIndex(
                    "street_2")).equals("") && !cursor.getString(cursor.getColumnIndex("street_2"))
                    .equals("null")) {
                street2 = cursor.getString(cursor.getColumnIndex("street_2"));
            } else
                street2 = "";

            if (cursor.getString(cursor.getColumnIndex("street_3")) != null && !cursor.getString(cursor.getColumnIndex(
                    "street_3")).equals("") && !cursor.getString(cursor.getColumnIndex("street_3"))
                    .equals("null")) {
                street3 = cursor.getString(cursor.getColumnIndex("street_3"));
            } else
                street3 = "";

            if (cursor.getString(cursor.getColumnIndex("city")) != null && !cursor.getString(cursor.getColumnIndex("city"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("city")).equals("null")) {
                city = cursor.getString(cursor.getColumnIndex("city"));
            } else
                city = "";
            if (cursor.getString(cursor.getColumnIndex("state")) != null && !cursor.getString(cursor.getColumnIndex(
                    "state")).equals("") && !cursor.getString(cursor.getColumnIndex("state"))
                    .equals("null")) {
                state = cursor.getString(cursor.getColumnIndex("state"));
            } else
                state = "";
            if (cursor.getString(cursor.getColumnIndex("country_name")) != null && !cursor.getString(cursor.getColumnIndex(
                    "country_name")).equals("") && !cursor.getString(cursor.getColumnIndex("country_name"))
                    .equals("null")) {
                country = cursor.getString(cursor.getColumnIndex("country_name"));
            } else
                country = "";
            if (cursor.getString(cursor.getColumnIndex("description")) != null && !cursor.getString(cursor.getColumnIndex(
                    "description")).equals("") && !cursor.getString(cursor.getColumnIndex("description"))
                    .equals("null")) {
                description = cursor.getString(cursor.getColumnIndex("description"));
            } else
                description = "";
            if (cursor.getString(cursor.getColumnIndex("postal_code")) != null && !cursor.getString(cursor.getColumnIndex(
                    "postal_code")).equals("") && !cursor.getString(cursor.getColumnIndex("postal_code"))
                    .equals("null")) {
                postalCode = cursor.getString(cursor.getColumnIndex("postal_code"));
            } else
                postalCode = "";
            String contactDetailId = cursor.getString(cursor.getColumnIndex("contact_detail_id"));
            if (cursor.getString(cursor.getColumnIndex("photo")) != null && !cursor.getString(cursor.getColumnIndex(
                    "photo")).equals("") && !cursor.getString(cursor.getColumnIndex("photo")).equals("null")) {
                photo = cursor.getString(cursor.getColumnIndex("photo"));
            } else
                photo = "";
            String experienceOrder="";
            if (cursor.getString(cursor.getColumnIndex("experience_order")) != null && !cursor.getString(cursor
                    .getColumnIndex("experience_order")).equals("")
                    && !cursor.getString(cursor.getColumnIndex("experience_order")).equals("null"))
                experienceOrder = cursor.getString(cursor.getColumnIndex("experience_order"));
            final Map<String, String> experienceItemsRow = new TreeMap<>();
            experienceItemsRow.put("company_name", companyName);
            experienceItemsRow.put("company_url", companyUrl);
            experienceItemsRow.put("start_date", startDate);
            experienceItemsRow.put("end_date", endDate);
            experienceItemsRow.put("position", position);
            experienceItemsRow.put("street_1", street1);
            experienceItemsRow.put("street_2", street2);
            experienceItemsRow.put("street_3", street3);
            experienceItemsRow.put("city", city);
            experienceItemsRow.put("state", state);
            experienceItemsRow.put("country_name", country);
            experienceItemsRow.put("description", description);
            experienceItemsRow.put("postal_code", postalCode);
            experienceItemsRow.put("current_company", currentCompany);
            experienceItemsRow.put("contact_detail_id", contactDetailId);
            experienceItemsRow.put("photo", photo);
            experienceItemsRow.put("experience_order", experienceOrder);
            Log.e("companyName", "" + companyName);

            // The groups are checked in order, so a row with experience_order "1" that is also the
            // current company goes only into the first group. Rows matching neither condition go
            // into the start-date group.
            if(experienceOrder.equals("1"))
                orderedExperienceItems.add(experienceItemsRow);
            else if (currentCompany != null && !currentCompany.equals("") && currentCompany.toString().equals("1")) {
                currentCompanyCount++;
                currentExperienceItems.add(experienceItemsRow);
            }
            else if (startDate != null) {
                startDateCount++;
                startDateExperienceItems.add(experienceItemsRow);
            }
            else {
                endDateExperienceItems.add(experienceItemsRow);
            }
        }
        cursor.close();
        // Each group is sorted twice with Collections.sort, which is stable. The later
        // startDateComparator pass sets the order, and rows it treats as equal keep the order from
        // the contactDetailComparator pass. The sorts run only when one of the non-pinned groups
        // has rows. A NullPointerException from a comparator is printed, and the groups are used
        // in whatever order they had reached.
        try{
            if(currentExperienceItems.size()>0||startDateExperienceItems.size()>0||endDateExperienceItems.size()>0) {
                Collections.sort(orderedExperienceItems, AppUtils.contactDetailComparator);
                Collections.sort(currentExperienceItems, AppUtils.contactDetailComparator);
                Collections.sort(startDateExperienceItems, AppUtils.contactDetailComparator);
                Collections.sort(endDateExperienceItems, AppUtils.contactDetailComparator);
                Collections.sort(currentExperienceItems, AppUtils.startDateComparator);
                Collections.sort(startDateExperienceItems, AppUtils.startDateComparator);
                Collections.sort(endDateExperienceItems, AppUtils.startDateComparator);
                Log.e("current_company_count", "  " + currentCompanyCount);
                Log.e("start_date_count", "  " + startDateCount);
                Log.e("experience count", "  " + cursor.getCount());
            }}catch(NullPointerException e){
            e.printStackTrace();
        }
        // The groups are joined in priority order and copied into the adapter's list, which was
        // cleared above.
        experienceItemsRows.addAll(orderedExperienceItems);
        experienceItemsRows.addAll(currentExperienceItems);
        experienceItemsRows.addAll(startDateExperienceItems);
        experienceItemsRows.addAll(endDateExperienceItems);
        experienceItems.addAll(experienceItemsRows);
        experienceAdapter.notifyDataSetChanged();
        // The list height is recalculated after the adapter is notified, so it reflects the new
        // row count.
        ListHeightUtils.setListViewHeight(experienceListView, experienceAdapter);
    }


    /**
     * Rebuilds the club list from the club table joined with country names. Each row becomes one
     * TreeMap whose text columns are empty strings when null, empty or "null"; contact_detail_id
     * is stored as read. Rows keep the order the provider returns.
     */
    private void loadClubs() {
        String query = " SELECT club_name, club_url, membership_since, description, " +
                "club.country_id AS country_temp_id, country.country_name, contact_detail_id, city FROM club " +
                "LEFT JOIN country ON country_temp_id = country.country_id";
        String clubName = "";
        String clubUrl = "";
        String city = "";
        String country = "";
        String description = "";
        String membershipSince = "";
        clubItems.clear();
        clubRows.clear();
        Cursor cursor = getContentResolver().query(ClubUri.uri, null, query, null, null);
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndex("club_name")) != null && !cursor.getString(cursor.getColumnIndex("club_name"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("club_name")).equals("null")) {
                clubName = cursor.getString(cursor.getColumnIndex("club_name"));
            } else
                clubName = "";
            if (cursor.getString(cursor.getColumnIndex("club_url")) != null && !cursor.getString(cursor.getColumnIndex("club_url"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("club_url")).equals("null")) {
                clubUrl = cursor.getString(cursor.getColumnIndex("club_url"));
            } else
                clubUrl = "";
            if (cursor.getString(cursor.getColumnIndex("description")) != null && !cursor.getString(cursor.getColumnIndex("description"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("description")).equals("null")) {
                description = cursor.getString(cursor.getColumnIndex("description"));
            } else
                description = "";
            if (cursor.getString(cursor.getColumnIndex("city")) != null && !cursor.getString(cursor.getColumnIndex("city"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("city")).equals("null")) {
                city = cursor.getString(cursor.getColumnIndex("city"));
            } else
                city = "";
            if (cursor.getString(cursor.getColumnIndex("country_name")) != null && !cursor.getString(cursor.getColumnIndex("country_name"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("country_name")).equals("null")) {
                country = cursor.getString(cursor.getColumnIndex("country_name"));
            } else
                country = "";
            if (cursor.getString(cursor.getColumnIndex("membership_since")) != null && !cursor.getString(cursor.getColumnIndex("membership_since"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("membership_since")).equals("null")) {
                membershipSince = cursor.getString(cursor.getColumnIndex("membership_since"));
            } else
                membershipSince = "";
            String contactDetailId = cursor.getString(cursor.getColumnIndex("contact_detail_id"));
            final Map<String, String> clubItemRow = new TreeMap<>();
            clubItemRow.put("club_name", clubName);
            clubItemRow.put("club_url", clubUrl);
            clubItemRow.put("city", city);
            clubItemRow.put("country_name", country);
            clubItemRow.put("membership_since", membershipSince);
            clubItemRow.put("description", description);
            clubItemRow.put("contact_detail_id", contactDetailId);
            clubRows.add(clubItemRow);
        }
        cursor.close();
        clubItems.addAll(clubRows);
        clubAdapter.notifyDataSetChanged();
        ListHeightUtils.setListViewHeight(clubListView, clubAdapter);
    }


    /**
     * Rebuilds the education list from the education table joined with country names, normalising
     * text columns the same way as the other loaders. contact_detail_id is stored as read.
     */
    private void loadEducation() {
        String query = " SELECT school_university_name, school_university_url, degree, start_date, end_date, " +
                "description, contact_detail_id, education.country_id AS country_temp_id, " +
                "country.country_name, state, city FROM education LEFT JOIN country ON country_temp_id = country.country_id";
        String schoolUniversityName = "";
        String schoolUniversityUrl = "";
        String degree = "";
        String description = "";
        String city = "";
        String startDate = "";
        String endDate = "";
        String country = "";
        String state = "";
        educationItems.clear();
        educationRows.clear();
        Cursor cursor = getContentResolver().query(EducationUri.uri, null, query, null, null);
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndex("school_university_name")) != null && !cursor.getString(cursor.getColumnIndex("school_university_name"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("school_university_name")).equals("null")) {
                schoolUniversityName = cursor.getString(cursor.getColumnIndex("school_university_name"));
            } else
                schoolUniversityName = "";
            if (cursor.getString(cursor.getColumnIndex("degree")) != null && !cursor.getString(cursor.getColumnIndex("degree"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("degree")).equals("null")) {
                degree = cursor.getString(cursor.getColumnIndex("degree"));
            } else
                degree = "";
            if (cursor.getString(cursor.getColumnIndex("description")) != null && !cursor.getString(cursor.getColumnIndex("description"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("description")).equals("null")) {
                description = cursor.getString(cursor.getColumnIndex("description"));
            } else
                description = "";
            if (cursor.getString(cursor.getColumnIndex("city")) != null && !cursor.getString(cursor.getColumnIndex("city"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("city")).equals("null")) {
                city = cursor.getString(cursor.getColumnIndex("city"));
            } else
                city = "";
            if (cursor.getString(cursor.getColumnIndex("state")) != null && !cursor.getString(cursor.getColumnIndex("state"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("state")).equals("null")) {
                state = cursor.getString(cursor.getColumnIndex("state"));
            } else
                state = "";
            if (cursor.getString(cursor.getColumnIndex("start_date")) != null && !cursor.getString(cursor.getColumnIndex("start_date"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("start_date")).equals("null")) {
                startDate = cursor.getString(cursor.getColumnIndex("start_date"));
            } else
                startDate = "";
            if (cursor.getString(cursor.getColumnIndex("end_date")) != null && !cursor.getString(cursor.getColumnIndex("end_date"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("end_date")).equals("null")) {
                endDate = cursor.getString(cursor.getColumnIndex("end_date"));
            } else
                endDate = "";

            String contactDetailId = cursor.getString(cursor.getColumnIndex("contact_detail_id"));
            if (cursor.getString(cursor.getColumnIndex("school_university_url")) != null && !cursor.getString(cursor.getColumnIndex("school_university_url"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("school_university_url")).equals("null")) {
                schoolUniversityUrl = cursor.getString(cursor.getColumnIndex("school_university_url"));
            } else
                schoolUniversityUrl = "";
            if (cursor.getString(cursor.getColumnIndex("country_name")) != null && !cursor.getString(cursor.getColumnIndex("country_name"))
                    .equals("") && !cursor.getString(cursor.getColumnIndex("country_name")).equals("null")) {
                country = cursor.getString(cursor.getColumnIndex("country_name"));
            } else
                country = "";
            final Map<String, String> educationItemRow = new TreeMap<>();

            educationItemRow.put("school_university_name", schoolUniversityName);
            educationItemRow.put("school_university_url", schoolUniversityUrl);
            educationItemRow.put("degree", degree);
            educationItemRow.put("description", description);
            educationItemRow.put("city", city);
            educationItemRow.put("state", state);
            educationItemRow.put("start_date", startDate);
            educationItemRow.put("end_date", endDate);
            educationItemRow.put("country_name", country);
            educationItemRow.put("contact_detail_id", contactDetailId);
            educationRows.add(educationItemRow);
        }
        cursor.close();
        educationItems.addAll(educationRows);
        // Both sorts are stable, so the endDateComparator pass sets the order and ties keep the
        // contactDetailComparator order. If either sort throws, the exception is printed and the
        // list is shown in the order it had reached.
        try{
            Collections.sort(educationItems, AppUtils.contactDetailComparator);
            Collections.sort(educationItems, AppUtils.endDateComparator);
        }catch(Exception e){
            e.printStackTrace();
        }
        educationAdapter.notifyDataSetChanged();
        ListHeightUtils.setListViewHeight(educationListView, educationAdapter);
    }

    /**
     * Can be called from any thread: the work is posted to the UI thread through AboutMeRunnable.
     */
    @Override
    public void refresh() {
        runOnUiThread(new AboutMeRunnable(this));
    }

    /**
     * Unlike the other loaders, interest columns are stored without normalisation, so nulls and
     * "null" strings reach the adapter as read. The list is reversed, so the last row returned by
     * the provider is shown first.
     */
    private void loadInterests() {
        String query = " SELECT _id, interest_name, description, contact_detail_id FROM interest";

        Cursor cursor = getContentResolver().query(InterestUri.uri, null, query, null, null);
        interestItems.clear();
        interestRows.clear();
        while (cursor.moveToNext()) {
            String interestName = cursor.getString(cursor.getColumnIndex("interest_name"));
            String desc = cursor.getString(cursor.getColumnIndex("description"));
            String contactDetailId = cursor.getString(cursor.getColumnIndex("contact_detail_id"));
            final Map<String, String> interestItemRow = new TreeMap<>();
            interestItemRow.put("interest_name", interestName);
            interestItemRow.put("contact_detail_id", contactDetailId);
            interestItemRow.put("description", desc);
            interestRows.add(interestItemRow);
        }
        cursor.close();
        interestItems.addAll(interestRows);
        Collections.reverse(interestItems);
        interestAdapter.notifyDataSetChanged();
        ListHeightUtils.setListViewHeight(interestListView, interestAdapter);
    }


    /**
     * Joins each saved language with all_languages so the display name can come from the language
     * column. The list is sorted with contactDetailComparator and then reversed, so it shows in
     * the opposite of that comparator's order. Proficiencies are stored as ids, not names.
     */
    private void loadLanguages() {
        Cursor cursor;
        String query = " SELECT * FROM " +
                "language JOIN all_languages ON language.language_id = all_languages.language_id";
        cursor = getContentResolver().query(LanguageUri.uri, null, query, null, null);
        List LanguageItemRows = new ArrayList();
        languageItems.clear();
        LanguageItemRows.clear();
        while (cursor.moveToNext()) {
            String language = cursor.getString(cursor.getColumnIndex("language"));
            String contactDetailId = cursor.getString(cursor.getColumnIndex("contact_detail_id"));
            String read = cursor.getString(cursor.getColumnIndex("read_proficiency_id"));
            String write = cursor.getString(cursor.getColumnIndex("write_proficiency_id"));
            String speak = cursor.getString(cursor.getColumnIndex("speak_proficiency_id"));

            final Map<String, String> languageItemRow = new TreeMap<>();
            languageItemRow.put("language_name", language);
            languageItemRow.put("contact_detail_id", contactDetailId);
            languageItemRow.put("read_proficiency_id", read);
            languageItemRow.put("write_proficiency_id", write);
            languageItemRow.put("speak_proficiency_id", speak);
            LanguageItemRows.add(languageItemRow);
        }
        cursor.close();
        languageItems.addAll(LanguageItemRows);
        Collections.sort(languageItems, AppUtils.contactDetailComparator);
        Collections.reverse(languageItems);
        languageAdapter.notifyDataSetChanged();
        ListHeightUtils.setListViewHeight(languageListView, languageAdapter);
    }


    /**
     * Each row's date of birth, gender and marital status are normalised to empty strings. When
     * all three are empty, the details block hides and the heading becomes clickable with the add
     * icon; otherwise the block shows and the heading stops responding. With several rows the last
     * one decides the display. An empty table leaves the views and additionalInfoContactId
     * untouched.
     */
    private void loadAdditionalInformation() {
        String query = " SELECT _id, dob, gender, contact_detail_id, marital_status FROM additional_information";
        Cursor cursor;
        cursor = getContentResolver().query(AdditionalInformationUri.uri, null, query, null, null);
        while (cursor.moveToNext()) {
            String dob = "", gender, maritalStatus;
            if (cursor.getString(cursor.getColumnIndex("dob")) != null && !cursor.getString(cursor.getColumnIndex(
                    "dob")).equals("") && !cursor.getString(cursor.getColumnIndex("dob"))
                    .equals("null")) {
                dob = cursor.getString(cursor.getColumnIndex("dob"));

            } else
                dob = "";
            if (cursor.getString(cursor.getColumnIndex("gender")) != null && !cursor.getString(cursor.getColumnIndex(
                    "gender")).equals("") && !cursor.getString(cursor.getColumnIndex("gender"))
                    .equals("null")) {
                gender = cursor.getString(cursor.getColumnIndex("gender"));
            } else
                gender = "";
            if (cursor.getString(cursor.getColumnIndex("marital_status")) != null && !cursor.getString(cursor.getColumnIndex(
                    "marital_status")).equals("") && !cursor.getString(cursor.getColumnIndex("marital_status"))
                    .equals("null")) {
                maritalStatus = cursor.getString(cursor.getColumnIndex("marital_status"));
            } else
                maritalStatus = "";

            additionalInfoContactId = cursor.getString(cursor.getColumnIndex("contact_detail_id"));

            RelativeLayout additionalInformationDetails = (RelativeLayout) findViewById(R.id.rl_additionalInformationDetails);
            TextView genderText = (TextView) findViewById(R.id.tv_gender),
                    birthdayText = (TextView) findViewById(R.id.tv_birthDate);
            RelativeLayout additionalInformationHeading = (RelativeLayout) findViewById(R.id.rl_whiteadditionInformationHeading);
            ImageView addInfo = (ImageView) findViewById(R.id.iv_addInfo);
            if (dob.equals("") && gender.equals("") && maritalStatus.equals("")) {
                additionalInformationDetails.setVisibility(View.GONE);
                additionalInformationHeading.setClickable(true);
                addInfo.setVisibility(View.VISIBLE);
            } else {
                additionalInformationDetails.setVisibility(View.VISIBLE);
                additionalInformationHeading.setClickable(false);
                addInfo.setVisibility(View.GONE);
                if (dob.equals(""))
                    birthdayText.setVisibility(View.GONE);
                else {
                    birthdayText.setVisibility(View.VISIBLE);
                    birthdayText.setText(dob);
                }
                genderText.setVisibility(View.VISIBLE);
                // Gender F with marital status Single gives "F, Single", and when only one is set
                // that value shows alone. When neither is set the line hides, while the block
                // stays visible for the date of birth.
                if (!gender.equals("") && !maritalStatus.equals("")) {
                    genderText.setText(gender + ", " + maritalStatus);
                } else if (gender.equals("") && !maritalStatus.equals(""))
                    genderText.setText(maritalStatus);
                else if (!gender.equals("") && maritalStatus.equals(""))
                    genderText.setText(gender);
                else
                    genderText.setVisibility(View.GONE);
            }
        }
        cursor.close();
    }

    /**
     * Fills the proficiency map from the language_proficiency table. A null cursor leaves the map
     * as it was, and rows from earlier calls stay in the map.
     */
    private void loadLanguageProficiencies() {
        Cursor languageProficiencyCursor = getContentResolver().query(LanguageProficiencyUri.uri, null, " SELECT _id, language_proficiency_id, proficiency FROM language_proficiency", null, null);
        if (languageProficiencyCursor != null) {
            while (languageProficiencyCursor.moveToNext()) {
                String languageProficiencyId = languageProficiencyCursor.getString(languageProficiencyCursor.getColumnIndex("language_proficiency_id"));
                String languageProficiencyName = languageProficiencyCursor.getString(languageProficiencyCursor.getColumnIndex("proficiency"));
                languageProficiencies.put(languageProficiencyId, languageProficiencyName);
            }
            languageProficiencyCursor.close();
        }
    }

    /**
     * Only builds and logs the multimedia URL of a reply that has a file field; nothing on screen
     * changes.
     */
    @Override
    public void onSuccess(JSONObject result) throws JSONException {
        if (result.has("file")) {
            String imageUrl = EnvoyUtils.getMultimediaUrl(context) + result.get("file");
            Log.e("image-url", "" + imageUrl);
        }
    }

    /**
     * Any coded reply cancels the shared progress dialog and hides the bar, even while the other
     * network request is still running. The three list replies carry their items in the result
     * array. Code 8 is the Vimeo metadata reply, whose thumbnail_large and url fields go to
     * showVideoThumbnail. Unknown codes are ignored, and a missing field throws JSONException to
     * the caller.
     */
    @Override
    public void onSuccessWithCode(JSONObject result, int requestCode) throws JSONException {
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        switch (requestCode) {
            case (communitiesRequestCode):
                JSONArray communitiesJsonArray = result.getJSONArray("result");
                loadCommunities(communitiesJsonArray);
                break;
            case (futureEventsRequestCode):
                JSONArray eventsJsonArray = result.getJSONArray("result");
                loadEvents(eventsJsonArray);
                break;
            case (profileViewsRequestCode):
                JSONArray profileViewsJsonArray = result.getJSONArray("result");
                loadProfileVisitors(profileViewsJsonArray);
                break;
            case 8:
                String vimeoDirectUrl = result.getString("thumbnail_large");
                String vimeoVideoUrl = result.getString("url");
                showVideoThumbnail(vimeoDirectUrl, vimeoVideoUrl);
                break;
            default:
                break;
        }

    }

    @Override
    public void onUpdate(JSONObject result, int requestCode) {

    }

    /**
     * Handles the delete codes 1 to 5. Each removes from its local table the rows whose
     * contact_detail_id equals the requestCode string, then reloads that section so the list
     * matches the table. Other codes only stop the progress indicators.
     */
    @Override
    @SuppressLint("LongLogTag")
    public void onFailure(JSONObject result, String requestCode, int actionRequestCode) {
        Log.e("onDeleteResponseReceived", "onDeleteResponseReceived" + actionRequestCode);
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        switch (actionRequestCode) {
            case (educationDeleteCode):
                getContentResolver().delete(EducationUri.uri, "contact_detail_id = ?", new String[]{requestCode});
                loadEducation();
                break;
            case (clubDeleteCode):
                getContentResolver().delete(ClubUri.uri, "contact_detail_id = ?", new String[]{requestCode});
                loadClubs();
                break;
            case (interestDeleteCode):
                Log.e("delete interest", "" + actionRequestCode);
                getContentResolver().delete(InterestUri.uri, "contact_detail_id = ?", new String[]{requestCode});

                loadInterests();
                break;
            case (languageDeleteCode):
                getContentResolver().delete(LanguageUri.uri, "contact_detail_id = ?", new String[]{requestCode});
                loadLanguages();
                break;
            case (experienceDeleteCode):
                getContentResolver().delete(ExperienceUri.uri, "contact_detail_id = ?", new String[]{requestCode});
                loadExperiences();
                break;
        }
    }

    /**
     * Stops both progress indicators without touching any section.
     */
    @Override
    public void onRefresh() {
        progressDialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * An error string equal to the Vimeo error resource puts the snapshot area into the same error
     * state as an unsupported link. Any other error stops the progress indicators and shows the
     * message as a short toast.
     */
    @Override
    public void onError(String error) {
        if (error.equals(getResources().getString(R.string.msg_vimeo_error))) {
            snapshotLayout.setClickable(false);
            playIcon.setVisibility(View.GONE);
            snapshotProgress.setVisibility(View.INVISIBLE);
            progressDialog.cancel();
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getString(R.string.msg_video_error));
        } else {
            progressDialog.cancel();
            progressBar.setVisibility(View.INVISIBLE);
            AppUtils.showShortToast(context, error);
        }
    }


    @Override
    public void onCancel(JSONObject result, int action) {

    }

    @Override
    public void onDelete(JSONObject result, int requestCode) {

    }

    /**
     * Shows a new title-less confirmation dialog with the given texts on each call. The cancel
     * button gets DismissClickListener7. The positive button gets SaveAboutMeClickListener
     * together with the delete URL, tag, request id and the dialog itself.
     */
    public void showDeleteDialog(String title, String message, String positive, String negative, String deleteUrl, String tag, int requestId) {
        final Dialog newDialog = new Dialog(context);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        newDialog.setContentView(R.layout.envoy_delete_popup);

        TextView alertTitleText = (TextView) newDialog.findViewById(R.id.tv_alert_title);
      TextView  descriptionText = (TextView) newDialog.findViewById(R.id.tv_description);
       Button cancelButton = (Button) newDialog.findViewById(R.id.btn_cancel),
                positiveBtn = (Button) newDialog.findViewById(R.id.btn_positive);
        alertTitleText.setText(title);
        descriptionText.setText(message);
        cancelButton.setText(negative);
        positiveBtn.setText(positive);
        newDialog.show();
        cancelButton.setOnClickListener(new DismissClickListener7(this, newDialog));
        positiveBtn.setOnClickListener(new SaveAboutMeClickListener(this,  deleteUrl,  tag, requestId, newDialog));
    }

    /**
     * Installs the toolbar as the action bar and looks up its child views. onScrollChanged writes
     * to titleText, searchIcon and overflowIcon, so this must run before any scroll callback. The
     * icon set follows toolbarLight. The badge shows the pending request count: 0 hides it, 1 to 9
     * show the number, and 10 or more show 9+.
     */
    public void setupToolbar() {
        int notificationCounter = new EnvoyUtils(context).getPendingRequestCount();
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener19(this));
        titleText = (TextView) toolbar.findViewById(R.id.tv_title);
        searchIcon = (ImageView) toolbar.findViewById(R.id.iv_search);
        overflowIcon = (ImageView) toolbar.findViewById(R.id.iv_overflow);
        notificationBadge = (TextView) toolbar.findViewById(R.id.tb_notification_badge);
        notificationBadgeLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_notification_badge);

        if(toolbarLight) {
            searchIcon.setBackgroundResource(R.drawable.icon_search_white);
            overflowIcon.setBackgroundResource(R.drawable.ic_notification_white);
            toolbar.setNavigationIcon(R.drawable.ic_action_back_white);
        }
        else{
            searchIcon.setBackgroundResource(R.drawable.icon_search_orange);
            overflowIcon.setBackgroundResource(R.drawable.ic_notification);
            toolbar.setNavigationIcon(R.drawable.ic_action_back);
        }
        if (notificationCounter != 0) {
            notificationBadgeLayout.setVisibility(View.VISIBLE);
            notificationBadge.setText(String.valueOf(notificationCounter));
            if (notificationCounter >= 10) {
                notificationBadge.setText("9+");
            }
        } else
            notificationBadgeLayout.setVisibility(View.INVISIBLE);
        overflowIcon.setOnClickListener(new AboutMeNotificationClickListener(this));
    }

    /**
     * Returns the drawable's intrinsic height, which Android reports as -1 for drawables that have
     * none, such as a plain colour.
     */
    int getDrawableHeight(Drawable drawable) {
        return drawable.getIntrinsicHeight();
    }

    /**
     * An empty array hides the section and leaves communitiesJson and the list unchanged.
     * Otherwise the array is stored and the count replaces :: in the tv_communities string, so 3
     * communities show 3. communityItems is then rebuilt, and a JSONException on one entry skips
     * only that entry.
     */
    private void loadCommunities(JSONArray communitiesJsonArray) {

        if (communitiesJsonArray.length() == 0) {
            communityLayout.setVisibility(View.GONE);
        } else {
            communitiesJson = communitiesJsonArray;
            communityLayout.setVisibility(View.VISIBLE);
            communityCountText.setText(getString(R.string.tv_communities).replace("::", String.valueOf(communitiesJsonArray.length())));
            List communityItemRows = new ArrayList();
            communityItems.clear();
            for (int i = 0; i < communitiesJsonArray.length(); i++) {
                CircularImageView communityImage = new CircularImageView(AboutMeActivity.this);
                String photo = "";
                try {
                    Log.e("result Community", "   " + communitiesJsonArray.getJSONObject(i).toString());
                    // image_url becomes empty when it is empty or the literal "null", which is the
                    // text org.json's getString returns for a JSON null.
                    if (communitiesJsonArray.getJSONObject(i).getString("image_url") != null && !communitiesJsonArray.getJSONObject(i).getString("image_url").equals("") && !communitiesJsonArray.getJSONObject(i).getString("image_url")
                            .equals("null")) {
                        photo = communitiesJsonArray.getJSONObject(i).getString("image_url");
                    } else
                        photo = "";
                    String isOwner = communitiesJsonArray.getJSONObject(i).getString("is_owner");
                    String isMember;
                    if (communitiesJsonArray.getJSONObject(i).getBoolean("is_member")) {
                        isMember = "1";
                    } else {
                        isMember = "0";
                    }
                    String communityId = communitiesJsonArray.getJSONObject(i).getString("community_id");
                    String communityTypeId = communitiesJsonArray.getJSONObject(i).getString("community_type_id");
                    //defaulting to visitor
                    String userType = "visitor";
                    if (isMember.equals("0")) {
                        userType = "visitor";
                    } else if(isMember.equals("1")&&!communitiesJsonArray.getJSONObject(i).getBoolean("is_owner")){
                        userType = "member";
                    }
                   else if ( communitiesJsonArray.getJSONObject(i).getBoolean("is_owner")) {
                        userType = "owner";
                    }
                    final Map<String, String> communityItem = new TreeMap<>();
                    communityItem.put("photo", photo);
                    communityItem.put("USER_TYPE", userType);
                    communityItem.put("community_id", communityId);
                    communityItem.put("community_type_id", communityTypeId);
                    communityItemRows.add(communityItem);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            communityItems.addAll(communityItemRows);
            communityAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Mirrors loadCommunities for the visitors row. An empty array hides the section; otherwise
     * the count replaces :: in the visitors string. Each entry becomes a map of the photo and of
     * profile_viewer_user_id stored under user_id, added straight into visitorItems. A malformed
     * entry is skipped.
     */
    private void loadProfileVisitors(JSONArray profileVisitorsJsonArray) {
        if (profileVisitorsJsonArray.length() == 0) {
            visitorsLayout.setVisibility(View.GONE);
        } else {
            visitorsLayout.setVisibility(View.VISIBLE);
            visitorsCountText.setText(getString(R.string.tv_profile_visitors_count).replace("::", String.valueOf(profileVisitorsJsonArray.length())));

            visitorItems.clear();
            for (int i = 0; i < profileVisitorsJsonArray.length(); i++) {
                CircularImageView visitorImage = new CircularImageView(AboutMeActivity.this);
                String photo = "";
                try {
                    Log.e("profileVisitors result", "   " + profileVisitorsJsonArray.getJSONObject(i).toString());
                    if (profileVisitorsJsonArray.getJSONObject(i).getString("image_url") != null && !profileVisitorsJsonArray.getJSONObject(i).getString("image_url").equals("") && !profileVisitorsJsonArray.getJSONObject(i).getString("image_url")
                            .equals("null")) {
                        photo = profileVisitorsJsonArray.getJSONObject(i).getString("image_url");
                    } else
                        photo = "";
                    String userId = profileVisitorsJsonArray.getJSONObject(i).getString("profile_viewer_user_id");
                    final Map<String, String> communityItem = new TreeMap<>();
                    communityItem.put("photo", photo);
                    communityItem.put("user_id", userId);
                    visitorItems.add(communityItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            visitorsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same shape as loadCommunities. Each map also keeps is_owner as its raw string and stores
     * community_id under event_id, and the array is kept in eventsJson for the events tile.
     */
    private void loadEvents(JSONArray eventsJsonArray) {

        if (eventsJsonArray.length() == 0) {
            eventLayout.setVisibility(View.GONE);
        } else {
            eventsJson = eventsJsonArray;
            eventCountText.setText(getString(R.string.tv_events).replace("::", String.valueOf(eventsJsonArray.length())));
            List eventItemRows = new ArrayList();
            eventItems.clear();
            eventLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < eventsJsonArray.length(); i++) {
                String photo = "";
                try {
                    Log.e("result Community", "   " + eventsJsonArray.getJSONObject(i).toString());
                    if (eventsJsonArray.getJSONObject(i).getString("image_url") != null && !eventsJsonArray.getJSONObject(i).getString("image_url").equals("") && !eventsJsonArray.getJSONObject(i).getString("image_url")
                            .equals("null")) {
                        photo = eventsJsonArray.getJSONObject(i).getString("image_url");
                    } else
                        photo = "";
                    String isOwner = eventsJsonArray.getJSONObject(i).getString("is_owner");
                    String isMember;
                    if (eventsJsonArray.getJSONObject(i).getBoolean("is_member")) {
                        isMember = "1";
                    } else {
                        isMember = "0";
                    }
                    String eventId = eventsJsonArray.getJSONObject(i).getString("community_id");
                    String communityTypeId = eventsJsonArray.getJSONObject(i).getString("community_type_id");
                    //defaulting to visitor
                    String userType = "visitor";
                    if (isMember.equals("0")) {
                        userType = "visitor";
                    } else if (isMember.equals("1")&&!eventsJsonArray.getJSONObject(i).getBoolean("is_owner")) {
                        userType = "member";
                    }
                    else if(eventsJsonArray.getJSONObject(i).getBoolean("is_owner")){
                        userType = "owner";
                    }
                    final Map<String, String> eventItem = new TreeMap<>();
                    eventItem.put("photo", photo);
                    eventItem.put("is_owner", isOwner);
                    eventItem.put("USER_TYPE", userType);
                    eventItem.put("event_id", eventId);
                    eventItem.put("community_type_id", communityTypeId);

                    eventItemRows.add(eventItem);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            eventItems.addAll(eventItemRows);
            eventsAdapter.notifyDataSetChanged();

        }
    }

}
