/*
 * Shows the user's stored contacts and connections as one scrollable list that can be switched
 * between six filtered views, searched and acted on. Each onResume starts VaultLoadTask.
 * loadConnections must run before loadContacts, because loadContacts looks up connectionContactIds
 * to merge connection details into contacts and then sorts the rows into category lists.
 * refreshVaultList then updates the header counters and installs an adapter chosen by the filter
 * label's text. That label text is the shared state for the current view: the filter dialog and
 * header taps set it, and refreshVaultList reads it back. API replies arrive through callback
 * methods keyed by request code, and a header bar slides with the list's scroll.
 */
package com.mireno.world;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.mireno.world.model.ContactInfo;
import com.mireno.world.model.LinkInfo;
import com.mireno.world.provider.ConnectionUri;
import com.mireno.world.provider.ContactNetworkUri;
import com.mireno.world.provider.ContactUri;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own listener for list loading, API replies, selection changes, invite replies,
 * refresh requests and list scrolling. The helper objects created below receive this activity and
 * call back into it.
 */
public class VaultActivity extends AppCompatActivity implements
        LoadingCallbacks, ApiCallback, Refreshable, SelectionCallback, InviteResponseCallback,
        ObservableScrollViewCallbacks {

    /**
     * Set to this activity in onCreate; nothing else in this class assigns it.
     */
    private LoadingCallbacks callbackListener;
    private Toolbar relationshipToolbar;
    private ImageView notificationIcon, searchIcon, overflowIcon;
    private TextView noDataText, titleText, connectionCountText, contactCountText, potentialDuplicatesCountText,
            filterLabel, notificationBadgeText;
    /**
     * Sync banner. It is shown in onResume until the contact_saved flag is set, and it slides
     * together with the header while scrolling.
     */
    LinearLayout downloadingLayout;
    VaultContactsAdapter vaultAdapter;
    RelativeLayout notificationBadgeLayout;
    SharedPreferences preferences;
    ProgressDialog progressDialog;
    Context context;

    RelativeLayout searchBarContainer;
    RelativeLayout filterWithSearchContainer;

    /**
     * User id of the contact whose network popup opened last. showNetworkPopup writes it and
     * onDelete stores it with each network id row; it stays empty until a popup has been shown.
     */
    private String userId = "";

    private ArrayList pendingItems;

    /**
     * The three network id lists are replaced, not copied, by onSelectionChanged and read by
     * onDelete. Ids in added but not in existing are inserted, and ids in removed are deleted.
     */
    private ArrayList existingNetworkIds;

    private ArrayList addedNetworkIds;

    private ArrayList removedNetworkIds;

    /**
     * LinkInfo rows from the connection table, kept parallel to connectionContactIds. Both get one
     * entry per row in the same loop, so an index found in one is valid in the other.
     */
    List connectionRecords;

    /**
     * Every contact row, merged with connection details, backing the All view. The lists that
     * follow are subsets built in the same pass of loadContacts.
     */
    List contactRecords;
    List nonConnectedContacts;

    List connectionContacts;
    List cleanContacts;

    /**
     * Non-connection contacts whose duplicate flag is "1"; their count feeds the potential
     * duplicates header counter.
     */
    List potentialDuplicates;
    List potentialConnections;

    ArrayList connectionContactIds;

    EditText searchInput;
    RelativeLayout searchContainer;

    private TextView allTextView;
    private TextView contactsTextView;
    private TextView connectionsTextView;
    private TextView cleanContactsTextView;
    private TextView potentialConnectionsTextView;
    private TextView potentialDuplicatesTextView;
    boolean isFiltered = false;

    /**
     * Preference key passed to AppUtils.showCoachMark for this screen's coach mark.
     */
    private String coachMarkKey = "relation_preference";

    private DraggableTouchListener fabTouchListener;

    FloatingActionButton aboutMeFab;
    FloatingActionButton relationFab;
    FloatingActionButton insightFab;
    FloatingActionButton settingsFab;
    FloatingActionButton myWorldFab;
    FloatingActionButton communityFab;
    FloatingActionButton eventFab;
    FloatingActionButton navigationFab;
    FloatingActionsMenu multipleActionsMenu;

    Animation fabOpenAnimation;
    Animation fabCloseAnimation;

    /**
     * Request codes routed through the callbacks: 3 reaches onResponse, 14 reaches onDelete and
     * 455 reaches onCancel. Each handler ignores every other code.
     */
    private static final int REQUEST_SEND_CONNECTION_REQUEST = 3;
    private static final int REQUEST_ACCEPT_CONNECTION_INVITE_INTERNAL = 14;
    private static final int CLEAR_ALL_CONTACT = 455;

    /**
     * The stored request (invited) count of the contact whose connect button was tapped last;
     * ConnectClickListener sets it before its dialog opens.
     */
    int requestCount = 0;

    /**
     * Holds the first completely visible adapter position captured in refreshVaultList; restoring
     * scrolls to the position one before it.
     */
    private int lastVisiblePosition = 0;

    /**
     * Only used to find the first visible row's view, whose top becomes firstVisibleTop.
     */
    private int firstVisiblePosition = 0;

    /**
     * contact_id of the row that onResponse updates after a connection request.
     */
    String selectedContactId;
    /**
     * Search result list that onResponse indexes with selectedPosition - 1. refreshVaultList hands
     * it to the adapter when search text is present and the list is scrolled.
     */
    List<ContactInfo> searchResults;
    int selectedPosition = 0;
    int pendingIndex;
    Dialog filterDialog;

    LinearLayout stickyLayout;
    private LinearLayout headerLayout;
    LinearLayout headerInnerLayout;
    LinearLayout searchInnerLayout;
    private View headerView;
    ObservableRecyclerView recyclerView;
    /**
     * Scroll position at the start of the current drag, so the header moves by the distance
     * dragged rather than by the absolute scroll. It is reset to 0 when the finger lifts.
     */
    private int scrollOffset;
    FastScroller fastScroller;

    LinearLayoutManager layoutManager;

    int scrollTarget;

    /**
     * Pixel top of the first visible row, used as the offset when the scroll position is restored
     * after a rebuild.
     */
    private int firstVisibleTop = 0;

    /**
     * Orders every contact list after loading. connectionRecords is not passed through it and
     * keeps the query's first-name order.
     */
    public Comparator contactComparator = new ContactNameComparator2(this);

    /**
     * Listens for the local save_async_contact_details broadcast. It is registered in onCreate and
     * unregistered in onDestroy, so it lives for the activity's lifetime.
     */
    private BroadcastReceiver contactSavedReceiver = new MessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault);

        context = this;

        // Uses LocalBroadcastManager, so only broadcasts sent inside this app process reach the
        // receiver.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(contactSavedReceiver, new IntentFilter("save_async_contact_details"));

        downloadingLayout = (LinearLayout) findViewById(R.id.ll_downloading);

        aboutMeFab = (FloatingActionButton) findViewById(R.id.action_about_me);
        relationFab = (FloatingActionButton) findViewById(R.id.action_relation);
        insightFab = (FloatingActionButton) findViewById(R.id.action_insight);
        settingsFab = (FloatingActionButton) findViewById(R.id.action_settings);
        myWorldFab = (FloatingActionButton) findViewById(R.id.action_my_world);
        communityFab = (FloatingActionButton) findViewById(R.id.action_community);
        eventFab = (FloatingActionButton) findViewById(R.id.action_event);
        navigationFab = (FloatingActionButton) findViewById(R.id.action_navigation);
        multipleActionsMenu = (FloatingActionsMenu) findViewById(R.id.fab_multiple_action);

        fabOpenAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        fabCloseAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_close);

        connectionCountText = (TextView) findViewById(R.id.tv_connection_count);

        contactCountText = (TextView) findViewById(R.id.tv_contact_count);
        potentialDuplicatesCountText = (TextView) findViewById(R.id.tv_potential_duplicates_count);

        filterLabel = (TextView) findViewById(R.id.tv_pop_text);
        noDataText = (TextView) findViewById(R.id.tv_no_data);

        ImageView filterImage = (ImageView) findViewById(R.id.iv_filter);

        ImageView btnSearch = (ImageView) findViewById(R.id.iv_search_icon);
        ImageView btnClearSearch = (ImageView) findViewById(R.id.iv_close);
        searchInput = (EditText) findViewById(R.id.et_search);
        searchContainer = (RelativeLayout) findViewById(R.id.rl_search);
        filterWithSearchContainer = (RelativeLayout) findViewById(R.id.rl_filter_with_search);

        // One shared ProgressDialog, shown by requestContactSync before the delete-all request.
        progressDialog = new ProgressDialog(this);

        pendingItems = new ArrayList();

        existingNetworkIds = new ArrayList();
        addedNetworkIds = new ArrayList();
        removedNetworkIds = new ArrayList();

        btnSearch.setOnClickListener(new ShowSearchClickListener(this));
        btnClearSearch.setOnClickListener(new ClearSearchClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        existingNetworkIds = new ArrayList();
        addedNetworkIds = new ArrayList();
        removedNetworkIds = new ArrayList();

        // setupToolbar must run after context is set, because it builds AppUtils from that field.
        setupToolbar();

        headerLayout = (LinearLayout) findViewById(R.id.header);
        searchBarContainer = (RelativeLayout) findViewById(R.id.search_bar);

        stickyLayout = (LinearLayout) findViewById(R.id.sticky);
        recyclerView = (ObservableRecyclerView) findViewById(R.id.recycler);
        recyclerView.setScrollViewCallbacks(this);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        fastScroller = (FastScroller) findViewById(R.id.fastscroll);

        // Inflated once with no parent and passed to every adapter built later, so all filter
        // views share the same header view instance.
        headerView = LayoutInflater.from(context).inflate(R.layout.recycler_header,
                null);

        headerInnerLayout = (LinearLayout) headerView.findViewById(R.id.header_layout);
        searchInnerLayout = (LinearLayout) headerView.findViewById(R.id.search_layout);

        // Deferred with post so LayoutSizeRunnable runs after the current UI pass, once
        // stickyLayout has been measured.
        stickyLayout.post(new LayoutSizeRunnable(this));

        callbackListener = this;
        // The navigation button gets both a touch listener and a click listener;
        // DraggableTouchListener sees each touch event before any click is delivered.
        fabTouchListener = new DraggableTouchListener(this);
        navigationFab.setOnTouchListener(fabTouchListener);
        navigationFab.setOnClickListener(new ToggleFabClickListener(this));
        multipleActionsMenu.setOnClickListener(new CollapseFabClickListener(this));
        multipleActionsMenu.setOnFloatingActionsMenuUpdateListener(new FabMenuListener2(this));

        // The navigation button is shown and clickable only when the launching intent sets
        // from_main_page to true; a missing extra counts as false.
        if (getIntent().getBooleanExtra("from_main_page", false)) {
            navigationFab.setVisibility(View.VISIBLE);
            navigationFab.setClickable(true);
        } else {
            navigationFab.setVisibility(View.GONE);
            navigationFab.setClickable(false);
        }

        AppUtils.showCoachMark(this, getResources().getDrawable(R.drawable.img_coach_mark_network), coachMarkKey);

    }

    /**
     * Redraws the list from the in-memory lists without re-querying the provider. It updates the
     * three counters, records the scroll position, maps the filter label to a view index, installs
     * a new adapter, and then either restores the scroll or reapplies the search. It needs
     * connectionRecords, contactRecords and potentialDuplicates already filled.
     */
    public void refreshVaultList() {

        int filterPosition;

        // While the activity was launched with a non-null USER_TYPE extra, every refresh resets
        // the label to that value, overriding any filter picked since.
        if (getIntent().hasExtra("USER_TYPE")) {
            if (getIntent().getStringExtra("USER_TYPE") != null) {
                filterLabel.setText(getIntent().getStringExtra("USER_TYPE"));
            }
        }
        connectionCountText.setText("" + connectionRecords.size());

        // The counter shows contacts that are not connections, clamped at zero. With 120 contacts
        // and 30 connections it shows 90; with 10 contacts and 12 connections it shows 0.
        int duplicateContactCount = contactRecords.size() - connectionRecords.size();

        if (duplicateContactCount < 0) {
            duplicateContactCount = 0;
        }
        contactCountText.setText("" + duplicateContactCount);

        potentialDuplicatesCountText.setText("" + potentialDuplicates.size());

        // Captured before any adapter change so the rebuild below can scroll back to where the
        // user was.
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstVisiblePosition);

        if (firstView != null) {
            firstVisibleTop = firstView.getTop();
        }

        // The first completely visible position drives the restore. With lastVisiblePosition 5 and
        // firstVisibleTop -40, the list is scrolled to position 4 with offset -40.
        lastVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        // The label text decides the view. Any label other than the six known ones maps to -1,
        // which builds no adapter and leaves the previous vaultAdapter in place.
        switch (filterLabel.getText().toString()) {
            case "All":
                filterPosition = 0;
                break;

            case "Connections":
                filterPosition = 1;
                break;

            case "Contacts":
                filterPosition = 2;
                break;

            case "Clean Contacts":
                filterPosition = 3;
                break;

            case "Potential Duplicates":
                filterPosition = 4;
                break;

            case "Potential Connections":
                filterPosition = 5;
                break;

            default:
                filterPosition = -1;
                break;
        }

        switch (filterPosition) {
            case 0:
                filterLabel.setText("All");

                // For All, a new adapter is built only when the search box is blank or the list is
                // at the top; in every other case the search branch below builds one.
                if (searchInput.getText().toString().trim().length() <= 0 || lastVisiblePosition == 0) {
                    vaultAdapter = new VaultContactsAdapter(this, context, headerView, contactRecords);
                }
                break;

            case 1:
                filterLabel.setText("Connections");
                vaultAdapter = new VaultContactsAdapter(this, context, headerView, connectionContacts);

                break;

            case 2:
                filterLabel.setText("Contacts");
                vaultAdapter = new VaultContactsAdapter(this, context, headerView, nonConnectedContacts);

                break;

            case 3:
                filterLabel.setText("Clean Contacts");
                vaultAdapter = new VaultContactsAdapter(this, context, headerView, cleanContacts);

                break;

            case 4:
                filterLabel.setText("Potential Duplicates");
                vaultAdapter = new VaultContactsAdapter(this, context, headerView, potentialDuplicates);

                break;

            case 5:
                filterLabel.setText("Potential Connections");
                vaultAdapter = new VaultContactsAdapter(this, context, headerView, potentialConnections);

                break;
        }

        // With search text and a scrolled list, this builds an adapter over contactRecords plus
        // searchResults regardless of the chosen filter. It restores the scroll before attaching
        // the adapter.
        if (searchInput.getText().toString().trim().length() > 0 && lastVisiblePosition != 0) {
            vaultAdapter = new VaultContactsAdapter(VaultActivity.this, context, headerView, contactRecords, searchResults);

            layoutManager.scrollToPositionWithOffset(lastVisiblePosition - 1, firstVisibleTop);

            recyclerView.setAdapter(vaultAdapter);

        } else if (searchInput.getText().toString().trim().length() > 0) {
            // With search text at the top of the list, the filter is reapplied with the raw text,
            // untrimmed unlike in SearchTextWatcher, and the adapter is attached without restoring
            // the scroll.
            vaultAdapter.getFilter().filter(searchInput.getText().toString());
            recyclerView.setAdapter(vaultAdapter);
        } else {
            // With no search text, the adapter is attached first and then the captured position is
            // restored.
            recyclerView.setAdapter(vaultAdapter);
            layoutManager.scrollToPositionWithOffset(lastVisiblePosition - 1, firstVisibleTop);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The contact_saved flag in envoy_contact_pref gates the UI: until it is true the banner
        // stays visible and onButtonClicked ignores every tap. preferences is first assigned here,
        // so onButtonClicked relies on onResume having run.
        preferences = getSharedPreferences("envoy_contact_pref", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("contact_saved", false)) {
            downloadingLayout.setVisibility(View.VISIBLE);
        } else {
            downloadingLayout.setVisibility(View.GONE);
        }

        // Every resume starts a fresh VaultLoadTask, so returning to the screen reloads from the
        // provider.
        new VaultLoadTask(this).execute(new String[0]);

    }

    /**
     * Appends one LinkInfo per connection row, plus its id in connectionContactIds. Neither list
     * is cleared here, so both must be empty beforehand or rows repeat. This must run before
     * loadContacts.
     */
    public void loadConnections() {

        Cursor cursor;

        // Rows come back ordered by first name ignoring case, and connectionRecords keeps that
        // order because it is not re-sorted later.
        cursor = getContentResolver().query(ConnectionUri.uri, null,
                "SELECT * FROM connection ORDER BY first_name COLLATE NOCASE", null, null);

        // An empty table skips the loop; the cursor is still closed below.
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {

                String firstName = cursor.getString(cursor.getColumnIndex("first_name"));
                String lastName = cursor.getString(cursor.getColumnIndex("last_name"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String connectionId = cursor.getString(cursor.getColumnIndex("connection_contact_id"));
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));

                String imageUrl = "";

                // A photo that is null, empty or the text "null" becomes the empty string, which
                // loadAvatar treats as no photo.
                if (cursor.getString(cursor.getColumnIndex("photo")) != null
                        && !cursor.getString(cursor.getColumnIndex("photo")).equals("")
                        && !cursor.getString(cursor.getColumnIndex("photo")).equals("null")) {
                    imageUrl = cursor.getString(cursor.getColumnIndex("photo"));
                }

                LinkInfo linkInfo = new LinkInfo();
                linkInfo.setFirstName(firstName);
                linkInfo.setLastName(lastName);
                linkInfo.setTitle(title);
                linkInfo.setContactId(connectionId);
                linkInfo.setPhoto(imageUrl);
                linkInfo.setUserId(userId);

                connectionRecords.add(linkInfo);
                connectionContactIds.add(connectionId);
            }
        }
        cursor.close();
    }

    /**
     * Builds one ContactInfo per contact row and files it into contactRecords and five subsets. It
     * appends without clearing, so the lists must start empty. It relies on loadConnections having
     * filled connectionContactIds and connectionRecords first; otherwise no contact is marked as a
     * connection.
     */
    public void loadContacts() {

        Cursor cursor;

        cursor = getContentResolver().query(ContactUri.uri, null, "SELECT * "
                + "FROM contact ORDER BY first_name COLLATE NOCASE", null, null);

        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {

                String imageUrl = "";
                String contactType = "";
                String networkCount = "", is_connection = "", connection_request_type = "", connection_preference = "";

                String firstName = cursor.getString(cursor.getColumnIndex("first_name"));
                String lastName = cursor.getString(cursor.getColumnIndex("last_name"));
                String contactDesignation = cursor.getString(cursor.getColumnIndex("title"));
                String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                String duplicates = cursor.getString(cursor.getColumnIndex("duplicate"));

                // Missing counts default to "0" (duplicate here, request count below), while
                // missing text fields default to "". Later equals checks therefore never see null.
                if (duplicates == null) {
                    duplicates = "0";
                }
                // contact_connection_type, photo, is_connection, connection_request_type and
                // connection_preference all treat null, empty and "null" alike as empty.
                if (cursor.getString(cursor.getColumnIndex("contact_connection_type")) != null
                        && !cursor.getString(cursor.getColumnIndex("contact_connection_type")).equals("")
                        && !cursor.getString(cursor.getColumnIndex("contact_connection_type")).equals("null")) {
                    contactType = cursor.getString(cursor.getColumnIndex("contact_connection_type"));
                }

                if (cursor.getString(cursor.getColumnIndex("photo")) != null
                        && !cursor.getString(cursor.getColumnIndex("photo")).equals("")
                        && !cursor.getString(cursor.getColumnIndex("photo")).equals("null")) {
                    imageUrl = cursor.getString(cursor.getColumnIndex("photo"));
                }
                // Only a null count becomes "0". An empty string is kept and later fails the
                // equals("0") test for potential connections.
                if (cursor.getString(cursor.getColumnIndex("reqested_or_invited_count")) != null) {
                    networkCount = cursor.getString(cursor.getColumnIndex("reqested_or_invited_count"));
                } else {
                    networkCount = "0";
                }

                if (cursor.getString(cursor.getColumnIndex("is_connection")) != null
                        && !cursor.getString(cursor.getColumnIndex("is_connection")).equals("")
                        && !cursor.getString(cursor.getColumnIndex("is_connection")).equals("null")) {
                    is_connection = cursor.getString(cursor.getColumnIndex("is_connection"));
                }

                if (cursor.getString(cursor.getColumnIndex("connection_request_type")) != null
                        && !cursor.getString(cursor.getColumnIndex("connection_request_type")).equals("")
                        && !cursor.getString(cursor.getColumnIndex("connection_request_type")).equals("null")) {
                    connection_request_type = cursor.getString(cursor.getColumnIndex("connection_request_type"));
                }

                if (cursor.getString(cursor.getColumnIndex("connection_preference")) != null
                        && !cursor.getString(cursor.getColumnIndex("connection_preference")).equals("")
                        && !cursor.getString(cursor.getColumnIndex("connection_preference")).equals("null")) {
                    connection_preference = cursor.getString(cursor.getColumnIndex("connection_preference"));
                }

                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setContactId(contactId);
                contactInfo.setUserId(userId);
                contactInfo.setDuplicate(duplicates);
                contactInfo.setInvitedCount(networkCount);
                contactInfo.setConnectionPreference(connection_preference);
                contactInfo.setConnectionRequestType(connection_request_type);
                contactInfo.setIsConnection(is_connection);

                // A contact whose id appears in connectionContactIds takes its name, title and
                // photo from the connection at the same index and becomes type CN, whatever its
                // own row says. indexOf returns the first match, so a repeated id uses the
                // earliest connection.
                if (connectionContactIds.contains(contactId)) {

                    // contacts that are already connections take the connection's details
                    contactInfo.setFirstName(((LinkInfo) connectionRecords.get(connectionContactIds.indexOf(contactId))).getFirstName());
                    contactInfo.setLastName(((LinkInfo) connectionRecords.get(connectionContactIds.indexOf(contactId))).getLastName());
                    contactInfo.setTitle(((LinkInfo) connectionRecords.get(connectionContactIds.indexOf(contactId))).getTitle());
                    contactInfo.setPhoto(((LinkInfo) connectionRecords.get(connectionContactIds.indexOf(contactId))).getPhoto());
                    contactInfo.setContactType("CN");

                } else {
                    contactInfo.setFirstName(firstName);
                    contactInfo.setLastName(lastName);
                    contactInfo.setTitle(contactDesignation);
                    contactInfo.setContactType(contactType);
                    contactInfo.setPhoto(imageUrl);
                }

                // A non-CN contact with duplicate "1" goes to potentialDuplicates only, any other
                // non-CN contact goes to cleanContacts, and CN contacts go to neither.
                // Independently of that, CN contacts go to connectionContacts and all others to
                // nonConnectedContacts.
                if (duplicates.equals("1") && !contactInfo.getContactType().equals("CN")) {
                    potentialDuplicates.add(contactInfo);
                } else {

                    if (!contactInfo.getContactType().equals("CN")) {
                        cleanContacts.add(contactInfo);
                    }

                }

                if (contactInfo.getContactType().equals("CN")) {
                    connectionContacts.add(contactInfo);
                } else {
                    nonConnectedContacts.add(contactInfo);
                }

                // All four conditions must hold. A contact whose duplicate is neither "0" nor "1"
                // counts as clean above but can never be a potential connection. A request count
                // other than "0" (a request already sent or received) also excludes it.
                if (contactInfo.getContactType().equals("C")
                        && contactInfo.getDuplicate().equals("0")
                        && !contactInfo.getConnectionPreference().equals("4")
                        && contactInfo.getInvitedCount().equals("0")) {
                    potentialConnections.add(contactInfo);
                }
                // Every row is added here, whatever its category. For example, a C contact with
                // duplicate "0", empty preference and count "0" sits in cleanContacts,
                // nonConnectedContacts, potentialConnections and contactRecords.
                contactRecords.add(contactInfo);
            }
        }
        cursor.close();

        // All six contact lists are re-sorted with contactComparator after the loop, so the
        // insertion order from the query does not carry through.
        Collections.sort(contactRecords, contactComparator);
        Collections.sort(potentialDuplicates, contactComparator);

        Collections.sort(potentialConnections, contactComparator);

        Collections.sort(cleanContacts, contactComparator);

        Collections.sort(connectionContacts, contactComparator);
        Collections.sort(nonConnectedContacts, contactComparator);
    }

    /**
     * Fills the toolbar and wires its buttons. The pending request count is read once here and the
     * badge is set nowhere else in this class.
     */
    public void setupToolbar() {

        AppUtils appUtils = new AppUtils(context);

        int pendingCount = appUtils.getPendingRequestCount();

        relationshipToolbar = (Toolbar) findViewById(R.id.relationship_toolbar);

        setSupportActionBar(relationshipToolbar);

        notificationIcon = (ImageView) relationshipToolbar.findViewById(R.id.iv_notificaiton);
        searchIcon = (ImageView) relationshipToolbar.findViewById(R.id.iv_search);
        overflowIcon = (ImageView) relationshipToolbar.findViewById(R.id.iv_overflow);
        overflowIcon = (ImageView) relationshipToolbar.findViewById(R.id.iv_overflow);
        titleText = (TextView) relationshipToolbar.findViewById(R.id.tv_title);

        notificationBadgeText = (TextView) relationshipToolbar.findViewById(R.id.tb_notification_badge);

        notificationBadgeLayout = (RelativeLayout) relationshipToolbar.findViewById(R.id.rl_notification_badge);

        // Badge rules: a count of 0 hides it (INVISIBLE keeps its space), 7 shows "7", and 10 or
        // more shows "9+".
        if (pendingCount != 0) {

            notificationBadgeLayout.setVisibility(View.VISIBLE);
            notificationBadgeText.setText(String.valueOf(pendingCount));
            if (pendingCount >= 10) {
                notificationBadgeText.setText("9+");

            }


        } else {

            notificationBadgeLayout.setVisibility(View.INVISIBLE);
        }

        relationshipToolbar.setNavigationIcon(R.drawable.ic_action_back);
        relationshipToolbar.setNavigationOnClickListener(new BackClickListener18(this));

        titleText.setText(getResources().getString(R.string.action_bar_title_relation_ship));
        notificationIcon.setOnClickListener(new NotificationClickListener(this));
        searchIcon.setOnClickListener(new OpenSearchClickListener(this));
        overflowIcon.setVisibility(View.VISIBLE);
        overflowIcon.setOnClickListener(new OverflowMenuClickListener4(this));

    }

    /**
     * Handles the floating menu buttons. Every destination except action_relation is launched with
     * CLEAR_TOP and from_main_page set; the menu is then collapsed and hidden and this activity
     * finishes. An id not listed does nothing.
     */
    public void menuRedirection(View view) {

        Intent intent;

        switch (view.getId()) {

            case R.id.action_about_me:

                intent = new Intent(this, AboutMeActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("from_main_page", true);

                startActivity(intent);

                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                multipleActionsMenu.collapse();
                multipleActionsMenu.setVisibility(View.GONE);

                navigationFab.setVisibility(View.VISIBLE);

                this.finish();

                break;

            // action_relation does not leave this screen; it only closes the menu and plays the
            // close animation on the seven menu buttons.
            case R.id.action_relation:

                multipleActionsMenu.collapse();
                multipleActionsMenu.setVisibility(View.GONE);

                aboutMeFab.startAnimation(fabCloseAnimation);
                communityFab.startAnimation(fabCloseAnimation);
                eventFab.startAnimation(fabCloseAnimation);
                insightFab.startAnimation(fabCloseAnimation);
                myWorldFab.startAnimation(fabCloseAnimation);
                settingsFab.startAnimation(fabCloseAnimation);
                relationFab.startAnimation(fabCloseAnimation);


                break;

            case R.id.action_insight:

                intent = new Intent(this, InsightActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("from_main_page", true);

                startActivity(intent);

                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                multipleActionsMenu.collapse();
                multipleActionsMenu.setVisibility(View.GONE);

                navigationFab.setVisibility(View.VISIBLE);

                this.finish();

                break;

            case R.id.action_settings:

                intent = new Intent(this, SettingsActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("from_main_page", true);

                startActivity(intent);

                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                multipleActionsMenu.collapse();
                multipleActionsMenu.setVisibility(View.GONE);

                navigationFab.setVisibility(View.VISIBLE);

                this.finish();

                break;

            case R.id.action_my_world:

                intent = new Intent(this, MyWorldActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("from_main_page", true);

                startActivity(intent);

                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                multipleActionsMenu.collapse();
                multipleActionsMenu.setVisibility(View.GONE);

                navigationFab.setVisibility(View.VISIBLE);

                this.finish();

                break;

            // Communities and events open the same activity, told apart by community_type_id "1"
            // or "2".
            case R.id.action_community:

                intent = new Intent(this, CommunitiesActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("from_main_page", true);
                intent.putExtra("community_type_id", "1");

                startActivity(intent);

                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                multipleActionsMenu.collapse();
                multipleActionsMenu.setVisibility(View.GONE);

                navigationFab.setVisibility(View.VISIBLE);

                this.finish();

                break;

            case R.id.action_event:

                intent = new Intent(this, CommunitiesActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("from_main_page", true);
                intent.putExtra("community_type_id", "2");

                startActivity(intent);

                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                multipleActionsMenu.collapse();
                multipleActionsMenu.setVisibility(View.GONE);

                navigationFab.setVisibility(View.VISIBLE);

                this.finish();

                break;
        }
    }

    /**
     * Builds a fresh dialog on each call and keeps it in filterDialog so onButtonClicked can
     * dismiss it after a choice. The option TextViews are reassigned each time.
     */
    private void showFilterDialog() {

        filterDialog = new Dialog(this);
        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setContentView(R.layout.dialog_vault_connection);
        filterDialog.setCanceledOnTouchOutside(true);

        allTextView = (TextView) filterDialog.findViewById(R.id.tv_all);
        contactsTextView = (TextView) filterDialog.findViewById(R.id.tv_contacts);
        connectionsTextView = (TextView) filterDialog.findViewById(R.id.tv_connections);
        cleanContactsTextView = (TextView) filterDialog.findViewById(R.id.tv_clean_contacts);

        potentialConnectionsTextView = (TextView) filterDialog.findViewById(R.id.tv_potential_connections);

        potentialDuplicatesTextView = (TextView) filterDialog.findViewById(R.id.tv_potential_duplicates);

        Button btnCancel = (Button) filterDialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) filterDialog.findViewById(R.id.btn_ok);


        filterDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        filterDialog.show();

        // The current label's option is coloured. Any label not among the first five, including an
        // unknown one, highlights Potential Connections.
        if (filterLabel.getText().equals("All")) {
            allTextView.setTextColor(getResources().getColor(R.color.envoyOrange));
        } else if (filterLabel.getText().equals("Connections")) {
            connectionsTextView.setTextColor(getResources().getColor(R.color.envoyOrange));
        } else if (filterLabel.getText().equals("Contacts")) {
            contactsTextView.setTextColor(getResources().getColor(R.color.envoyOrange));
        } else if (filterLabel.getText().equals("Clean Contacts")) {
            cleanContactsTextView.setTextColor(getResources().getColor(R.color.envoyOrange));
        } else if (filterLabel.getText().equals("Potential Duplicates")) {
            potentialDuplicatesTextView.setTextColor(getResources().getColor(R.color.envoyOrange));
        } else {
            potentialConnectionsTextView.setTextColor(getResources().getColor(R.color.envoyOrange));
        }

        btnCancel.setOnClickListener(new DismissDialogClickListener2(this));
        btnOk.setOnClickListener(new DismissSecondDialogClickListener(this));
    }

    /**
     * Shared click handler for the header counters, the filter icon and the dialog options. Each
     * filter sets the label, installs a new unfiltered adapter over its list and dismisses the
     * dialog if one exists; search text in the box is not reapplied. Every tap is ignored until
     * contact_saved is true.
     */
    public void onButtonClicked(View view) {

        if (preferences.getBoolean("contact_saved", false)) {

            switch (view.getId()) {
                case R.id.tv_connections:
                case R.id.ll_total_connection:

                    filterLabel.setText("Connections");

                    vaultAdapter = new VaultContactsAdapter(this, context, headerView, connectionContacts);
                    recyclerView.setAdapter(vaultAdapter);

                    if (filterDialog != null) {
                        filterDialog.dismiss();
                    }

                    break;
                case R.id.tv_contacts:
                case R.id.ll_total_contact:

                    filterLabel.setText("Contacts");

                    vaultAdapter = new VaultContactsAdapter(this, context, headerView, nonConnectedContacts);
                    recyclerView.setAdapter(vaultAdapter);

                    if (filterDialog != null) {
                        filterDialog.dismiss();
                    }

                    break;
                case R.id.tv_potential_duplicates:
                case R.id.ll_potential_duplicates:

                    filterLabel.setText("Potential Duplicates");

                    vaultAdapter = new VaultContactsAdapter(this, context, headerView, potentialDuplicates);
                    recyclerView.setAdapter(vaultAdapter);

                    if (filterDialog != null) {
                        filterDialog.dismiss();
                    }

                    break;
                case R.id.iv_filter:
                case R.id.tv_pop_text:

                    showFilterDialog();

                    break;

                // Only All shows the no-data text when its list is empty; the other filters leave
                // noDataText as it was.
                case R.id.tv_all:

                    filterLabel.setText("All");

                    vaultAdapter = new VaultContactsAdapter(this, context, headerView, contactRecords);
                    recyclerView.setAdapter(vaultAdapter);

                    if (contactRecords.size() == 0) {
                        noDataText.setText("No Contacts Available");
                        noDataText.setVisibility(View.VISIBLE);
                    }

                    if (filterDialog != null) {
                        filterDialog.dismiss();
                    }

                    break;

                case R.id.tv_potential_connections:

                    filterLabel.setText("Potential Connections");

                    vaultAdapter = new VaultContactsAdapter(this, context, headerView, potentialConnections);
                    recyclerView.setAdapter(vaultAdapter);

                    if (filterDialog != null) {
                        filterDialog.dismiss();
                    }

                    break;

                case R.id.tv_clean_contacts:

                    filterLabel.setText("Clean Contacts");

                    vaultAdapter = new VaultContactsAdapter(this, context, headerView, cleanContacts);
                    recyclerView.setAdapter(vaultAdapter);

                    if (filterDialog != null) {
                        filterDialog.dismiss();
                    }

                    break;

            }
        }
    }

    /**
     * DIALOG_LOCK 1 shows the sync-in-progress notice with only the OK button. Any other value
     * asks the user to confirm deleting all contacts, with Cancel and OK. The same value is passed
     * on to the cancel and OK listeners.
     */
    void showDeleteDialog(int DIALOG_LOCK) {

        // This local shadows the progressDialog field; requestContactSync shows the field, not
        // this dialog.
        Dialog progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.envoy_delete_popup);
        // Touches outside do not close it, but the back key still cancels it, which reaches
        // DialogCancelListener.
        progressDialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView) progressDialog.findViewById(R.id.tv_alert_title);
        TextView description = (TextView) progressDialog.findViewById(R.id.tv_description);
        Button btnCancel = (Button) progressDialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) progressDialog.findViewById(R.id.btn_positive);

        if (DIALOG_LOCK == 1) {
            title.setText(getResources().getString(R.string.sync_in_progress));
            description.setText(getString(R.string.msg_contact_sync));
            btnCancel.setText(getString(R.string.btn_dialog_cancel));
            btnOk.setText(getString(R.string.btn_dialog_ok));
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            title.setText(getString(R.string.title_dialog_delete));
            description.setText(getString(R.string.tv_conform_delete_all_contact));
            btnCancel.setText(getString(R.string.btn_dialog_cancel));
            btnOk.setText(getString(R.string.btn_dialog_ok));
        }

        progressDialog.show();

        progressDialog.setOnCancelListener(new DialogCancelListener(this, DIALOG_LOCK));
        btnCancel.setOnClickListener(new DialogDismissClickListener5(this, progressDialog));
        btnOk.setOnClickListener(new DialogActionClickListener(this, DIALOG_LOCK, progressDialog));
    }

    /**
     * Finishes and plays the reverse slide, mirroring the forward transition used by
     * menuRedirection.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Slides the header and sync banner up with the list, clamped between 0 and minus the sticky
     * height. With height 120 and scrollOffset 300: scrollY 350 gives delta -50 and translation
     * -50, while scrollY 500 gives -200, clamped to -120.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        int toolbarHeight = stickyLayout.getHeight();
        // On the first scroll event of a drag, the start position is recorded unless the header is
        // already fully hidden; in that case the old offset is kept.
        if (firstScroll) {
            float currentHeaderTranslationY = ViewHelper.getTranslationY(headerLayout);
            if (-toolbarHeight < currentHeaderTranslationY) {
                scrollOffset = scrollY;
            }
        }
        int delta = -(scrollY - scrollOffset);

        float headerTranslationY = ScrollUtils.getFloat(delta, -toolbarHeight, 0.0F);
        // Running show and hide animations are cancelled first so they do not fight the
        // drag-driven position.
        ViewPropertyAnimator.animate(headerLayout).cancel();
        ViewPropertyAnimator.animate(downloadingLayout).cancel();
        ViewHelper.setTranslationY(headerLayout, headerTranslationY);
        ViewHelper.setTranslationY(downloadingLayout, headerTranslationY);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

        // Lifting the finger resets the drag origin and then snaps the header: hidden if the list
        // has scrolled at least the sticky height, shown otherwise. Only the UP state snaps; other
        // states leave the header where the drag put it.
        scrollOffset = 0;
        if (scrollState == ScrollState.UP) {

            if (stickyLayout.getHeight() <= recyclerView.getCurrentScrollY()) {
                hideHeader();
            } else {
                showHeader();
            }
        }
    }

    /**
     * Animates the header and banner back to 0 over 200 ms, skipping the animation when the header
     * is already there.
     */
    private void showHeader() {
        float headerTranslationY = ViewHelper.getTranslationY(headerLayout);
        if (headerTranslationY != 0) {
            ViewPropertyAnimator.animate(headerLayout).cancel();
            ViewPropertyAnimator.animate(downloadingLayout).cancel();

            ViewPropertyAnimator.animate(headerLayout).translationY(0.0F).setDuration(200L).start();
            ViewPropertyAnimator.animate(downloadingLayout).translationY(0.0F).setDuration(200L).start();
        }
    }

    /**
     * Animates both views to minus the sticky height over 200 ms unless the header is already
     * there. The height is read at call time.
     */
    private void hideHeader() {
        float headerTranslationY = ViewHelper.getTranslationY(headerLayout);
        int toolbarHeight = stickyLayout.getHeight();
        if (headerTranslationY != -toolbarHeight) {
            ViewPropertyAnimator.animate(headerLayout).cancel();
            ViewPropertyAnimator.animate(downloadingLayout).cancel();
            ViewPropertyAnimator.animate(headerLayout).translationY((float) -toolbarHeight).setDuration(200L).start();
            ViewPropertyAnimator.animate(downloadingLayout).translationY((float) -toolbarHeight).setDuration(200L).start();
        }
    }


    @Override
    public void onSuccess(JSONObject responseJson) {

    }

    @Override
    public void onSuccessWithCode(JSONObject responseJson, int requestCode) {

    }

    @Override
    public void onUpdate(JSONObject responseJson, int requestCode) {

    }

    /**
     * For an accepted internal invite, writes the network id changes last given to
     * onSelectionChanged, under the stored userId. Other request codes are ignored.
     */
    @Override
    public void onDelete(JSONObject responseJson, int requestCode) {
        switch (requestCode) {
            case REQUEST_ACCEPT_CONNECTION_INVITE_INTERNAL:

                // One ContentValues object is reused; both keys are overwritten before each
                // insert, so no earlier id carries over.
                ContentValues values = new ContentValues();

                for (int i = 0; i < addedNetworkIds.size(); i++) {
                    // Only ids that were not already present are inserted, so re-adding an
                    // existing id writes nothing.
                    if (!existingNetworkIds.contains(addedNetworkIds.get(i))) {
                        values.put("network_id", (String) addedNetworkIds.get(i));
                        values.put("user_id", userId);
                        getContentResolver().insert(ContactNetworkUri.uri, values);
                    }
                }

                for (int j = 0; j < removedNetworkIds.size(); j++) {

                    // Each removed id is matched on both network_id and userId; any cursor
                    // returned is closed at once.
                    Cursor cursor = getContentResolver().query(ContactNetworkUri.uri, null,
                            "DELETE  FROM contact_network WHERE network_id = ?  AND user_id = ? ",
                            new String[]{(String) removedNetworkIds.get(j), userId}, null);
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                break;
        }
    }

    @Override
    public void onCancel(JSONObject responseJson, int requestCode) {

        // A CLEAR_ALL_CONTACT reply starts DeleteNonConnectedContactsTask on the thread pool
        // executor rather than on the serial default used by execute().
        switch (requestCode) {
            case CLEAR_ALL_CONTACT:
                new DeleteNonConnectedContactsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                break;
        }
    }

    @Override
    public void onFailure(JSONObject error, String message, int requestCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String errorMessage) {

    }

    /**
     * Clears the lists currently held, then adopts the caller's lists by reference. If the caller
     * passes the very lists already held, the clear empties them first.
     */
    @Override
    public void onSelectionChanged(ArrayList existingIds, ArrayList addedIds, ArrayList removedIds) {

        existingNetworkIds.clear();
        addedNetworkIds.clear();
        removedNetworkIds.clear();

        existingNetworkIds = existingIds;
        addedNetworkIds = addedIds;
        removedNetworkIds = removedIds;
    }


    @Override
    public void refresh() {
        // Posts ReloadRunnable to the UI thread, so refresh may be called from a background
        // thread.
        runOnUiThread(new ReloadRunnable(this));
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * After a sent connection request, stamps today's date and the new count on the contact row
     * and on the matching search result, then redraws.
     */
    @Override
    public void onResponse(String response, int requestCode, JSONObject responseJson) {

        switch (requestCode) {

            case REQUEST_SEND_CONNECTION_REQUEST:

                Log.e("ConnectedUserId", "-" + responseJson.toString());

                // The date is stored as a two-digit day, short month name and four-digit year in
                // the device's default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                ContentValues cv = new ContentValues();
                cv.put("request_sent_date", sdf.format(new Date()));

                // requestCount holds the contact's stored count (see ConnectClickListener), so the
                // row gets that count plus one. selectedPosition is treated as one past the index
                // into searchResults, so position 1 updates element 0.
                cv.put("reqested_or_invited_count", ++requestCount);
                searchResults.get(selectedPosition - 1).setInvitedCount("" + requestCount);
                getContentResolver().update(ContactUri.uri, cv,
                        "contact_id = ? ",
                        new String[]{selectedContactId});

                // refreshVaultList redraws from memory; the provider update above is not reread
                // until the next load.
                refreshVaultList();

                break;
        }
    }

    /**
     * Shows the shared progress dialog, then sends the delete-all request tagged
     * CLEAR_ALL_CONTACT, the code that onCancel handles.
     */
    final void requestContactSync() {

        progressDialog.show();
        ApiRequests.deleteString(this, "https://api.vault-app.example/1/" + ApiKeys.deleteAllContactsKey, CLEAR_ALL_CONTACT);

    }

    /**
     * An empty url loads the bundled avatar; any other value loads from that url with the avatar
     * as placeholder. A null url throws inside the try, and the catch swallows it, leaving the
     * image as it was.
     */
    public void loadAvatar(String imageUrl, ImageView image) {
        try {
            if (!imageUrl.equals("")) {
                Glide.with(this)
                        .load(imageUrl)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar)
                        .into(new VaultHeaderImageTarget(this, image, image));

            } else {

                Glide.with(this)
                        .load(Integer.valueOf(R.drawable.ic_avatar))
                        .asBitmap()
                        .centerCrop()
                        .into(new VaultAvatarImageTarget(this, image, image));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores userId for later onDelete writes, so those writes use whichever contact's popup
     * opened last. It then shows the connect popup anchored to the tapped view, and
     * ContactMenuItemListener3 handles the chosen item.
     */
    final void showNetworkPopup(String userId, String contactId, String contactName, View anchorView) {

        this.userId = userId;

        PopupMenu popUpMenu = new PopupMenu(this, anchorView);
        popUpMenu.getMenuInflater().inflate(R.menu.network_connect_popup, popUpMenu.getMenu());
        popUpMenu.setOnMenuItemClickListener(new ContactMenuItemListener3(this, userId, contactName, contactId));
        popUpMenu.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contactSavedReceiver);
        super.onDestroy();
    }

    /**
     * Filters the shown contacts by the typed text as the user types in the Vault's search bar
     * (VaultContactsAdapter's ContactFilter4 matches "first last", ignoring case).
     */
    class SearchTextWatcher implements TextWatcher {
        final VaultActivity activity;

        SearchTextWatcher(VaultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The adapter exists only after the first refreshVaultList, so text typed before then
            // is not applied at that moment; refreshVaultList applies the box's text once it
            // builds the list.
            if (activity.vaultAdapter != null) {
                // Text is trimmed here, so "ann " and "ann" filter alike.
                activity.vaultAdapter.getFilter().filter(s.toString().trim());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
