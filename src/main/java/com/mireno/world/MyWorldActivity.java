/*
 * Shows the hub feed. A paged, filtered request is built from the saved filter row, and each JSON
 * item in the reply becomes a NewsFeedItem. Three parallel lists (rows, cache keys, post ids) are
 * kept in step with the myworldpost table. Row actions from the adapter and the listeners (like,
 * sympathy, share, hide, report, block, hiding a message) call methods here; these store the
 * affected row or id in the pending fields and send a request tagged with a request code, and the
 * ApiCallback methods switch on that code to update or drop rows. The flags loading, clearFeed,
 * resumeRefresh and shouldRefresh coordinate paging, row replacement and reloads on return, while
 * results of the filter, create and post screens arrive through onActivityResult.
 */
package com.mireno.world;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.mireno.world.provider.FilterUri;
import com.mireno.world.provider.MyWorldPostUri;
import com.mireno.world.provider.PostTypeUri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The hub ("My World"): the news feed of posts, community and event posts and messages, with the
 * toolbar (filter, notifications with their badge, search), the create post / message buttons
 * and the floating menu that opens the other main areas.
 *
 * Feed rows are NewsFeedItem objects, filled by parseFeedItem and read by MyWorldNewsFeedAdapter
 * and the row listeners.
 * Every row shown is also kept as JSON in the provider table myworldpost (unique_id = uuidList
 * entry), so the last feed can be shown while offline.
 */
public class MyWorldActivity extends BaseActivity implements ApiCallback {

    /** Request codes of the replies (see onSuccessWithCode, onUpdate, onDelete, onCancel). */
    static final int FEED_REQUEST = 900, SPAM_TYPES_REQUEST = 901, SPAM_REPORT_REQUEST = 902,
            LIKE_REQUEST = 903, SYMPATHY_REQUEST = 904, HIDE_ITEM_REQUEST = 905, BLOCK_REQUEST = 906,
            HIDE_MESSAGE_REQUEST = 907, VIMEO_REQUEST = 908;

    /**
     * Both are set to this activity in onCreate; the listeners, dialogs and AppUtils calls in this
     * class use them.
     */
    Context context, activityContext;

    /** The rows, and beside them (same index) their cache key and their post id. */
    ArrayList<NewsFeedItem> newsFeedItems = new ArrayList<NewsFeedItem>();
    /**
     * Each entry is uniqueId(postId, shareId), for example "42" for an original post and "42_7"
     * for post 42 shared as 7; parseFeed uses it to skip duplicates and removeItem uses it to
     * delete the cached copy.
     */
    ArrayList<String> uuidList = new ArrayList<String>();
    /**
     * Holds the bare post id; parseFeed, loadCachedFeed and removeItem always change the three
     * lists together so one index refers to the same row in each.
     */
    ArrayList<String> itemKeys = new ArrayList<String>();

    MyWorldNewsFeedAdapter newsFeedAdapter;
    ScrollDetectableListView feedList;
    SwipeRefreshLayout swipeRefreshLayout;
    View offlineLayout;
    /**
     * Visible only while a page after offset 0 is loading; any feed reply, onRefresh or onError
     * hides it again.
     */
    View loadMoreFooter;
    ImageLoader imageLoader;
    ProgressDialog progressDialog;
    ClipboardManager clipboard;
    /**
     * Holds the copy action mode while it runs; the callback below sets and clears it.
     */
    ActionMode actionMode;

