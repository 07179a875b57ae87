/*
 * Shows the current user's communities or events screen. It switches between the two through a
 * type id kept by EnvoyUtils, where "1" selects community mode and "2" event mode. Each onResume
 * puts the screen into a loading state and sends separate GET requests for the user's memberships
 * and for active, recent and past items, each tagged with its own request code. onSuccessWithCode
 * routes each response by that code either to a count label or, for search, into the shared
 * communities list, which addCommunities fills with TreeMap rows for CommunityListAdapter6. Join
 * requests leave through sendJoinRequest and return in onUpdate, which edits the matching row in
 * place.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that receives network responses through the ApiCallback methods and is refreshed from
 * outside through Refreshable.refresh; it keeps no state of its own across recreation beyond what
 * EnvoyUtils stores.
 */
public class CommunitiesActivity extends BaseActivity implements  ApiCallback, Refreshable
{
    ScrollDetectableListView communitiesList;
    ProgressBar progressBar;
    EditText searchInput,invitationInput;
    FloatingActionButton aboutMeFab,relationFab,insightFab,settingsFab,myWorldFab,communityFab,eventFab;
    FloatingActionButton navigationFab;
    FloatingActionsMenu actionsMenu;
    Animation openAnimation,closeAnimation;
    private ScrollView scrollView;
    private Toolbar toolbar;
    boolean loaded = false;
    private int scrollCount = 0;
    int itemCount = 0;
    private String communityPreferenceName = "communities_preference";
    Parcelable listState;
    /**
     * Rows shown by the search list, one TreeMap of string values per community; the adapter is
     * built over this same list object, so rows appended here appear after notifyDataSetChanged
     * without being copied.
     */
    ArrayList communities;
    /**
     * Created once in onCreate and never replaced, so every clear and notify in this class acts on
     * the adapter the list view is bound to.
     */
    CommunityListAdapter6 communityAdapter = null;
    Boolean isManaged = false;
    /**
     * Community id targeted by sendJoinRequest and matched again in onUpdate; it must hold the
     * same value across both calls, and a null here makes the comparison in onUpdate throw.
     */
    String joinCommunityId = null;
    int mLastFirstVisibleItem = 0;
    int pageSize = 5;
    int searchIndex=0;
    boolean loadingMore = true;
    /**
     * Paging index sent as the "index" parameter of the search request; onResume resets it to 0
     * before a fresh load so results start from the first page.
     */
    int offset=0;
    private DraggableTouchListener touchListener;
    private ImageView notificationIcon;
    private TextView notificationBadge;
    /**
     * The activity itself, kept so EnvoyUtils and resource lookups can take a Context from inner
     * helper classes.
     */
    Context context;
    private TextView titleText;
    TextView managedCountText;
    private TextView createdCommunitiesListText;
    TextView subscribedCommunitiesText;
    private TextView subscribedCommunitiesListText;
    TextView communitiesFoundText;
    private TextView pastEventsCountText,recentCountText,activeCommunityCountText,joinCommunityText;
    private ImageView createdCommunityIcon,subscribedCommunityIcon,activeCommunityIcon,recentCommunityIcon;
    private RelativeLayout joinCommunityLayout;
    RelativeLayout notificationLayout,joinEventsLayout,pastEventsLayout;
    LinearLayout managedSubscribedLayout,activeRecentLayout;

    /**
     * Binds views, picks the starting mode from the launching intent, and wires list, search and
     * menu listeners; data loading is left to onResume, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_communities);

        context = this;

        joinCommunityLayout = (RelativeLayout)findViewById(R.id.rl_join_community);
        joinEventsLayout = (RelativeLayout)findViewById(R.id.rl_join_events);
        pastEventsLayout = (RelativeLayout)findViewById(R.id.rl_past_events);
        managedSubscribedLayout = (LinearLayout)findViewById(R.id.ll_created_subscribed_communities);
        activeRecentLayout = (LinearLayout)findViewById(R.id.ll_active_recent_communities);
        managedCountText = (TextView) findViewById(R.id.tv_created_communities_count);
        recentCountText = (TextView)findViewById(R.id.tv_recent_count);
        activeCommunityCountText = (TextView)findViewById(R.id.tv_active_count);
        pastEventsCountText = (TextView)findViewById(R.id.tv_past_count);
        communitiesFoundText = (TextView)findViewById(R.id.tv_no_matches);
        subscribedCommunitiesText = (TextView) findViewById(R.id.tv_subscribed_communities_count);
        subscribedCommunitiesListText = (TextView) findViewById(R.id.tv_subscribed_communities);
        createdCommunitiesListText = (TextView) findViewById(R.id.tv_created_communities);
        joinCommunityText = (TextView)findViewById(R.id.tv_start_new);
        createdCommunityIcon = (ImageView)findViewById(R.id.iv_created_communities);
        subscribedCommunityIcon = (ImageView)findViewById(R.id.iv_subscribed_communities);
        activeCommunityIcon = (ImageView)findViewById(R.id.iv_active_communities);
        recentCommunityIcon = (ImageView)findViewById(R.id.iv_recent_communities);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        communities = new ArrayList();
        searchInput = (EditText) findViewById(R.id.et_search);
        communitiesList = (ScrollDetectableListView) findViewById(R.id.lv_community_search);
        aboutMeFab = (FloatingActionButton) findViewById(R.id.action_about_me);
        relationFab = (FloatingActionButton) findViewById(R.id.action_relation);
        insightFab = (FloatingActionButton) findViewById(R.id.action_insight);
        settingsFab = (FloatingActionButton) findViewById(R.id.action_settings);
        myWorldFab = (FloatingActionButton) findViewById(R.id.action_my_world);
        communityFab = (FloatingActionButton) findViewById(R.id.action_community);
        eventFab = (FloatingActionButton) findViewById(R.id.action_event);
        navigationFab = (FloatingActionButton) findViewById(R.id.action_navigation);
        actionsMenu = (FloatingActionsMenu) findViewById(R.id.fab_multiple_action);
        scrollView = (ScrollView) findViewById(R.id.sv_community);
        openAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        closeAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_close);

        context = this;

        searchInput = (EditText) findViewById(R.id.et_search);

        // Captures the list's initial scroll state before any rows exist, for later restoring by
        // code that reads listState.
        listState = communitiesList.onSaveInstanceState();

        touchListener = new DraggableTouchListener(this);
        navigationFab.setOnTouchListener(touchListener);

        // Points the shared EventDetailsManager at this activity so its later work uses this
        // screen as context.
        EventDetailsManager.getInstance(context).setContext(context);

        // The intent extra wins; without it the screen always starts in community mode ("1"),
        // regardless of the mode stored by an earlier visit.
        if (getIntent().hasExtra("community_type_id")) {
            EnvoyUtils.setCommunityTypeId(context, getIntent().getStringExtra("community_type_id"));
        }else{
            EnvoyUtils.setCommunityTypeId(context, "1");
        }

        // The adapter gets this activity twice, as context and as the owner it calls back into,
        // and the communities list that addCommunities appends to.
        communityAdapter = new CommunityListAdapter6(this,this, R.layout.list_item_communities,communities);
        communitiesList.setAdapter(communityAdapter);

        // Touch, click, menu, scroll and text events are each handled by a separate helper class
        // that receives this activity, so they can reach its fields and methods.
        navigationFab.setOnClickListener(new CommunitiesToggleListener(this));

        actionsMenu.setOnClickListener(new FabToggleClickListener2(this));

        actionsMenu.setOnFloatingActionsMenuUpdateListener(new FabMenuListener3(this));

        communitiesList.setOnScrollListener(new CommunityScrollListener(this));

        searchInput.addTextChangedListener(new SearchTextWatcher11(this));

        searchInput.setOnTouchListener(new SearchClearTouchListener3(this));
    }

    /**
     * Highlights the community button in orange and swaps icons and the two list labels to their
     * community wording; the join-events banner is hidden here, while showEventMode leaves that
     * banner as it is.
     */
    public void showCommunityMode() {
        communityFab.setColorPressed(getResources().getColor(R.color.envoyOrange));
        communityFab.setColorNormal(getResources().getColor(R.color.envoyOrange));
        communityFab.setIcon(R.drawable.icon_community_active);
        joinEventsLayout.setVisibility(View.GONE);
        createdCommunityIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_managed));
        subscribedCommunityIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_subscribed));
        activeCommunityIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_active));
        recentCommunityIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_recent));
        createdCommunitiesListText.setText(getResources().getString(R.string.tv_managed));
        subscribedCommunitiesListText.setText(getResources().getString(R.string.tv_subscribed));
    }

    /**
     * Event counterpart of showCommunityMode: highlights the event button and relabels the four
     * summary tiles as organizing, participating, active and recent events.
     */
    public void showEventMode()
    {
        eventFab.setColorPressed(getResources().getColor(R.color.envoyOrange));
        eventFab.setColorNormal(getResources().getColor(R.color.envoyOrange));
        eventFab.setIcon(R.drawable.icon_events_active);
        createdCommunityIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_managedevent));
        subscribedCommunityIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_subevent));
        activeCommunityIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_event_active));
        recentCommunityIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_event_recent));
        createdCommunitiesListText.setText(getResources().getString(R.string.tv_event_organizing));
        subscribedCommunitiesListText.setText(getResources().getString(R.string.tv_event_participating));
    }

    /**
     * Hides all summary sections and shows the spinner; showContent or updateCounts later restore
     * the sections once the membership response arrives.
     */
    public void showLoading() {
        joinEventsLayout.setVisibility(View.GONE);
        managedSubscribedLayout.setVisibility(View.GONE);
        activeRecentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The past-events tile is shown only in event mode, since the past-events count is meaningful
     * only for events.
     */
    public void showContent() {
        managedSubscribedLayout.setVisibility(View.VISIBLE);
        if (EnvoyUtils.getCommunityTypeId(context).equals("1")) {
            pastEventsLayout.setVisibility(View.GONE);
        }else {
            pastEventsLayout.setVisibility(View.VISIBLE);
        }
        activeRecentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Handles taps on the floating menu entries. Navigation entries open another screen with
     * CLEAR_TOP and the from_main_page flag, collapse the menu and finish this activity. The event
     * and community entries instead switch the mode in place.
     */
    public void menuRedirection(View view) {
        switch (view.getId()){
            case R.id.action_my_world:
                // from_main_page tells the target screen that it was reached from this menu; the
                // target reads that flag in its own onResume and onBackPressed, as this activity
                // does.
                Intent toMyWorldIntent = new Intent(this,MyWorldActivity.class);
                toMyWorldIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                toMyWorldIntent.putExtra("from_main_page", true);
                startActivity(toMyWorldIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                finish();
                break;

            case R.id.action_event:
                // Collapses and hides the expanded menu and plays the close animation on every
                // child button, so the menu does not stay open over the reloaded content.
                if (actionsMenu.isExpanded()) {
                    actionsMenu.collapse();
                    actionsMenu.setVisibility(View.GONE);
                    aboutMeFab.startAnimation(closeAnimation);
                    communityFab.startAnimation(closeAnimation);
                    eventFab.startAnimation(closeAnimation);
                    insightFab.startAnimation(closeAnimation);
                    myWorldFab.startAnimation(closeAnimation);
                    settingsFab.startAnimation(closeAnimation);
                    relationFab.startAnimation(closeAnimation);
                }
                // The switch happens only from the other mode; tapping the already active mode
                // just closes the menu. The community button is reset to white because
                // showEventMode colours only the event button.
                if (EnvoyUtils.getCommunityTypeId(context).equals("1")) {
                    EnvoyUtils.setCommunityTypeId(context, "2");
                    communityFab.setColorPressed(getResources().getColor(R.color.colorWhite));
                    communityFab.setColorNormal(getResources().getColor(R.color.colorWhite));
                    communityFab.setIcon(R.drawable.icon_community);
                    // onResume is called directly so that the same reload path as returning to the
                    // screen runs with the new type id: clear the list, show loading and send the
                    // four count requests.
                    onResume();
                }
                break;

            case R.id.action_community:
                if (actionsMenu.isExpanded()) {
                    actionsMenu.collapse();
                    actionsMenu.setVisibility(View.GONE);
                    aboutMeFab.startAnimation(closeAnimation);
                    communityFab.startAnimation(closeAnimation);
                    eventFab.startAnimation(closeAnimation);
                    insightFab.startAnimation(closeAnimation);
                    myWorldFab.startAnimation(closeAnimation);
                    settingsFab.startAnimation(closeAnimation);
                    relationFab.startAnimation(closeAnimation);
                }
                // Mirror of the event case: it switches "2" to "1", whitens the event button and
                // reloads through onResume.
                if (EnvoyUtils.getCommunityTypeId(context).equals("2")) {
                    EnvoyUtils.setCommunityTypeId(context, "1");
                    eventFab.setColorPressed(getResources().getColor(R.color.colorWhite));
                    eventFab.setColorNormal(getResources().getColor(R.color.colorWhite));
                    eventFab.setIcon(R.drawable.icon_events);
                    onResume();
                }
                break;

            case R.id.action_settings:
                Intent toSettingsIntent = new Intent(this,SettingsActivity.class);
                toSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                toSettingsIntent.putExtra("from_main_page", true);
                startActivity(toSettingsIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                finish();
                break;

            case R.id.action_insight:
                Intent toInsightIntent = new Intent(this,InsightActivity.class);
                toInsightIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                toInsightIntent.putExtra("from_main_page", true);
                startActivity(toInsightIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                finish();
                break;

            case R.id.action_relation:
                Intent toRelationIntent = new Intent(this,VaultActivity.class);
                toRelationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                toRelationIntent.putExtra("from_main_page", true);
                startActivity(toRelationIntent);
                overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                finish();
                break;

            case R.id.action_about_me:
                Intent toAboutMeIntent = new Intent(this,AboutMeActivity.class);
                toAboutMeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                toAboutMeIntent.putExtra("from_main_page", true);
                startActivity(toAboutMeIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                finish();
                break;
        }
    }

    /**
     * Handles taps on the search icon and on the summary tiles, opening the matching screen
     * without finishing this one, so back returns here and onResume reloads the counts.
     */
    public void redirect(View view) {
        switch (view.getId())
        {
            case R.id.iv_search:
                Intent toSearchContactIntent = new Intent(this,SearchContactActivity.class);
                startActivity(toSearchContactIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;

            case R.id.iv_join_communities:
            case R.id.rl_add_communities:
                Intent addCommunityIntent = null;
                // The same add tiles open event creation in event mode and community creation
                // otherwise; both get action "create" and an empty COMMUNITY_ID, so the target
                // screen starts with no existing item.
                if (EnvoyUtils.getCommunityTypeId(context).equals("2")) {
                    addCommunityIntent = new Intent(CommunitiesActivity.this, CreateEventActivity.class);
                    addCommunityIntent.putExtra("action","create");
                    addCommunityIntent.putExtra("COMMUNITY_ID","");
                }else {
                    addCommunityIntent = new Intent(CommunitiesActivity.this, CreateNewCommunityActivity.class);
                    addCommunityIntent.putExtra("action","create");
                    addCommunityIntent.putExtra("COMMUNITY_ID","");
                }
                startActivity(addCommunityIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;

            case R.id.rl_managed_communities:
                Intent manageCommunitiesIntent = new Intent(this,ManagedCommunitiesActivity.class);
                startActivity(manageCommunitiesIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;

            case R.id.rl_subscribed_communities:
                Intent subscriptionIntent = new Intent(this,SubscribedCommunitiesActivity.class);
                startActivity(subscriptionIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.rl_past_events:
                Intent pastEventIntent = new Intent(this,PastEventsActivity.class);
                startActivity(pastEventIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;

            case R.id.rl_active_communities:
                Intent activeCommunitiesIntent = new Intent(this, ActiveCommunitiesActivity.class);
                startActivity(activeCommunitiesIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;

            case R.id.rl_recent_communities:
                Intent recentCommunitiesIntent = new Intent(this,RecentCommunitiesActivity.class);
                startActivity(recentCommunitiesIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
        }
    }

    /**
     * Rebuilds the whole screen for the current mode each time the activity comes forward, so
     * counts reflect changes made on the screens opened from here.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        // Sets the mode styling, empties the search box and hides the result list before showing
        // the loading state.
        if (EnvoyUtils.getCommunityTypeId(context).equals("1"))
        {
            showCommunityMode();
            searchInput.setText("");
            showLoading();
            communitiesList.setVisibility(View.GONE);
        }else
        {
            showEventMode();
            searchInput.setText("");
            showLoading();
            communitiesList.setVisibility(View.GONE);
        }
        // Runs on every resume so that the title and the notification badge follow the current
        // mode and the latest pending-request count.
        setupToolbar();
        // The second mode check sets the prompt under the add tile to search for communities or
        // for events.
        if (EnvoyUtils.getCommunityTypeId(context).equals("1"))
        {
            showCommunityMode();
            joinCommunityText.setText(getResources().getString(R.string.tv_search_for_communities));
        }else
        {
            showEventMode();
            joinCommunityText.setText(getResources().getString(R.string.tv_search_for_events));
        }
        showLoading();

        // With an empty search box, the rows and paging offset are reset and four independent
        // requests go out; their responses may arrive in any order, and each fills only its own
        // part of the screen.
        if (searchInput.getText().toString().trim().length() <= 0)
        {
            progressBar.setVisibility(View.VISIBLE);
            // The list and the adapter are cleared one after the other; the adapter is built over
            // this same list, so clearing both leaves no stale row behind whichever one the
            // adapter reads.
            communities.clear();
            communityAdapter.clear();
            offset = 0;
            getAllCommunities();
            getPastEvents();
            getActiveCommunities();
            getRecentCommunities();
        }else
        {
            communities.clear();
            communityAdapter.clear();
            offset=0;
            searchCommunities(searchInput.getText().toString(), 10);
            progressBar.setVisibility(View.GONE);
        }
        // The draggable navigation button is shown and clickable only when the screen was opened
        // with from_main_page set to true; otherwise it is hidden and cannot be tapped.
        if (getIntent().getBooleanExtra("from_main_page",false))
        {
            navigationFab.setVisibility(View.VISIBLE);
            navigationFab.setClickable(true);
        }else
        {
            navigationFab.setVisibility(View.GONE);
            navigationFab.setClickable(false);
        }
    }

    /**
     * Sends one page of search results for the current mode, tagged 502 so that onSuccessWithCode
     * handles it as search. Without a network it only shows a toast, and no response follows.
     */
    void searchCommunities(String searchText, int pageSize)
    {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, this.getResources().getString(R.string.no_internet));
        } else
        {
            // The current offset becomes the page index. For example, a fresh search after
            // onResume sends index 0 with limit 10.
            String index = "" + offset;
            // Uri.encode escapes the typed text, so spaces or ampersands in a search cannot break
            // the query string.
            String url = "https://api.communityhub.example/1/communitysearch/?search="+Uri.encode(searchText)+"&index="+index+"&limit=10&community_type_id="+EnvoyUtils.getCommunityTypeId(context);
            ApiRequests.getJson(CommunitiesActivity.this, url, 502);
        }
    }


    /**
     * Requests the user's own communities or events filtered by the current type id; the response
     * feeds updateCounts, which fills the managed and subscribed tiles.
     */
    private void getAllCommunities()
    {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, this.getResources().getString(R.string.no_internet));
        } else {
            StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append("https://api.communityhub.example")
                    .append("/1/")
                    .append("profiles")
                    .append("/")
                    .append(EnvoyUtils.getUserId(this))
                    .append("/")
                    .append("communities/")
                    .append("?")
                    .append("community_type_id")
                    .append("=")
                    .append(EnvoyUtils.getCommunityTypeId(context));

            Log.v("GET_COMMUNITIES_EVENTS","="+requestUrlBuilder.toString());

            // Both modes call the same URL but use different request codes, 501 for communities
            // and 507 for events, which onSuccessWithCode handles alike apart from their log tags.
            if (EnvoyUtils.getCommunityTypeId(context).equals("1")) {
                ApiRequests.getJson(this, requestUrlBuilder.toString(),  501);
            }else {
                ApiRequests.getJson(this, requestUrlBuilder.toString(),  507);
            }
        }
    }

    /**
     * The recent count for the current mode arrives under code 505 and is shown as the length of
     * the returned array.
     */
    private void getRecentCommunities()
    {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, this.getResources().getString(R.string.no_internet));
        } else
        {
            ApiRequests.getJson(this, "https://api.communityhub.example/1/recentcommunities/?community_type_id=" + EnvoyUtils.getCommunityTypeId(context),  505);
        }
    }

    /**
     * The active count for the current mode arrives under code 504; like the recent count, only
     * the number of items is used.
     */
    private void getActiveCommunities()
    {
        if (!AppUtils.isNetworkAvailable(this))
        {
            AppUtils.showShortToast(this, this.getResources().getString(R.string.no_internet));
        } else
        {
            ApiRequests.getJson(this, "https://api.communityhub.example/1/activecommunities/?community_type_id=" + EnvoyUtils.getCommunityTypeId(context),  504);
        }
    }

    /**
     * Unlike the other count requests, this URL carries no type id; the number is shown in a tile
     * that showContent makes visible only in event mode.
     */
    private void getPastEvents()
    {
        if (!AppUtils.isNetworkAvailable(this))
        {
            AppUtils.showShortToast(this, this.getResources().getString(R.string.no_internet));
        } else
        {
            ApiRequests.getJson(this, "https://api.communityhub.example/1/profiles/" + EnvoyUtils.getUserId(this) + "/pastevents",  508);
        }
    }

    /**
     * Does nothing; every request sent here passes a request code, and the responses are processed
     * by code in onSuccessWithCode.
     */
    @Override
    public void onSuccess(JSONObject jsonObject)
    {
    }

    /**
     * Dispatches a response by the code it was requested with. Every response must carry a
     * "result" array; without one, getJSONArray throws before the switch and the exception goes to
     * the caller.
     */
    @Override
    public void onSuccessWithCode(JSONObject result, int requestCode) throws JSONException
    {
        JSONArray communitiesArray = result.getJSONArray("result");

        Log.v("WEBSERVICE_RESULT",""+communitiesArray.toString());

        Log.v("getRequestId",""+requestCode);
        switch (requestCode)
        {
            // The membership response ends the main loading phase, so the spinner is hidden here
            // and updateCounts decides which sections appear.
            case 501: // all communities
                Log.v("GET_ALL_COMMUNITIES","-"+communitiesArray.toString());
                progressBar.setVisibility(View.GONE);
                updateCounts(communitiesArray);
                break;

            case 507: // all events
                Log.v("GET_ALL_EVENTS","-");
                progressBar.setVisibility(View.GONE);
                updateCounts(communitiesArray);
                break;

            // Code 506 is counted the same way but leaves the spinner as it is.
            case 506:
                updateCounts(communitiesArray);
                break;

            case 505: // recent communities
                recentCountText.setText(""+communitiesArray.length());
                break;

            case 504: // active communities
                activeCommunityCountText.setText(""+communitiesArray.length());
                break;

            case 502: // search results
                Log.v("Testing_data","Response");
                // Responses echo the searched text in "search"; one without it cannot be matched
                // to the current query and is only logged.
                if (result.has("search")) {
                    String searchName = result.getString("search");
                    // Only a response for exactly the text now in the box is applied. For example,
                    // if the user types "ab" after "a", a late reply for "a" is dropped, so older
                    // results never overwrite newer ones.
                    if (searchName.equals(searchInput.getText().toString()))
                    {
                        // If the box has been cleared since the request was sent, neither the list
                        // nor the no-matches text is shown.
                        if (searchInput.getText().toString().trim().length() != 0){
                            managedSubscribedLayout.setVisibility(View.GONE);
                            activeRecentLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            // The list is shown when this page has items or earlier pages are
                            // already in the list. Only a first empty page, with the list also
                            // empty, shows the no-matches text.
                            if (communitiesArray.length() > 0 || communities.size() != 0)
                            {
                                addCommunities(communitiesArray);
                                communitiesFoundText.setVisibility(View.GONE);
                                communitiesList.setVisibility(View.VISIBLE);
                            } else
                            {
                                communitiesFoundText.setVisibility(View.VISIBLE);
                                communitiesList.setVisibility(View.GONE);
                            }
                        } else
                        {
                            communitiesFoundText.setVisibility(View.GONE);
                            communitiesList.setVisibility(View.GONE);
                        }
                    }
                }else{
                    Log.v("Error","No Search Key");
                }
                break;

            case 508: // past events
                // The past-events count is the length of the returned array, written as text.
                pastEventsCountText.setText(""+String.valueOf(communitiesArray.length()));
                break;
        }
    }

    /**
     * Counts managed items (owner or admin) and subscribed items (member but not admin) from the
     * membership response and writes both counts. It clears the search box and hides the search
     * list, so the summary view replaces any search.
     */
    private void updateCounts(JSONArray communitiesJsonArray)
    {
        Log.v("RESULTTTT","="+communitiesJsonArray.toString());
        int managedCommunityCount = 0;
        communitiesList.setVisibility(View.GONE);
        searchInput.setText("");
        int subscribedCount = 0;
        for (int i = 0; i < communitiesJsonArray.length(); i++) {
            try {

                // An item counts as managed when either flag is true. For example, is_owner true,
                // is_admin false and is_member true counts once as managed and also once as
                // subscribed.
                if (communitiesJsonArray.getJSONObject(i).getBoolean("is_owner") || communitiesJsonArray.getJSONObject(i).getBoolean("is_admin")) {
                    managedCommunityCount = managedCommunityCount + 1;
                }

                // Admins are excluded from the subscribed count, so an admin who is also a member
                // shows up only under managed.
                if (communitiesJsonArray.getJSONObject(i).getBoolean("is_member")) {
                    if (communitiesJsonArray.getJSONObject(i).getBoolean("is_admin")){
                    }else {
                        subscribedCount = subscribedCount + 1;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        managedCountText.setText((String.valueOf(managedCommunityCount)));
        Log.v("managedCommunityCount","="+managedCommunityCount);
        subscribedCommunitiesText.setText(String.valueOf(subscribedCount));
        // With no managed and no subscribed items, the join banner and the active and recent tiles
        // are shown instead of the empty personal tiles; otherwise the standard content layout is
        // restored.
        if (managedCommunityCount == 0 && subscribedCount == 0){
            joinEventsLayout.setVisibility(View.VISIBLE);
            managedSubscribedLayout.setVisibility(View.GONE);
            activeRecentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }else {
            joinEventsLayout.setVisibility(View.GONE);
            showContent();
        }
    }

    /**
     * Turns each search result into a TreeMap of strings keyed by field name and appends it to the
     * communities list, then tells the adapter once at the end. Boolean flags are stored as "1" or
     * "0" and missing optional fields as "".
     */
    private void addCommunities(JSONArray communitiesJsonArray) {

        for (int i = 0; i < communitiesJsonArray.length(); i++) {
            // reset for each item; stays empty when there is no "member_since" key
            String memberSince = "";
            try {
                String imageUrl = communitiesJsonArray.getJSONObject(i).getString("image_url");
                String communityName = communitiesJsonArray.getJSONObject(i).getString("name");
                String memberCount = communitiesJsonArray.getJSONObject(i).getString("member_count");
                String postCount = communitiesJsonArray.getJSONObject(i).getString("post_count");
                String is_private = communitiesJsonArray.getJSONObject(i).getString("is_private");

                String isMember = "";
                String is_rejected = "";
                String communityId = "";
                // is_member must be a boolean; a missing key throws, and the whole item is skipped
                // because it is added only at the end of the try block.
                if (communitiesJsonArray.getJSONObject(i).getBoolean("is_member"))
                {
                    isMember = "1";
                } else
                {
                    isMember = "0";
                }
                // An empty value or the literal text "null" becomes "", so the adapter only has to
                // check for an empty string.
                if (communitiesJsonArray.getJSONObject(i).getString("is_rejected").equals("") || communitiesJsonArray.getJSONObject(i).getString("is_rejected") == null || communitiesJsonArray.getJSONObject(i).getString("is_rejected").equals("null"))
                {
                    is_rejected = "";
                } else
                {   is_rejected = communitiesJsonArray.getJSONObject(i).getString("is_rejected");
                }
                communityId = communitiesJsonArray.getJSONObject(i).getString("community_id");

                String origin_community_type_id = communitiesJsonArray.getJSONObject(i).getString("origin_community_type_id");

                String isTentativeMember = "";
                // is_tentative is optional: its own try block swallows a failure and leaves the
                // value "", without dropping the item.
                try {
                    if (communitiesJsonArray.getJSONObject(i).getBoolean("is_tentative"))
                    {
                        isTentativeMember = "1";
                    } else
                    {
                        isTentativeMember = "0";
                    }
                } catch (Exception e) {
                }
                String communityInviteId = communitiesJsonArray.getJSONObject(i).getString("community_invite_id");
                // join_requested is read as a boolean and stored as "1" or "0"; onUpdate later
                // sets it to "1" after a join request is sent.
                String joinRequested = communitiesJsonArray.getJSONObject(i).getBoolean("join_requested") ? "1" : "0";
                // auto_approve is compared as text: only the string "1" gives "1", and any other
                // value gives "0". onUpdate uses this to decide whether a join makes the user a
                // member at once.
                String autoApprove = communitiesJsonArray.getJSONObject(i).getString("auto_approve").equals("1") ? "1" : "0";
                if (communitiesJsonArray.getJSONObject(i).has("member_since"))
                {
                    if (communitiesJsonArray.getJSONObject(i).getString("member_since").equals("") || communitiesJsonArray.getJSONObject(i).getString("member_since") == null || communitiesJsonArray.getJSONObject(i).getString("member_since").equals("null"))
                    {
                        memberSince = "";
                    } else
                    {
                        memberSince = communitiesJsonArray.getJSONObject(i).getString("member_since");
                    }
                }

                // The role label is visitor for non-members, member for members who are not
                // owners, and owner for owners. As isMember is always "0" or "1", one of these
                // three branches always applies.
                String userType = context.getResources().getString(R.string.tv_visitor);
                if (isMember.equals("0"))
                {
                    userType = context.getResources().getString(R.string.tv_visitor);

                } else if (isMember.equals("1") && !communitiesJsonArray.getJSONObject(i).getBoolean("is_owner"))
                {
                    userType = context.getResources().getString(R.string.tv_member_small);
                } else if (communitiesJsonArray.getJSONObject(i).getBoolean("is_owner"))
                {
                    userType = context.getResources().getString(R.string.tv_owner);
                }
                String startDate = "";
                String endDate = "";
                String location = "";
                // The event fields are optional and default to ""; this lets the same row shape
                // serve both communities and events.
                if (communitiesJsonArray.getJSONObject(i).has("start_date")) {
                    startDate = communitiesJsonArray.getJSONObject(i).getString("start_date");
                }
                if (communitiesJsonArray.getJSONObject(i).has("end_date")) {
                    endDate = communitiesJsonArray.getJSONObject(i).getString("end_date");
                }
                if (communitiesJsonArray.getJSONObject(i).has("location")) {
                    location = communitiesJsonArray.getJSONObject(i).getString("location");
                }

                // TreeMap keeps the keys sorted, but the adapter looks values up by key, so the
                // insertion order here has no effect.
                TreeMap communityInfo = new TreeMap();
                communityInfo.put("image_url", imageUrl);
                communityInfo.put("name", communityName);
                communityInfo.put("member_count", memberCount);
                communityInfo.put("post_count", postCount);
                communityInfo.put("is_member", isMember);
                communityInfo.put("is_rejected", is_rejected);
                communityInfo.put("community_id", communityId);
                communityInfo.put("user_type", userType);
                communityInfo.put("is_tentative", isTentativeMember);
                communityInfo.put("community_invite_id", communityInviteId);
                communityInfo.put("join_requested", joinRequested);
                communityInfo.put("auto_approve", autoApprove);
                communityInfo.put("is_private", is_private);
                communityInfo.put("start_date", startDate);
                communityInfo.put("end_date", endDate);
                communityInfo.put("location", location);
                communityInfo.put("origin_community_type_id", origin_community_type_id);

                // A non-empty member_since is converted to local time by AppUtils, parsed as
                // "yyyy-MM-dd HH:mm:ss" and stored as a month abbreviation and four-digit year.
                // This is the same "MMM yyyy" shape that onUpdate writes.
                if (!memberSince.equals("")) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // If the local-time string does not match the pattern, a ParseException skips
                    // this item entirely, since the row is added only after this point.
                    Date sDate = simpleDateFormat.parse(AppUtils.formatDateToLocal(memberSince));
                    String yearString = (String) DateFormat.format("yyyy", sDate);
                    String monthString = (String) DateFormat.format("MMM", sDate);
                    communityInfo.put("member_since", monthString + " " + yearString);
                } else
                {
                    communityInfo.put("member_since", "");
                }
                // The row is appended, never inserted, so later search pages add to the end of the
                // rows already shown.
                communities.add(communityInfo);
            } catch (JSONException e)
            {
                e.printStackTrace();
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        // The spinner is hidden and the adapter notified once after the whole page, not once per
        // row.
        progressBar.setVisibility(View.GONE);
        communityAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the response to the join request sent by sendJoinRequest (code 503). It updates the
     * matching row in place instead of reloading, so the list keeps its position.
     */
    @Override
    public void onUpdate(JSONObject result, int requestCode)
    {
        switch (requestCode)
        {
            case 503: // join request sent
                Calendar cal = Calendar.getInstance();
                // Matches the "MMM yyyy" form that addCommunities gives member_since, so a newly
                // joined row looks like one loaded from the server.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
                String now = sdf.format(cal.getTime());

                for (int i = 0; i < communities.size(); i++) {
                    TreeMap comDetail = (TreeMap) communities.get(i);
                    // Rows are matched by community_id against joinCommunityId. Every row with
                    // that id is updated, and the adapter is notified once for each match.
                    if (joinCommunityId.equals(comDetail.get("community_id"))) {
                        ((TreeMap) communities.get(i)).put("join_requested", "1");
                        // With auto-approve the user becomes a member at once, dated to now;
                        // otherwise the row stays non-member with a null member_since and only
                        // join_requested records the pending request.
                        if (((String) comDetail.get("auto_approve")).equals("1")) {
                            ((TreeMap) communities.get(i)).put("is_member", "1");
                            ((TreeMap) communities.get(i)).put("member_since", now);
                        } else
                        {
                            ((TreeMap) communities.get(i)).put("is_member", "0");
                            ((TreeMap) communities.get(i)).put("member_since", null);
                        }
                        // The adapter is checked for null before use, although onCreate always
                        // creates it before any request is sent.
                        if (communityAdapter != null) {
                            communityAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    /**
     * This screen takes no action on delete, cancel, failure or onRefresh callbacks; only onError
     * gives feedback.
     */
    @Override
    public void onDelete(JSONObject result, int requestCode) {

    }

    @Override
    public void onCancel(JSONObject result, int requestCode) {

    }

    @Override
    public void onFailure(JSONObject result, String errorMessage, int requestId) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Shows the error to the user and stops the spinner, so a failed request cannot leave the
     * screen loading forever.
     */
    @Override
    public void onError(String errorMessage)
    {
        AppUtils.showShortToast(this, errorMessage);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Collapses and hides the floating menu and shows the navigation button, so that the screen
     * comes back with the menu closed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        actionsMenu.collapse();
        actionsMenu.setVisibility(View.GONE);
        navigationFab.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the refresh work to CommunitiesRunnable through runOnUiThread, so callers on any
     * thread can ask for a refresh and the view work still runs on the main thread.
     */
    @Override
    public void refresh()
    {
       runOnUiThread(new CommunitiesRunnable(this));
    }

    /**
     * Builds a title-less dialog for the join note. The text field goes into the invitationInput
     * field, replaced on each call, so it always refers to the most recently shown dialog.
     */
    void ShowInvitationDialog(Context context, String communityName)
    {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_inivitation_dialog);
        invitationInput = (EditText) dialog.findViewById(R.id.et_invitation);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
        Button sendInvitationBtn = (Button) dialog.findViewById(R.id.btn_send_invitation);
        sendInvitationBtn.setText(getResources().getString(R.string.tv_community_join));
        // Title wording follows the current mode, event for "2" and community otherwise, while the
        // button always reads as a join action.
        if (EnvoyUtils.getCommunityTypeId(context).equals("2")) {
            tvTitle.setText(getResources().getString(R.string.title_envoy_event));
        }else {
            tvTitle.setText(getResources().getString(R.string.title_envoy_community));
        }
        invitationInput.setHint(getResources().getString(R.string.btn_join) +" "+ communityName);
        dialog.show();
        // The click listener is attached after show and gets the dialog, so it can close the
        // dialog once it has acted.
        sendInvitationBtn.setOnClickListener(new InviteDialogClickListener(this, dialog));
    }

    /**
     * Wraps the user's note as {"note": ...} and posts it to the join endpoint for joinCommunityId
     * with code 503, which onUpdate handles. The body is built before the network check, so a
     * JSONException from put is thrown even when offline.
     */
    void sendJoinRequest(String inviteReason) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("note", inviteReason);
        // Offline, only a toast is shown; no request is made, so onUpdate never runs and the row
        // keeps its old state.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, this.getResources().getString(R.string.no_internet));
        } else {
            ApiRequests.postJson(this, "https://api.communityhub.example/1/communities/" + joinCommunityId + "/joinrequest/", data, 503);
        }
    }

    /**
     * Loads a centre-cropped bitmap into the given view. A null or empty URL loads the bundled
     * default picture through CommunityImageTarget5, and a real URL loads the remote image with
     * that default as placeholder through CommunityBannerTarget.
     */
    void loadCommunityImage(final ImageView ivUserImage, String imageUrl) {
        try {
            if (imageUrl == null || imageUrl.equals("")) {
                Glide
                        .with(CommunitiesActivity.this)
                        .load(Integer.valueOf(R.drawable.img_community))
                        .asBitmap()
                        .centerCrop()
                        .into(new CommunityImageTarget5(CommunitiesActivity.this, ivUserImage, ivUserImage));
            } else
            {
                // The placeholder shows while the remote image loads, so the view is never blank
                // during the request.
                Glide
                        .with(CommunitiesActivity.this)
                        .load(imageUrl)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.img_community)
                        .into(new CommunityBannerTarget(CommunitiesActivity.this, ivUserImage, ivUserImage));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Binds the toolbar, sets the title for the current mode, fills the notification badge and
     * wires the back and notification buttons. onResume calls it each time, so the views and
     * listeners are rebound on every return.
     */
    public void setupToolbar()
    {
        // The pending-request count is read once per call from a new EnvoyUtils instance, so the
        // badge shows the value at resume time.
        int notificationCount = new EnvoyUtils(context).getPendingRequestCount();
        Log.e("notificaitonCount","-"+notificationCount);

        toolbar = (Toolbar) findViewById(R.id.tb_communities);
        setSupportActionBar(toolbar);
        titleText = (TextView) toolbar.findViewById(R.id.tv_title);
        if (EnvoyUtils.getCommunityTypeId(context).equals("1"))
        {
            titleText.setText(getResources().getString(R.string.title_activity_communities));
        } else
        {
            titleText.setText(getResources().getString(R.string.title_activity_event));
        }
        notificationIcon = (ImageView) toolbar.findViewById(R.id.iv_notification);
        notificationBadge = (TextView) toolbar.findViewById(R.id.tb_notification_badge);
        notificationLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_notification_badge);
        // A count of 0 hides the badge with INVISIBLE, not GONE, so the toolbar keeps its space
        // and the layout does not shift.
        if (notificationCount != 0)
        {
            notificationLayout.setVisibility(View.VISIBLE);
            notificationBadge.setText(String.valueOf(notificationCount));
            // Counts of ten or more are capped for display. For example, 12 shows "9+", while 7
            // shows "7".
            if (notificationCount>=10)
            {
                notificationBadge.setText("9+");
            }
        } else
        {
            notificationLayout.setVisibility(View.INVISIBLE);
        }
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new BackClickListener23(this));
        notificationIcon.setOnClickListener(new NotificationClickListener2(this));
    }

    /**
     * Returns to the main world screen when this screen was opened from the menu, and otherwise
     * just closes it. Either way the stored mode is reset to communities.
     */
    @Override
    public void onBackPressed()
    {
        // The default back handling runs first; the extra startActivity and finish calls below
        // follow it.
        super.onBackPressed();
        if (getIntent().hasExtra("from_main_page") && getIntent().getBooleanExtra("from_main_page", false))
        {
            // CLEAR_TOP brings an existing world screen to the front and removes screens above it,
            // instead of stacking a new copy.
            Intent toMywordlIntent = new Intent(CommunitiesActivity.this, MyWorldActivity.class);
            toMywordlIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(toMywordlIntent);
        }else
        {
            finish();
        }
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        // Resetting to "1" means any later screen reading the stored type id sees community mode,
        // unless the next launch passes its own community_type_id.
        EnvoyUtils.setCommunityTypeId(context,"1");
    }

    /**
     * No result from a started screen is processed here; the call only keeps the default
     * behaviour, and counts are reloaded through onResume instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }
}