    /** The action mode of a copied row: it only ends itself. */
    ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Keeps the running mode; returning true lets it start.
            actionMode = mode;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu is left as created, so nothing changed and false is returned.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Any action item ends the mode, which then runs onDestroyActionMode and clears
            // actionMode.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
        }
    };

    /** The row whose detail, share or report screen was opened last. */
    int selectedPosition = -1;
    int currentPosition;
    /**
     * applyPostResult looks selectedUuid up in uuidList to find the row the post screen reported
     * on; if it is not found, nothing is applied.
     */
    String selectedPostShareId = "", selectedUuid = "", selectedItemShareId = "", selectedItemKey = "";

    /**
     * pageOffset is the index of the next page. clearFeed makes the next reply replace the rows.
     * skipRefresh absorbs one pull to refresh. resumeRefresh and shouldRefresh are cleared by the
     * listeners that open another screen, so that coming back does not reload the feed.
     */
    int pageOffset = 0;
    /**
     * loading blocks a second page request while one is pending, but loadFeed with refresh true
     * goes through anyway; it is cleared by the feed reply, onRefresh and onError.
     * showShareOptions sets sharePending to false whenever it opens the share screen.
     */
    boolean clearFeed = true, skipRefresh = false, resumeRefresh = true, shouldRefresh = true,
            sharePending = false, loading = false;

    /** Spam report dialog: the types from spamreportlookup and the chosen one. */
    List<TreeMap<String, String>> reportTypes = new ArrayList<TreeMap<String, String>>();
    ReportTypeAdapter reportTypeAdapter;
    /**
     * Points to the views of the report dialog shown last; the spam types reply hides this
     * progress bar only when it is set.
     */
    ProgressBar reportProgress;
    EditText reportNoteInput;
    /**
     * Reset to "" each time showReportDialog opens, so a type chosen in an earlier dialog is not
     * sent again.
     */
    String selectedReportId = "";

    /** Vimeo video id -> post id, for the thumbnails that arrive later. */
    private TreeMap<String, String> pendingThumbnails = new TreeMap<String, String>();

    /** Post type id -> label, from the post_type table. */
    private TreeMap<String, String> postTypes = new TreeMap<String, String>();

    /** The row acted on by the request in flight (delete, report, block, hide). */
    private int pendingPosition = -1;
    /**
     * Holds the post id (hide item), the user id (block) or the message id (hide message) of the
     * latest such request; the reply handlers compare rows against it.
     */
    private String pendingId = "";
    /**
     * true means unblock for BLOCK_REQUEST and hide for HIDE_MESSAGE_REQUEST; onDelete reads
     * whichever value the latest request stored.
     */
    private boolean pendingFlag;

    Toolbar toolbar;
    TextView filterLabel;
    ImageView notificationIcon, searchIcon, createPostIcon, createMessageIcon;
    RelativeLayout notificationBadge;
    TextView notificationBadgeText;

    /** The floating menu (fabMenu) with its seven items and the button that opens it (menuFab). */
    FloatingActionsMenu fabMenu;
    FloatingActionButton menuFab;
    FloatingActionButton aboutMeItem, relationItem, insightItem, settingsItem, myWorldItem, communityItem, eventItem;
    /**
     * Loaded once in setupMenu and kept for the menu listeners.
     */
    Animation menuOpenAnimation, menuCloseAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_world);
        context = this;
        activityContext = this;
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The dialog cannot be cancelled by the user; the spam report reply and onError dismiss
        // it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.msg_please_wait));
        progressDialog.setCancelable(false);

        setupToolbar();
        setupMenu();
        // The floating menu icon over every screen (its tap opens MenuActivity).
        startService(new Intent(this, FloatingIconService.class));

        offlineLayout = findViewById(R.id.ll_offline);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        feedList = (ScrollDetectableListView) findViewById(R.id.lv_news_feed);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated without a parent, added under the list and hidden until a later
        // page loads.
        loadMoreFooter = inflater.inflate(R.layout.load_more_progress_footer, null, false);
        // On older platform versions a footer must be added before setAdapter, and this order
        // keeps that.
        feedList.addFooterView(loadMoreFooter);
        loadMoreFooter.setVisibility(View.GONE);
        newsFeedAdapter = new MyWorldNewsFeedAdapter(this, context, R.id.lv_news_feed, newsFeedItems);
        feedList.setAdapter(newsFeedAdapter);
        // Both scroll listeners get the activity: FeedScrollListener through the normal scroll
        // callback and PageListenerAdapter through the list's own scroll detection.
        feedList.setOnScrollListener(new FeedScrollListener(this));
        feedList.setOnDetectScrollListener(new PageListenerAdapter(this));
        // Long press offers blocking the row's author, see BlockUserLongClickListener.
        feedList.setOnItemLongClickListener(new BlockUserLongClickListener());
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        // parseFeedItem reads postTypes for each row's type label, so the table is read before the
        // cached feed is parsed.
        loadPostTypes();
        updateFilterLabel();
        // The cached feed shows at once; the first page then replaces it.
        loadCachedFeed();
        try {
            // clearFeed starts out true, so the first reply replaces the cached rows and empties
            // the myworldpost table before storing the new page.
            loadFeed(pageOffset, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onResume runs right after onCreate; with resumeRefresh false it does not post a second
        // reload, and it then sets the flag back to true.
        resumeRefresh = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every return, since another screen may have changed the pending request
        // count.
        setNotificationBadge();
        // Coming back from a screen that did not clear resumeRefresh reloads the first page.
        if (resumeRefresh && shouldRefresh) {
            // Posting to a Handler runs the runnable after onResume has returned, on the main
            // thread.
            new Handler().post(new RefreshWorldRunnable(this));
        }
        // Both flags go back to true so the next return reloads unless a listener clears one of
        // them again before opening its screen.
        resumeRefresh = true;
        shouldRefresh = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused rather than recreated, so the new intent is stored for later
        // getIntent calls.
        setIntent(intent);
    }

    /*
    ** Toolbar: title, filter label, create post / message, notifications with badge, search */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.my_world_toolbar);
        // The toolbar becomes the action bar; its title is set on the tv_title view in it.
        setSupportActionBar(toolbar);
        filterLabel = (TextView) toolbar.findViewById(R.id.tv_filter);
        notificationIcon = (ImageView) toolbar.findViewById(R.id.iv_notificaiton);
        searchIcon = (ImageView) toolbar.findViewById(R.id.iv_search);
        createPostIcon = (ImageView) toolbar.findViewById(R.id.iv_create_post);
        createMessageIcon = (ImageView) toolbar.findViewById(R.id.iv_create_message);
        notificationBadge = (RelativeLayout) toolbar.findViewById(R.id.rl_notification_badge);
        notificationBadgeText = (TextView) toolbar.findViewById(R.id.tb_notification_badge);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.app_name));

        // Every toolbar listener gets the activity, so it can read and change the fields and call
        // methods here.
        filterLabel.setOnClickListener(new FilterOpenClickListener(this));
        notificationIcon.setOnClickListener(new OpenNotificationListener(this));
        searchIcon.setOnClickListener(new OpenSearchContactListener(this));
        createPostIcon.setOnClickListener(new CreatePostClickListener(this));
        createMessageIcon.setOnClickListener(new CreateMessageClickListener(this));
    }

    /** 1 to 9 pending requests show as the number, more as "9+", none hides the badge. */
    void setNotificationBadge() {
        // For example 0 hides the badge, 3 shows "3", and 10 or 57 show "9+".
        int pendingCount = new AppUtils(context).getPendingRequestCount();
        if (pendingCount != 0) {
            notificationBadge.setVisibility(View.VISIBLE);
            notificationBadgeText.setText(pendingCount >= 10 ? "9+" : String.valueOf(pendingCount));
        } else {
            // INVISIBLE keeps the badge's room in the toolbar layout, so the icons do not shift.
            notificationBadge.setVisibility(View.INVISIBLE);
        }
    }

    /*
    ** Floating menu: About me, Relations, Insight, Settings, My World, Communities, Events, History */
    private void setupMenu() {
        fabMenu = (FloatingActionsMenu) findViewById(R.id.fab_multiple_action);
        menuFab = (FloatingActionButton) findViewById(R.id.action_navigation);
        aboutMeItem = (FloatingActionButton) findViewById(R.id.action_about_me);
        relationItem = (FloatingActionButton) findViewById(R.id.action_relation);
        insightItem = (FloatingActionButton) findViewById(R.id.action_insight);
        settingsItem = (FloatingActionButton) findViewById(R.id.action_settings);
        myWorldItem = (FloatingActionButton) findViewById(R.id.action_my_world);
        communityItem = (FloatingActionButton) findViewById(R.id.action_community);
        eventItem = (FloatingActionButton) findViewById(R.id.action_event);
        menuOpenAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        menuCloseAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_close);

        // menuFab opens the menu; a tap on the open fabMenu itself closes it again.
        menuFab.setOnClickListener(new ToggleMenuListener(this));
        fabMenu.setOnClickListener(new FabMenuCloseClickListener(this));
        // FabMenuStateListener2 receives the expand and collapse events of fabMenu.
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FabMenuStateListener2(this));
        aboutMeItem.setOnClickListener(new AboutMeOpenClickListener(this));
        relationItem.setOnClickListener(new OpenVaultListener(this));
        insightItem.setOnClickListener(new OpenInsightListener(this));
        settingsItem.setOnClickListener(new OpenSettingsListener(this));
        myWorldItem.setOnClickListener(new HideMenuListener(this));
        communityItem.setOnClickListener(new OpenCommunitiesListener(this));
        eventItem.setOnClickListener(new OpenCommunitiesTypeTwoListener(this));
        // The history item is looked up only here and needs no field, as nothing else in this
        // class refers to it.
        findViewById(R.id.action_history).setOnClickListener(new OpenHistoryListener());
    }

    /** Opens the activity history (ShowHistoryActivity) and closes the menu, as the other items do. */
    private class OpenHistoryListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clearing resumeRefresh keeps the feed as it is when the history screen returns.
            resumeRefresh = false;
            startActivity(new Intent(context, ShowHistoryActivity.class));
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            // Collapsing and hiding fabMenu and showing menuFab again leaves the closed menu state
            // the other items also leave behind.
            fabMenu.collapse();
            fabMenu.setVisibility(View.GONE);
            menuFab.setVisibility(View.VISIBLE);
        }
    }

    /** The filter label is orange while a filter narrows the feed. */
    private void updateFilterLabel() {
        TreeMap<String, String> filter = readFilter();
        // For example, no saved row gives an empty map and grey; a row with is_reset "1" is grey
        // as well; any other saved row is orange.
        boolean filtered = !filter.isEmpty() && !"1".equals(filter.get("is_reset"));
        filterLabel.setTextColor(getResources().getColor(filtered ? R.color.envoyOrange : R.color.bg_grey));
    }

    /** The saved filter row of FilterActivity, or an empty map. */
    private TreeMap<String, String> readFilter() {
        TreeMap<String, String> filter = new TreeMap<String, String>();
        // The query text goes in the selection argument for the FilterUri provider; only the first
        // row is read, one map entry per column.
        Cursor cursor = getContentResolver().query(FilterUri.uri, null, "SELECT * FROM filter", null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String value = cursor.getString(i);
                    // Null columns become "", so flag and updateFilterLabel compare strings
                    // without null checks.
                    filter.put(cursor.getColumnName(i), value == null ? "" : value);
                }
            }
            cursor.close();
        }
        return filter;
    }

    /**
     * Fills postTypes from post_type, id to label; a repeated id keeps the label of the last row
     * read.
     */
    private void loadPostTypes() {
        Cursor cursor = getContentResolver().query(PostTypeUri.uri, null, "SELECT post_type_id, type FROM post_type", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                postTypes.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
    }

    /*
    ** Feed */

    /** Reloads the first page (after a screen came back). */
    void loadFeed() {
        // Resetting pageOffset and clearFeed makes the reply replace every row and the cached
        // table; with refresh false, nothing is sent while another request is still loading.
        pageOffset = 0;
        clearFeed = true;
        try {
            loadFeed(pageOffset, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Reloads the first page with the refresh spinner (after a post, message or share was made). */
    void reloadFeed() {
        // refresh true sends the request even while a page is loading, and the spinner stays on
        // until a reply or an error stops it.
        pageOffset = 0;
        clearFeed = true;
        swipeRefreshLayout.setRefreshing(true);
        try {
            loadFeed(pageOffset, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for 10 feed items from offset, narrowed by the saved filter:
     * /1/myworld?limit=10&index=N&posts=&messages=&networks=&communities=&events=&post_type_id=...
     * Offline, the cached feed is shown instead.
     */
    void loadFeed(int offset, boolean refresh) throws JSONException {
        // Offline, the spinner stops, the offline banner shows and the cached rows replace the
        // list; loading and clearFeed are not changed.
        if (!AppUtils.isNetworkAvailable(context)) {
            swipeRefreshLayout.setRefreshing(false);
            offlineLayout.setVisibility(View.VISIBLE);
            loadCachedFeed();
            return;
        }
        offlineLayout.setVisibility(View.GONE);
        // A scroll-triggered page request is dropped while another is pending, which keeps pages
        // from being asked for twice.
        if (loading && !refresh) {
            return;
        }
        loading = true;
        // Only later pages show the footer; the first page uses the pull spinner or no indicator.
        if (offset != 0) {
            loadMoreFooter.setVisibility(View.VISIBLE);
        }
        TreeMap<String, String> filter = readFilter();
        StringBuilder url = new StringBuilder(apiUrls.myWorldUrl());
        // For example offset 20 with no saved filter gives
        // ?limit=10&index=20&posts=true&messages=true&networks=true&communities=true&events=true.
        url.append("?limit=10&index=").append(offset);
        url.append("&posts=").append(flag(filter, "posts"));
        url.append("&messages=").append(flag(filter, "messages"));
        // The URL parameters networks, communities and events read the filter columns network,
        // community and event.
        url.append("&networks=").append(flag(filter, "network"));
        url.append("&communities=").append(flag(filter, "community"));
        url.append("&events=").append(flag(filter, "event"));
        // Optional keys are appended only when their value is non-empty, URI encoded; a search of
        // "a b" becomes &search=a%20b.
        for (String key : new String[]{"post_type_id", "network_id", "community_id", "event_id", "search", "user_id"}) {
            if (filter.get(key) != null && !filter.get(key).equals("")) {
                url.append("&").append(key).append("=").append(Uri.encode(filter.get(key)));
            }
        }
        // The reply is tagged FEED_REQUEST and is handled in onSuccessWithCode, which clears
        // loading.
        ApiRequests.getJson(this, url.toString(), FEED_REQUEST);
    }

    /** A filter switch as the feed URL wants it; without a saved filter everything is on. */
    private static String flag(TreeMap<String, String> filter, String key) {
        // For example an empty map gives "true"; a saved row with posts "0" or "" gives "false",
        // and "1" gives "true".
        return filter.isEmpty() || "1".equals(filter.get(key)) ? "true" : "false";
    }

    /** Shows the feed kept in myworldpost, newest first. */
    void loadCachedFeed() {
        // Cached rows that fail to parse are skipped; the other rows are still shown.
        ArrayList<NewsFeedItem> cached = new ArrayList<NewsFeedItem>();
        Cursor cursor = getContentResolver().query(MyWorldPostUri.uri, null, "SELECT post, unique_id FROM myworldpost", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                try {
                    cached.add(parseFeedItem(new JSONObject(cursor.getString(0))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        // The rows are sorted by ReverseCompareComparator, then the three lists are rebuilt from
        // the sorted order so indexes stay matched.
        Collections.sort(cached, new ReverseCompareComparator(this));
        newsFeedItems.clear();
        uuidList.clear();
        itemKeys.clear();
        for (NewsFeedItem item : cached) {
            newsFeedItems.add(item);
            // The key is rebuilt from the parsed row the same way parseFeed stored it, so later
            // deletes find the cached copy.
            uuidList.add(uniqueId(item.getPostId(), item.getPostShareId()));
            itemKeys.add(item.getPostId());
        }
        newsFeedAdapter.notifyDataSetChanged();
    }

    private static String uniqueId(String postId, String shareId) {
        // For example ("42", "") and ("42", null) give "42", and ("42", "7") gives "42_7".
        return shareId == null || shareId.equals("") ? postId : postId + "_" + shareId;
    }

    /** Adds a page of feed items (replacing the rows when clearFeed is set) and caches them. */
    private void parseFeed(JSONObject response) throws JSONException {
        // getJSONArray throws when result is missing, and the exception passes up to the reply
        // handler.
        JSONArray result = response.getJSONArray("result");
        if (clearFeed) {
            newsFeedItems.clear();
            uuidList.clear();
            itemKeys.clear();
            // Every cached row is deleted together with the rows, so the table holds only what the
            // list will show.
            getContentResolver().delete(MyWorldPostUri.uri, null, null);
            // Later pages of the same load are appended, until loadFeed or reloadFeed sets
            // clearFeed again.
            clearFeed = false;
        }
        // An empty next page steps the offset back, so the next scroll asks for it again.
        if (result.length() == 0 && pageOffset >= 10) {
            // For example an empty reply at offset 20 sets pageOffset to 10.
            pageOffset -= 10;
        }
        for (int i = 0; i < result.length(); i++) {
            JSONObject post = result.getJSONObject(i);
            NewsFeedItem item = parseFeedItem(post);
            String uuid = uniqueId(item.getPostId(), item.getPostShareId());
            // A post already listed, such as one that moved into the next page, is skipped and not
            // cached twice.
            if (uuidList.contains(uuid)) {
                continue;
            }
            newsFeedItems.add(item);
            uuidList.add(uuid);
            itemKeys.add(item.getPostId());
            // The raw JSON is stored, so loadCachedFeed rebuilds the row with the same
            // parseFeedItem.
            ContentValues values = new ContentValues();
            values.put("post", post.toString());
            values.put("unique_id", uuid);
            getContentResolver().insert(MyWorldPostUri.uri, values);
        }
        newsFeedAdapter.notifyDataSetChanged();
    }

    /**
     * One feed item as a row. Each field is named for the JSON key it is filled from (post_id
     * postId, like_count likeCount, is_like liked, ...). Beyond that: author_user_id also goes to
     * messageAuthorUserId, the author's name to authorName and messageAuthorName, author_image
     * also to messageAuthorImage and post_url also to shareUrl (the copies are what the message and
     * share listeners read); post_body gives postBodyLength, postImages and firstImageUrl (its
     * img tags) and hasVideo/videoThumbnailUrl (its video); post_type_id's label is postTypeName;
     * type 3 sets message and type 2 communityPost; network_id[0] is networkId; share_flag sets
     * sharable, report_spam_flag reported, shared_flag (with a share id) sharedPost and shared;
     * link_preview sets hasLinkPreview and linkImageUrl/linkDescription/linkTitle/linkUrl; action_by
     * gives actionByName, actionByImage and actionById, share_first/last_name shareUserName;
     * message_user_id gives messageMemberCount (members + 1) and messageMemberNames; ishide hidden.
     */
    NewsFeedItem parseFeedItem(JSONObject post) throws JSONException {
        NewsFeedItem item = new NewsFeedItem();
        // An item without a type is read as "1", which is neither a message ("3") nor a community
        // post ("2").
        String type = post.optString("type", "1");
        item.setType(type);
        item.setPostId(post.optString("post_id"));
        String shareId = post.optString("post_share_id", "");
        // A share id of "0" or "null" is stored as "", so uniqueId and shareIdAt treat the row as
        // an original post.
        item.setPostShareId(shareId.equals("0") || shareId.equals("null") ? "" : shareId);
        item.setAuthorUserId(post.optString("author_user_id"));
        item.setMessageAuthorUserId(post.optString("author_user_id"));
        String authorName = name(post, "author_first_name", "author_last_name");
        item.setAuthorName(authorName);
        item.setMessageAuthorName(authorName);
        item.setAuthorTitle(post.optString("author_title"));
        item.setAuthorImage(post.optString("author_image"));
        item.setMessageAuthorImage(post.optString("author_image"));
        item.setPostCaption(post.optString("post_caption"));
        item.setPostedDatetime(post.optString("posted_datetime"));
        item.setPostTypeId(post.optString("post_type_id"));
        // Unknown or missing type ids give a null label.
        item.setPostTypeName(postTypes.get(post.optString("post_type_id")));
        item.setShareUrl(post.optString("post_url", ""));
        item.setPostUrl(post.optString("post_url", ""));

        String body = post.optString("post_body", "");
        item.setPostBody(body);
        item.setPostBodyLength(body.length());
        ArrayList<String> images = new ArrayList<String>();
        // The body is parsed as HTML, and every img src is collected in document order.
        Document doc = Jsoup.parse(body);
        Elements img = doc.select("img");
        for (Element element : img) {
            images.add(element.attr("src"));
        }
        item.setPostImages(images);
        // Elements.hasAttr is true when any img has src, and Elements.attr returns the src of the
        // first img that has one.
        if (img.hasAttr("src")) {
            item.setFirstImageUrl(img.attr("src"));
        }
        Elements videos = doc.select("iframe");
        // The same rule picks the first iframe carrying ta-insert-video as the post's video.
        if (videos.hasAttr("ta-insert-video")) {
            String videoUrl = videos.attr("ta-insert-video");
            item.setHasVideo(true);
            // A YouTube thumbnail URL is set at once; for Vimeo the video id is mapped to the post
            // id and a VIMEO_REQUEST is sent, whose reply sets the thumbnail. This also runs for
            // cached rows, so each Vimeo row sends a request every time it is parsed.
            if (EnvoyUtils.isYoutubeUrl(videoUrl)) {
                item.setVideoThumbnailUrl(EnvoyUtils.getYoutubeThumbnailUrl(context, videoUrl));
            } else if (videoUrl.contains("vimeo")) {
                String videoId = EnvoyUtils.getFileNameFromUrl(videoUrl);
                pendingThumbnails.put(videoId, item.getPostId());
                ApiRequests.getJsonArray(context, EnvoyUtils.getVimeoApiUrl(videoId), VIMEO_REQUEST);
            }
        }
        JSONObject link = post.optJSONObject("link_preview");
        // A preview counts only when it has a link URL or a title; otherwise hasLinkPreview stays
        // unset.
        if (link != null && (!link.optString("link_url").equals("") || !link.optString("title").equals(""))) {
            item.setHasLinkPreview(true);
            item.setLinkImageUrl(link.optString("image_url"));
            item.setLinkDescription(link.optString("description"));
            item.setLinkTitle(link.optString("title"));
            item.setLinkUrl(link.optString("link_url"));
        }

        // count turns a missing, "" or "null" value into "0".
        item.setLikeCount(count(post, "like_count"));
        // Only the exact text "true" sets liked; a JSON boolean true also reads as "true" through
        // optString.
        item.setLiked(post.optString("is_like").equals("true"));
        item.setSympathyCount(count(post, "sympathy_count"));
        item.setSympathized(post.optString("is_sympathy").equals("true"));
        item.setViewCount(count(post, "view_count"));
        item.setCommentCount(count(post, "comment_count"));
        item.setMessage(type.equals("3"));
        item.setCommunityPost(type.equals("2"));
        item.setCommunityId(post.optString("community_id"));
        item.setCommunityName(post.optString("community_name"));
        item.setCommunityImageUrl(post.optString("community_image_url"));
        item.setCommunityMemberCount(count(post, "member_count"));
        item.setCommunityTypeId(post.optString("community_type_id"));
        JSONArray networks = post.optJSONArray("network_id");
        // Only the first network id is kept, "" when the array is missing or empty.
        item.setNetworkId(networks != null && networks.length() > 0 ? networks.optString(0) : "");
        item.setSharable(post.optString("share_flag").equals("1"));
        // The row is reported unless the flag is "0" or missing.
        item.setReported(!post.optString("report_spam_flag", "0").equals("0"));

        // The text "null" becomes "".
        item.setAction(post.optString("action", "").equals("null") ? "" : post.optString("action", ""));
        item.setActionByName(name(post, "action_by_first_name", "action_by_last_name"));
        item.setActionByImage(post.optString("action_by_image_url"));
        item.setActionById(post.optString("action_by_id"));

        // A row counts as shared only when shared_flag is "1" and the share id is non-empty after
        // the normalising above.
        boolean shared = post.optString("shared_flag").equals("1") && !item.getPostShareId().equals("");
        item.setSharedPost(shared);
        item.setShared(shared);
        item.setShareUserId(post.optString("share_user_id", ""));
        item.setShareUserName(name(post, "share_first_name", "share_last_name"));
        item.setShareDate(post.optString("share_date", ""));
        item.setPostNote(post.optString("post_note", "").equals("null") ? "" : post.optString("post_note", ""));
        item.setShareCount(count(post, "share_count"));
        item.setShareCommunityName(post.optString("share_community_name", ""));
        item.setShareCommunityId(post.optString("share_community_id", ""));
        item.setShareNetworkId(post.optString("share_network_id", ""));

        // Messages: type, members and the last reply
        item.setMessageType(post.optString("message_type", "1"));
        JSONArray members = post.optJSONArray("message_user_id");
        int memberCount = members == null ? 0 : members.length();
        // For example two entries in message_user_id give "3"; a missing array gives "1".
        item.setMessageMemberCount(String.valueOf(memberCount + 1));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < memberCount; i++) {
            JSONObject member = members.getJSONObject(i);
            // The current user is left out of the member names.
            if (member.optString("user_id").equals(EnvoyUtils.getUserId(context))) {
                continue;
            }
            if (names.length() > 0) {
                names.append(", ");
            }
            // A member's name key is used when present, otherwise its first and last name.
            names.append(member.has("name") ? member.optString("name") : name(member, "first_name", "last_name"));
        }
        // When no other member name is found, the author's name is shown instead.
        item.setMessageMemberNames(names.length() > 0 ? names.toString() : authorName);
        // Falls back to content_type_id, then to "1".
        item.setLastContentTypeId(post.optString("last_content_type_id", post.optString("content_type_id", "1")));
        item.setLastComment(post.optString("last_comment", ""));
        item.setHidden(post.optString(AppConstants.isHideKey, "0"));
        return item;
    }

    /**
     * For example ("Ann", "Lee") gives "Ann Lee"; ("", "Lee") gives "Lee"; ("Ann", "null") gives
     * "Ann"; ("null", "null") gives "".
     */
    private static String name(JSONObject o, String first, String last) {
        String firstName = o.optString(first, "");
        String lastName = o.optString(last, "");
        if (firstName.equals("") || firstName.equals("null")) {
            return lastName.equals("null") ? "" : lastName;
        }
        return (firstName + " " + (lastName.equals("null") ? "" : lastName)).trim();
    }

    /**
     * For example a missing key, "" or "null" all give "0"; "5" stays "5".
     */
    private static String count(JSONObject o, String key) {
        String value = o.optString(key, "0");
        return value.equals("") || value.equals("null") ? "0" : value;
    }

    /** The row view of a feed position, or the list itself when that row is off screen. */
    View getFeedItemView(int position) {
        // The child index is the position minus the first visible position; when the row is off
        // screen getChildAt returns null and the adapter builds a new view for that position.
        View view = feedList.getChildAt(position - feedList.getFirstVisiblePosition());
        return view == null ? newsFeedAdapter.getView(position, null, feedList) : view;
    }

    View getItemView(int position) {
        return getFeedItemView(position);
    }

    void showOfflineMessage() {
        AppUtils.showShortToast(context, getResources().getString(R.string.no_internet));
    }

    /** The share id a post is addressed with, "" for an original post. */
    private String shareIdAt(int position) {
        // For example position -1, a position past the end or an original post gives "", so the
        // request goes to the post's own URL.
        if (position < 0 || position >= newsFeedItems.size() || !newsFeedItems.get(position).isSharedPost()) {
            return "";
        }
        return newsFeedItems.get(position).getPostShareId();
    }

    /*
    ** Likes and sympathies: POST /1/posts/{id}/likes[/{shareId}] {like} */
    void sendLike(boolean like, String postId, int position) throws JSONException {
        JSONObject request = new JSONObject();
        // The chosen URL variant follows the share id: a shared row addresses its share, an
        // original row the post itself.
        request.put("like", like);
        String shareId = shareIdAt(position);
        ApiRequests.postJson(this, apiUrls.postLikesUrl(postId, shareId, !shareId.equals("")), request, LIKE_REQUEST);
    }

    void sendSympathy(boolean sympathy, String postId, int position) throws JSONException {
        JSONObject request = new JSONObject();
        // Built like sendLike but with the sympathy key and the sympathy URL.
        request.put("sympathy", sympathy);
        String shareId = shareIdAt(position);
        ApiRequests.postJson(this, apiUrls.postSympathyUrl(postId, shareId, !shareId.equals("")), request, SYMPATHY_REQUEST);
    }

    /*
    ** Share, delete, report */

    /**
     * With sharable set: a choice between sharing in the app (ShareActivity) and through another
     * app. Otherwise (own post): the confirmation to remove it from the feed; a post shared by the
     * user is "hidden" (its share removed), an own post deleted.
     */
    void showShareOptions(String postId, String postBody, String postUrl, boolean sharable, int position) {
        // Stored before either branch, so the share screen and the confirmation both refer to this
        // row.
        selectedPosition = position;
        if (sharable) {
            NewsFeedItem item = newsFeedItems.get(position);
            sharePending = false;
            Intent shareIntent = new Intent(context, ShareActivity.class);
            shareIntent.putExtra("author_user_id", item.getAuthorUserId());
            shareIntent.putExtra("post_caption", item.getPostCaption());
            shareIntent.putExtra("post_body", postBody);
            shareIntent.putExtra("post_type_id", item.getPostTypeId());
            shareIntent.putExtra("type", item.getType());
            shareIntent.putExtra("post_id", postId);
            shareIntent.putExtra("post_url", postUrl);
            // Community posts also carry their community id and network id to the share screen.
            if (item.isCommunityPost()) {
                shareIntent.putExtra("community_id", item.getCommunityId());
                shareIntent.putExtra("community_network_id", item.getNetworkId());
            }
            // Request code 555 comes back to onActivityResult, which reloads the feed on
            // RESULT_OK.
            startActivityForResult(shareIntent, 555);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            // Passes block false, so the dialog text and the OK action refer to the post, not its
            // author.
            showConfirmDialog(false, postId, position);
        }
    }

    /**
     * The confirmation for hiding a feed item (block false: id is the post) or blocking its author
     * (block true: id is the user).
     */
    void showConfirmDialog(boolean block, String id, int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_delete_popup);
        TextView title = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView description = (TextView) dialog.findViewById(R.id.tv_description);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        Button okButton = (Button) dialog.findViewById(R.id.btn_positive);
        if (block) {
            title.setText(getString(R.string.title_dialog_block));
            description.setText(getString(R.string.tv_conform_block));
        } else {
            title.setText(getString(R.string.title_dialog_delete));
            // A row with a share id gets the hide text, an original post the delete text.
            description.setText(getString(shareIdAt(position).equals("") ? R.string.tv_conform_delete : R.string.tv_conform_hide));
        }
        cancelButton.setText(getString(R.string.btn_dialog_cancel));
        okButton.setText(getString(R.string.btn_dialog_ok));
        dialog.show();
        cancelButton.setOnClickListener(new DialogDismissClickListener3(this, dialog));
        // BlockUserClickListener gets block, id, position and the dialog, so the OK button can act
        // on the chosen branch and close the dialog.
        okButton.setOnClickListener(new BlockUserClickListener(this, block, id, position, dialog));
    }

    /** Long press on another user's row offers to block that user. */
    private class BlockUserLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions at or past the row count (the load-more footer) are ignored.
            if (position >= newsFeedItems.size()) {
                return false;
            }
            NewsFeedItem item = newsFeedItems.get(position);
            // For a shared row the person who shared it is the one offered for blocking.
            String author = item.isSharedPost() ? item.getShareUserId() : item.getAuthorUserId();
            // The current user's own rows and user id "1" are not offered; returning false lets
            // the press go on as a normal touch.
            if (author.equals(EnvoyUtils.getUserId(context)) || author.equals("1")) {
                return false;
            }
            showConfirmDialog(true, author, position);
            // true consumes the long press, so no click follows it.
            return true;
        }
    }

    /** Removes a post (or the user's share of it) from the feed: DEL /1/posts/{id}[/{shareId}]. */
    void hideFeedItem(String postId, int position) {
        if (!AppUtils.isNetworkAvailable(context)) {
            showOfflineMessage();
            return;
        }
        // onCancel reads both values to drop the row only if it still holds this post.
        pendingPosition = position;
        pendingId = postId;
        String shareId = shareIdAt(position);
        ApiRequests.deleteString(this, apiUrls.postUrl(postId, shareId, !shareId.equals("")), HIDE_ITEM_REQUEST);
    }

    /**
     * Blocks (unblock false) or unblocks a user: PUT /1/connections/{userId} {action, connect_to_user_id}.
     * Once blocked, the user's rows leave the feed.
     */
    void setUserBlocked(String userId, boolean unblock) throws JSONException {
        if (!AppUtils.isNetworkAvailable(context)) {
            showOfflineMessage();
            return;
        }
        JSONObject request = new JSONObject();
        request.put("action", unblock ? "unblock" : "block");
        request.put("connect_to_user_id", userId);
        // onDelete reads pendingFlag: rows are removed only after a block, not after an unblock.
        pendingId = userId;
        pendingFlag = unblock;
        ApiRequests.putJson(this, apiUrls.connectionUrl(userId), request, BLOCK_REQUEST);
    }

    /** The menu of a message row: Hide, or Unhide when it is hidden. */
    static void showPostMenu(MyWorldActivity activity, String messageId, boolean hidden, View anchor) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        popup.getMenu().add(activity.getResources().getString(hidden ? R.string.msg_unhide_message : R.string.msg_hide_message));
        // The listener gets the opposite of hidden: a hidden message offers Unhide, a shown one
        // Hide.
        popup.setOnMenuItemClickListener(new HideMessageMenuListener(activity, messageId, !hidden));
        popup.show();
    }

    /** PUT /1/message/{id} {ishide}: hides or shows a message thread again. */
    static void hideOrUnhideMessage(MyWorldActivity activity, String messageId, boolean hide) throws JSONException {
        if (!AppUtils.isNetworkAvailable(activity.context)) {
            activity.showOfflineMessage();
            return;
        }
        JSONObject request = new JSONObject();
        request.put(AppConstants.isHideKey, hide);
        activity.pendingId = messageId;
        // onDelete marks the matching message rows "1" or "0" from this value and picks the toast
        // text.
        activity.pendingFlag = hide;
        ApiRequests.putJson(activity, activity.apiUrls.messageUrl() + "/" + messageId, request, HIDE_MESSAGE_REQUEST);
    }

    /** The report dialog for another user's post; the types come from spamreportlookup. */
    void showReportDialog(String postId, int position) {
        selectedPosition = position;
        selectedReportId = "";
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_report_spam_dialog);
        ListView reportList = (ListView) dialog.findViewById(R.id.lv_report_types);
        reportProgress = (ProgressBar) dialog.findViewById(R.id.pb_progress);
        reportNoteInput = (EditText) dialog.findViewById(R.id.et_spam_notes);
        Button reportButton = (Button) dialog.findViewById(R.id.btn_report);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        // The list is cleared and a new adapter made for each dialog; the types fill in when
        // SPAM_TYPES_REQUEST returns.
        reportTypes.clear();
        reportTypeAdapter = new ReportTypeAdapter(this, context, R.layout.list_item_spam, reportTypes);
        reportList.setAdapter(reportTypeAdapter);
        reportList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        reportList.setOnItemClickListener(new SpamReportItemClickListener(this));
        // Shown until the types arrive, when onSuccessWithCode hides it.
        reportProgress.setVisibility(View.VISIBLE);
        ApiRequests.getJson(this, apiUrls.spamReportLookupUrl(), SPAM_TYPES_REQUEST);
        dialog.show();
        reportButton.setOnClickListener(new SubmitReportClickListener(this, dialog, postId, position));
        cancelButton.setOnClickListener(new ReportDialogDismissClickListener(this, dialog));
    }

    /** POST /1/posts/{id}/spams[/{shareId}] {spam_report_id, note}. */
    void submitReport(String postId, String reportId, String note, int position) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("spam_report_id", reportId);
        request.put("note", note);
        // Only the position is stored; onUpdate shows a toast for the reply and does not read it.
        pendingPosition = position;
        String shareId = shareIdAt(position);
        ApiRequests.postJson(this, apiUrls.postSpamsUrl(postId, shareId, !shareId.equals("")), request, SPAM_REPORT_REQUEST);
        // The row is marked reported as soon as the request is sent, before any reply.
        newsFeedItems.get(position).setReported(true);
    }

    /** Drops a row and its cached copy. */
    private void removeItem(int position) {
        // Out-of-range positions do nothing, so callers may pass stale indexes.
        if (position < 0 || position >= newsFeedItems.size()) {
            return;
        }
        // The cached copy is deleted by its key before the lists change, while the index still
        // points at the right uuid.
        getContentResolver().delete(MyWorldPostUri.uri, "unique_id = ?", new String[]{uuidList.get(position)});
        newsFeedItems.remove(position);
        uuidList.remove(position);
        itemKeys.remove(position);
        newsFeedAdapter.notifyDataSetChanged();
    }

    /*
    ** Replies */

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) throws JSONException {
        switch (requestCode) {
            case FEED_REQUEST:
                // Every feed reply clears loading and all indicators before the rows are parsed.
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                loadMoreFooter.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.GONE);
                parseFeed(response);
                break;
            case SPAM_TYPES_REQUEST:
                // readReportTypes fills reportTypes in place, which is the list the dialog's
                // adapter shows.
                CommunityPostActivity.readReportTypes(response, reportTypes);
                if (reportProgress != null) {
                    reportProgress.setVisibility(View.GONE);
                }
                reportTypeAdapter.notifyDataSetChanged();
                break;
            case VIMEO_REQUEST:
                // The reply's id maps back to the post id; every row with that post id, originals
                // and shares alike, gets the large thumbnail.
                String postId = pendingThumbnails.get(response.optString("id"));
                for (NewsFeedItem item : newsFeedItems) {
                    if (item.getPostId().equals(postId)) {
                        item.setVideoThumbnailUrl(response.optString("thumbnail_large"));
                    }
                }
                newsFeedAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onUpdate(JSONObject response, int requestCode) throws JSONException {
        if (requestCode == SPAM_REPORT_REQUEST) {
            // The progress dialog is dismissed only if it is showing, then the toast confirms the
            // report.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppUtils.showShortToast(context, getResources().getString(R.string.msg_spam));
        }
    }

    @Override
    public void onDelete(JSONObject response, int requestCode) throws JSONException {
        switch (requestCode) {
            case BLOCK_REQUEST:
                if (!pendingFlag) {
                    // The loop runs backwards because removeItem shifts later rows down; rows
                    // written or shared by the blocked user are removed.
                    for (int i = newsFeedItems.size() - 1; i >= 0; i--) {
                        NewsFeedItem item = newsFeedItems.get(i);
                        if (item.getAuthorUserId().equals(pendingId) || (item.isSharedPost() && item.getShareUserId().equals(pendingId))) {
                            removeItem(i);
                        }
                    }
                }
                break;
            case HIDE_MESSAGE_REQUEST:
                // Only message rows whose post id equals the message id change their hidden state.
                for (int i = 0; i < newsFeedItems.size(); i++) {
                    if (newsFeedItems.get(i).isMessage() && newsFeedItems.get(i).getPostId().equals(pendingId)) {
                        newsFeedItems.get(i).setHidden(pendingFlag ? "1" : "0");
                    }
                }
                AppUtils.showShortToast(context, getResources().getString(pendingFlag ? R.string.msg_message_hidden : R.string.msg_message_unhidden));
                newsFeedAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {
        if (requestCode == HIDE_ITEM_REQUEST) {
            // The row at pendingPosition is removed only if it still has the requested post id, so
            // a reload or removal in between does not drop the wrong row.
            if (pendingPosition < newsFeedItems.size() && newsFeedItems.get(pendingPosition).getPostId().equals(pendingId)) {
                removeItem(pendingPosition);
            }
        }
    }

    @Override
    public void onFailure(JSONObject error, String errorCode, int requestCode) {
    }

    @Override
    public void onRefresh() {
        // Stops every indicator and clears loading without changing the rows.
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        loadMoreFooter.setVisibility(View.GONE);
    }

    @Override
    public void onError(String errorMessage) {
        // Any error frees the loading guard, so the next scroll or pull can ask again.
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        loadMoreFooter.setVisibility(View.GONE);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A null message shows no toast.
        if (errorMessage != null) {
            AppUtils.showShortToast(context, errorMessage);
        }
    }

    /*
    ** Results of the screens opened from the hub */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The filter result is handled whatever the result code, so the label and feed always
            // follow the saved filter.
            case 306:
                // Back from the filter: the feed follows the saved filter.
                updateFilterLabel();
                // skipRefresh is cleared so the next pull to refresh is not absorbed.
                skipRefresh = false;
                reloadFeed();
                break;
            case 555:
                // A post, message or share was made.
                if (resultCode == RESULT_OK) {
                    // Posting to a Handler runs FeedReloadRunnable after onActivityResult has
                    // returned.
                    new Handler().post(new FeedReloadRunnable(this));
                }
                break;
            // Request code 307 is the post screen; its changes are taken over only with RESULT_OK
            // and data.
            case 307:
                if (resultCode == RESULT_OK && data != null) {
                    applyPostResult(data);
                }
                break;
        }
    }

    /** Takes over what the post screen changed (likes, sympathies, comments, report, deletion). */
    private void applyPostResult(Intent data) {
        // The row is found by its key rather than selectedPosition, so it still matches if rows
        // moved while the post screen was open.
        int position = uuidList.indexOf(selectedUuid);
        if (position < 0) {
            return;
        }
        // A "deletes" value of "true" removes the row and its cached copy, and nothing else is
        // applied.
        if ("true".equals(data.getStringExtra("deletes"))) {
            removeItem(position);
            return;
        }
        NewsFeedItem item = newsFeedItems.get(position);
        // Only extras that are present are applied; empty count values keep the row's counts.
        if (data.hasExtra("is_like")) {
            item.setLiked("true".equals(data.getStringExtra("is_like")));
        }
        if (data.getStringExtra("like_count") != null && !data.getStringExtra("like_count").equals("")) {
            item.setLikeCount(data.getStringExtra("like_count"));
        }
        if (data.hasExtra("is_sympathy")) {
            item.setSympathized("true".equals(data.getStringExtra("is_sympathy")));
        }
        if (data.getStringExtra("sympathy_count") != null && !data.getStringExtra("sympathy_count").equals("")) {
            item.setSympathyCount(data.getStringExtra("sympathy_count"));
        }
        if (data.getStringExtra("comment_count") != null && !data.getStringExtra("comment_count").equals("")) {
            item.setCommentCount(data.getStringExtra("comment_count"));
        }
        if (data.hasExtra("report_spam_flag")) {
            item.setReported(!"0".equals(data.getStringExtra("report_spam_flag")));
        }
        newsFeedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open floating menu; only a second press leaves the activity.
        if (fabMenu.isExpanded()) {
            fabMenu.collapse();
            return;
        }
        super.onBackPressed();
    }
}
