/*
 * Shows the user's contacts as a swipeable list that can be filtered by type and searched, and
 * handles invitations, network membership changes and a delete-all request for those contacts. A
 * CursorLoader with id 6 runs one joined query over contacts, emails, phones and connections.
 * populateContacts sorts each row into an all, a network and a connection list, and the filter
 * type ("A", "N" or "C", kept in shared preferences) together with the search text decides which
 * rows fill the adapter's list. Network calls go through ApiRequests with request codes that the
 * callback methods switch on: sendInvitation uses 3 and fetchRelations uses 455, and the callbacks
 * also handle 2 and 14. onCreate and onResume wire up the toolbar, the floating action menu and
 * the dialogs, and most menu items leave this screen for another section.
 */
package com.mireno.world;

import android.app.Dialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity contains the details about the relation ship.
 */
public class RelationShipActivity  extends android.support.v7.app.AppCompatActivity implements
        LoaderManager.LoaderCallbacks<Cursor> ,  LoadingCallbacks , ApiCallback , Refreshable , SelectionCallback{
    /**
     * Phone numbers collected by populateContacts from each row's preferred and non-preferred
     * phone columns. A value that is null, empty or the literal text "null" adds nothing.
     */
    private ArrayList phoneNumbers;
    /**
     * Dismissed at the end of every contact load and in onError.
     */
    ProgressDialog progressDialog;
    EditText invitationField;
    EditText emailField;
    RelativeLayout notificationBadgeLayout;
    private SharedPreferences contactPrefs;
    /**
     * Decides how onUpdate reacts to a successful invitation. When true, it is reset to false and
     * the invite button's label is updated with the new count. When false, the status view is
     * shown and the invite button is hidden.
     */
    boolean isInvitePending = false;
    /**
     * Invitation count for the current contact. onUpdate increments it before writing it to the
     * contact row, and onSuccessWithCode writes it plus one. populateContacts and refreshToolbar
     * declare locals with the same name and do not touch this field.
     */
    int requestCount = 0;
    EditText searchField;
    /**
     * Kept in one final field so that onResume can remove the exact instance it added on an
     * earlier resume before adding it again.
     */
    private final SearchTextWatcher8 searchWatcher = new SearchTextWatcher8(this);
    ArrayList filterBuffer;
    /**
     * Current list filter: "N" shows network contacts, "C" shows connections, and any other value
     * (the default is "A") shows all contacts. It is stored under the envoy_type key in
     * filterPrefs.
     */
    String filterType;
    private SharedPreferences filterPrefs;
    SharedPreferences.Editor prefsEditor;
    ArrayList chosenContactPhones;
    private ArrayList pendingNetworkIds;
    /**
     * Network ids passed in by onSelectionChanged. On a code 14 reply, onDelete inserts a
     * contact_network row for each selected id that is not among the existing ids, and deletes the
     * row for each removed id, both for selectedUserId.
     */
    private ArrayList selectedNetworkIds;
    private ArrayList removedNetworkIds;
    private ArrayList existingNetworkIds;
    /**
     * Every loaded contact except the signed-in user's own row; this is the source list for filter
     * "A".
     */
    private ArrayList allContacts;
    /**
     * Contacts whose type is E, N or O; the source list for filter "N".
     */
    ArrayList networkContacts;
    /**
     * Copy of whichever source list the filter type picks. visibleContacts is filled from it when
     * the search field is empty.
     */
    ArrayList typeFilteredContacts;
    /**
     * Backing list passed to contactAdapter in onCreate. It is cleared and refilled in place
     * rather than reassigned, so the list given to the adapter is always the one holding the
     * current rows.
     */
    ArrayList visibleContacts;
    private ArrayList pendingInviteIds;
    private ArrayList unusedIds;
    /**
     * Shown instead of the type-filtered list whenever the search field holds text.
     * populateContacts reads it but never rebuilds it.
     */
    ArrayList searchResults;

    ContactAdapter contactAdapter;
    Animation fabOpenAnim, fabCloseAnim;
    FloatingActionButton aboutMeFab, relationFab, insightFab, settingsFab, myWorldFab, communityFab, eventFab, navigationFab;
    FloatingActionsMenu actionsMenu;
    /**
     * Contacts whose type is C; the source list for filter "C".
     */
    private ArrayList connectionContacts;
    public Comparator contactComparator =  new ContactNameComparator(this);

     ImageLoader imageLoader;
    Context context;
    private DraggableTouchListener touchListener;
    private Button addContactButton;

    private LinearLayout relationTypeLayout;
    /**
     * Position of filterType among "A", "N", "C" in the type dialog. It is 0, 1 or 2, and -1 if
     * filterType holds any other value.
     */
    int selectedFilterIndex = 0;
    LoaderManager loaderManager;
    String contactId;
    private Toolbar toolbar;
    private ImageView notificationIcon;
    ImageView imageView;
    private ImageView overflowIcon;
    private ImageView searchIcon;
    private TextView notificationBadgeView;
    private SwipeMenuListView listView;
    private TextView titleView;
    /**
     * Shown by onUpdate after a non-pending invitation succeeds. It must be assigned before a code
     * 3 reply arrives.
     */
    TextView requestStatusView;
    /**
     * Set by showConnectMenu. onDelete uses it as the user_id for contact_network inserts and
     * deletes, so a connect menu must have been opened before a code 14 reply arrives.
     */
    private String selectedUserId;
    LoadingCallbacks listener;
     LoaderManager.LoaderCallbacks loaderCallbacks;
    /**
     * Preference key passed to AppUtils.showCoachMark in onCreate.
     */
    private String prefKeyCoachMark = "relation_preference";

    /**
     * Every loader result goes to populateContacts, which acts only on loader id 6.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        populateContacts(loader, data);
    }



    /**
     * Builds the screen in a fixed order: views and empty lists first, then the filter type, then
     * the adapter over visibleContacts, and only then the loader. The first load therefore finds
     * the lists, filterType and searchField already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contactPrefs = this.getSharedPreferences(
                "envoy_contact_pref", 0);
        // Until a contact sync has been saved, the type 1 dialog reports that a sync is running,
        // and the loader further down is not started.
        boolean isContactSaved = contactPrefs.getBoolean("contact_saved", false);
        if(!isContactSaved){
            showSyncDialog(1);
        }

        setContentView(R.layout.activity_relationship);
        context = this;

        EventDetailsManager.getInstance(context).setContext(context);
        listView = (SwipeMenuListView) findViewById(R.id.lv_contactList);

        addContactButton = (Button) findViewById(R.id.btn_add_contact);
        searchField = (EditText) findViewById(R.id.et_search);
        relationTypeLayout = (LinearLayout) findViewById(R.id.ll_relation_type);
        typeFilteredContacts = new ArrayList();
        connectionContacts = new ArrayList();
        networkContacts = new ArrayList();
        allContacts = new ArrayList();
        visibleContacts = new ArrayList();
        filterBuffer = new ArrayList();
        searchResults = new ArrayList();
        loaderCallbacks = this;

        aboutMeFab = (FloatingActionButton) findViewById(R.id.action_about_me);
        relationFab = (FloatingActionButton) findViewById(R.id.action_relation);
        insightFab = (FloatingActionButton) findViewById(R.id.action_insight);
        settingsFab = (FloatingActionButton) findViewById(R.id.action_settings);
        myWorldFab = (FloatingActionButton) findViewById(R.id.action_my_world);
        communityFab = (FloatingActionButton) findViewById(R.id.action_community);
        eventFab = (FloatingActionButton) findViewById(R.id.action_event);
        navigationFab = (FloatingActionButton) findViewById(R.id.action_navigation);

        actionsMenu = (FloatingActionsMenu) findViewById(R.id.fab_multiple_action);

        fabOpenAnim = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        fabCloseAnim = AnimationUtils.loadAnimation(this, R.anim.fab_close);

        filterPrefs = getSharedPreferences(
                "envoy_filter_pref", 0);
        prefsEditor = filterPrefs.edit();
        // Uses the saved filter type, or "A" when none is stored. A USER_TYPE extra of "C" or "N"
        // overrides it and is written back, so later visits open with that filter. Any other extra
        // value leaves the saved type as it is.
        filterType = filterPrefs.getString("envoy_type", "A");
        String userType = getIntent().getStringExtra("USER_TYPE");
        if(userType != null&& userType.equals("C")){
            filterType = "C";
            prefsEditor.putString("envoy_type", "C").apply();
        }
        else if(userType != null&& userType.equals("N")){
            filterType = "N";
            prefsEditor.putString("envoy_type", "N").apply();
        }

        progressDialog =  new ProgressDialog(this);
        phoneNumbers = new ArrayList();
        chosenContactPhones = new ArrayList();
        pendingInviteIds = new ArrayList();
        pendingNetworkIds = new ArrayList();
        unusedIds = new ArrayList();
        existingNetworkIds = new ArrayList();
        selectedNetworkIds = new ArrayList();
        removedNetworkIds = new ArrayList();
        contactAdapter = new ContactAdapter(this , this , R.id.lv_contactList, visibleContacts);
        // The contact loader (id 6) and the list adapter are set up only once contacts have been
        // saved. Otherwise nothing is loaded here and the list has no adapter.
        if(contactPrefs.getBoolean("contact_saved", false)){

            loaderManager = getLoaderManager();
            loaderManager.initLoader(6, null, loaderCallbacks);
            listView.setAdapter(contactAdapter);
            contactAdapter.notifyDataSetChanged();
        }
        listener = this;
         // The drag listener is attached only to the navigation button; the click listener for the
         // same button is set further down.
         touchListener = new DraggableTouchListener(this);
        navigationFab.setOnTouchListener(touchListener);

        /*
        Adding a menu Creator
         */
      SlideMenuBuilder creator = new SlideMenuBuilder(this);
        // The menu creator builds the swipe menu for each list row; the click, swipe, menu-state
        // and item listeners below are all bound to the same list.
        listView.setMenuCreator(creator);
        // set Swipe Menu Clickload Listener
        listView.setOnMenuItemClickListener(new ContactMenuItemListener(this));

        listView.setOnSwipeListener(new ContactPhoneLoader(this));
        listView.setOnMenuStateChangeListener(new EmptyPhoneListener(this));
        listView.setOnItemClickListener(new ContactItemClickListener(this));
        navigationFab.setOnClickListener(new FabToggleClickListener(this));
        actionsMenu.setOnClickListener(new FabCloseClickListener(this));
        actionsMenu.setOnFloatingActionsMenuUpdateListener(new FabMenuStateListener3(this));
        // Scroll direction changes on the list are reported to a listener that gets a reference to
        // this activity.
        listView.setOnScrollListener(new ListScrollDirectionListener((this)));

        // The navigation button is visible and clickable only when the screen was opened with
        // from_main_page set to true; otherwise it is removed from the layout.
        if (getIntent().getBooleanExtra("from_main_page",false)) {
            navigationFab.setVisibility(View.VISIBLE);
            navigationFab.setClickable(true);

        } else {
            navigationFab.setVisibility(View.GONE);
            navigationFab.setClickable(false);
        }

        // The coach mark image is tied to prefKeyCoachMark.
        AppUtils.showCoachMark(this, getResources().getDrawable(R.drawable.img_coach_mark_network), prefKeyCoachMark);

    }



    /**
     * Opens the activity of the selected floating menu item and collapses the floating menu.
     *
     * @param menuView view of a selected item.
     */
    public void menuRedirection(View menuView) {

        // Every listed item except action_relation opens its section with CLEAR_TOP and
        // from_main_page set to true. It then plays the slide transition, collapses and hides the
        // menu, shows the navigation button and finishes this activity. action_relation only
        // closes the menu and stays on this screen. An id not listed does nothing.
        switch (menuView.getId()) {
            case R.id.action_settings:

                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                settingsIntent.putExtra("from_main_page", true);
                startActivity(settingsIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                finish();
                break;

            case R.id.action_about_me:

                Intent aboutMeIntent = new Intent(this, AboutMeActivity.class);
                aboutMeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                aboutMeIntent.putExtra("from_main_page", true);
                startActivity(aboutMeIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                finish();
                break;

            case R.id.action_insight:

                Intent insightIntent = new Intent(this, InsightActivity.class);
                insightIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                insightIntent.putExtra("from_main_page", true);
                startActivity(insightIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                finish();
                break;

            case R.id.action_relation:
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                // The same fabCloseAnim instance is started on each of the seven menu buttons.
                aboutMeFab.startAnimation(fabCloseAnim);
                communityFab.startAnimation(fabCloseAnim);
                eventFab.startAnimation(fabCloseAnim);
                insightFab.startAnimation(fabCloseAnim);
                myWorldFab.startAnimation(fabCloseAnim);
                settingsFab.startAnimation(fabCloseAnim);
                relationFab.startAnimation(fabCloseAnim);

                break;

            case R.id.action_my_world:

                Intent myworldIntent = new Intent(this, MyWorldActivity.class);
                myworldIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myworldIntent.putExtra("from_main_page", true);
                startActivity(myworldIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                finish();
                break;
            // Community and event both open CommunitiesActivity. Only the community_type_id extra
            // differs: "1" for community and "2" for event.
            case R.id.action_community:
                Intent communityActivity = new Intent(this, CommunitiesActivity.class);
                communityActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                communityActivity.putExtra("from_main_page", true);
                communityActivity.putExtra("community_type_id", "1");
                startActivity(communityActivity);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                finish();
                break;

            case R.id.action_event:
                Intent eventActivity = new Intent(this, CommunitiesActivity.class);
                eventActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                eventActivity.putExtra("from_main_page", true);
                eventActivity.putExtra("community_type_id", "2");
                startActivity(eventActivity);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                actionsMenu.collapse();
                actionsMenu.setVisibility(View.GONE);
                navigationFab.setVisibility(View.VISIBLE);
                finish();
                break;

        }

    }

    /**
     * Alert dialog for display envoy type.
     * */
    public void ShowRelationTypeDialog( View currentView) {
        final Dialog alertDialog = new Dialog(RelationShipActivity.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.envoy_relationship_contact_types_popup);
        alertDialog.setCanceledOnTouchOutside(false);

        // Labels and filter codes are kept in two parallel lists, so a label's position also
        // indexes its code: 0 is "A", 1 is "N" and 2 is "C".
        ArrayList listArray = new ArrayList();
        ArrayList valueArray = new ArrayList();
        listArray.add(getResources().getString(R.string.relation_all_filter));
        valueArray.add("A");
        listArray.add(getResources().getString(R.string.relation_contact_filter));
        valueArray.add("N");
        listArray.add(getResources().getString(R.string.relation_connections_filter));
        valueArray.add("C");

        final CategoryAdapter adapter = new CategoryAdapter(RelationShipActivity.this, this,
                R.layout.list_items_contact_category, R.id.tv_list_category, listArray );

        TextView dialogTitle = (TextView) alertDialog.findViewById(R.id.tv_alert_title);
        ListView envoyList = (ListView) alertDialog.findViewById(R.id.lv_relationships);
        if (envoyList.getAdapter() == null) {
            envoyList.setAdapter(adapter);
        }
        dialogTitle.setText(this.getResources().getString(R.string.title_my_network));
        // Moves the list to the current filter's row, e.g. filterType "C" gives index 2. The index
        // is also kept in selectedFilterIndex.
        selectedFilterIndex = valueArray.indexOf(filterType);
        envoyList.setSelection(selectedFilterIndex);
        // The listener receives valueArray, which maps a tapped position back to its filter code,
        // along with the dialog itself.
        envoyList.setOnItemClickListener(new EnvoyTypeItemClickListener(this, valueArray, alertDialog));
        alertDialog.show();

    }

    /**
     * Display a dialog for choosing one of the given entries to call or to send an sms to.
     *
     * @param phoneNumber entries to choose from.
     * @param actionType actionType is defined to identify whether the selected item is phone call or sms.
     *
     */
    public void showContactPicker( ArrayList phoneNumber, String actionType) {
        // Reuses the relationship-type popup layout, with the given phone entries as its rows.
        final Dialog dialog = new Dialog(RelationShipActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_relationship_contact_types_popup);

        final CategoryAdapter contactCategoryAdapter = new CategoryAdapter(RelationShipActivity.this, this,
                R.layout.list_items_contact_category, R.id.tv_list_category, phoneNumber);

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
        ListView phoneList = (ListView) dialog.findViewById(R.id.lv_relationships);
        if (phoneList.getAdapter() == null) {
            phoneList.setAdapter(contactCategoryAdapter);
        }
        // actionType must not be null. "call" selects the call title, and any other value selects
        // the SMS title.
        if (actionType.equals("call")) {
            dialogTitle.setText(getResources().getString(R.string.tv_call_title));
        } else {
            dialogTitle.setText(getResources().getString(R.string.tv_sms_title));
        }

        // The listener receives the same actionType and phone list, so a tapped position refers to
        // the matching entry in phoneNumber.
        phoneList.setOnItemClickListener(new ContactActionItemClickListener(this,
                actionType, phoneNumber));
        dialog.show();

    }

    @Override
    protected void onPause() {
        // Leaving the screen collapses and hides the floating menu and shows the navigation
        // button, so the screen is back in its resting state on return. This happens whatever
        // value from_main_page had.
        super.onPause();
        actionsMenu.collapse();
        actionsMenu.setVisibility(View.GONE);
        navigationFab.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar, including the pending-request badge, is rebuilt on every resume, so the
        // count shown is read fresh each time.
        refreshToolbar();
        if(contactAdapter!= null){
            contactAdapter.notifyDataSetChanged();
        }
        // Removing before adding keeps exactly one copy of searchWatcher registered, however many
        // times the activity resumes.
        searchField.removeTextChangedListener(searchWatcher);
        searchField.addTextChangedListener(searchWatcher);
        // A new touch listener replaces the previous one on each resume.
        searchField.setOnTouchListener(new SearchClearTouchListener2(this));
    }

    /**
     * Method called on clicking add contact button.
     * @param addview the view of addContact button.
     * When click on the add button we will navigate to the addContacts page.
     * */
    public void AddContacts(View addview) {
        // This activity is not finished here, so coming back from the add screen resumes it
        // through onResume, which notifies the adapter again.
        Intent addContactIntent = new Intent(this, AddContactsActivity.class);
        startActivity(addContactIntent);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {

        // The loader id and args are ignored, so every id gets the same contact query.
        Log.v("create laoder", "-"+ System.currentTimeMillis());
        // The whole query is passed as the selection argument, with a null projection. Each LEFT
        // JOIN subquery groups by contact_id or user_id, so it contributes at most one row per
        // key. Each contact row then carries one preferred and one non-preferred email, one
        // preferred phone with its country code, one non-preferred phone, and the matching
        // connection's name, photo, title and country. Missing parts are null, and rows are
        // ordered by first_name case-insensitively.
        return new CursorLoader(this, DatabaseContract.ContactUri.uri ,
                null,  "SELECT * FROM contact AS c LEFT JOIN ( SELECT contact_id AS prefered_contact_id, email_id AS prefered_email_id FROM email WHERE is_prefered = 1  GROUP BY contact_id) AS e ON c.contact_id = e.prefered_contact_id  LEFT JOIN ( SELECT contact_id AS non_prefered_contact_id, email_id AS non_prefered_email_id FROM email WHERE is_prefered = 0  GROUP BY contact_id) AS e1 ON c.contact_id = e1.non_prefered_contact_id LEFT JOIN ( SELECT contact_id AS phone_id, phone_number AS prefered_phone_number, country_code FROM phone WHERE is_prefered = 1  GROUP BY contact_id) AS p ON c.contact_id = p.phone_id  LEFT JOIN ( SELECT contact_id AS non_preferd_phone_id, phone_number AS non_prefered_phone_number FROM phone WHERE is_prefered = 0  GROUP BY contact_id) AS p1 ON c.contact_id = p1.non_preferd_phone_id  LEFT JOIN ( SELECT first_name AS connection_first_name, last_name AS connection_last_name, user_id AS connection_user_id, photo AS connection_photo, title AS connection_title, country_id AS connection_country_id, country_name AS connection_country_name FROM connection GROUP BY user_id) AS connect ON c.user_id = connect.connection_user_id ORDER BY first_name COLLATE NOCASE ASC",
                null, null);
    }

    /**
     * Builds the contact lists from the loaded cursor and shows the contacts
     * matching the current filter type and search text.
     * Each entry of a contact list is a map holding the data of one contact.
     * @param loader the loader that finished
     * @param data the cursor with the contact rows
     */
    public void populateContacts(Loader<Cursor> loader, Cursor data) {
        Log.v("onLoadFinished", "-"+System.currentTimeMillis());
        // Only loader id 6 is handled; a cursor from any other id leaves every list untouched.
        switch (loader.getId()) {

            case 6:


                // The five contact lists are emptied before the cursor is walked, so a reload
                // replaces their contents instead of appending to them.
                typeFilteredContacts.clear();
                allContacts.clear();
                connectionContacts.clear();
                networkContacts.clear();
                visibleContacts.clear();

                // The type is kept from the previous row when a row has none.
                String type = null;
                while (data.moveToNext()) {


                    String imageUrl = "";
                    String connectionThumbnail = "";
                    String connectionFirstName ="";
                    String connectionLastName = "";
                    String connectionTitle = "";
                    String isConnection = "";
                    String requestType = "";
                    String connectionPreference ="";

                    String lastName = data.getString(data.getColumnIndex("last_name"));
                    String firstName = data.getString(data.getColumnIndex("first_name"));
                    String title = data.getString(data.getColumnIndex("title"));
                    // Null, empty and the text "null" all count as missing here. For example, rows
                    // typed N, null, C are filed as N, N, C. Rows before the first typed row keep
                    // a null type, match neither the network nor the connection test, and go only
                    // to allContacts.
                    if(data.getString(data.getColumnIndex("type")) != null && !data.getString(data.getColumnIndex("type")).equals("") && !data.getString(data.getColumnIndex("type")).equals("null")) {
                        type = data.getString(data.getColumnIndex("type"));
                    }
                    if(data.getString(data.getColumnIndex("is_connection")) != null && !data.getString(data.getColumnIndex("is_connection")).equals("") && !data.getString(data.getColumnIndex("is_connection")).equals("null")) {
                        isConnection = data.getString(data.getColumnIndex("is_connection"));
                    }

                    if(data.getString(data.getColumnIndex("connection_preference")) != null && !data.getString(data.getColumnIndex("connection_preference")).equals("") && !data.getString(data.getColumnIndex("connection_preference")).equals("null")) {
                        connectionPreference = data.getString(data.getColumnIndex("connection_preference"));
                    }

                    // This is a local string that shadows the requestCount field; a null count is
                    // stored as "0".
                    String  requestCount = data.getString(data.getColumnIndex("reqested_or_invited_count"));
                    if(requestCount== null){
                        requestCount = "0";
                    }

                    // userId falls back to the empty string and is never null, so the equals calls
                    // on entry.get("user_id") below always have a value to work on.
                    String userId = "";
                    if(data.getString(data.getColumnIndex("user_id")) != null && !data.getString(data.getColumnIndex("user_id")).equals("") && !data.getString(data.getColumnIndex("user_id")).equals("null")) {
                        userId = data.getString(data.getColumnIndex("user_id"));

                    }
                    // The two email values go into the entry exactly as read and may be null,
                    // unlike the fields above, which fall back to "".
                    String preferedEmailId = data.getString(data.getColumnIndex("prefered_email_id"));
                    String nonPreferedEmailId = data.getString(data.getColumnIndex("non_prefered_email_id"));
                    String preferedPhoneNumber =  data.getString(data.getColumnIndex("prefered_phone_number"));
                    String nonPreferedPhoneNumber =  data.getString(data.getColumnIndex("non_prefered_phone_number"));
                    // Each usable phone number is appended to phoneNumbers.
                    if(preferedPhoneNumber != null && !preferedPhoneNumber.equals("") && !preferedPhoneNumber.equals("null")) {
                        phoneNumbers.add(preferedPhoneNumber);
                    }
                    if(nonPreferedPhoneNumber != null && !nonPreferedPhoneNumber.equals("") && !nonPreferedPhoneNumber.equals("null")) {
                        phoneNumbers.add(nonPreferedPhoneNumber);
                    }

                    String contactId = data.getString(data.getColumnIndex("contact_id"));

                    // photo, connection_photo and the connection name and title columns all fall
                    // back to "" when missing, so a later override in the entry can hold an empty
                    // string.
                    if(data.getString(data.getColumnIndex("photo")) != null && !data.getString(data.getColumnIndex("photo")).equals("") && !data.getString(data.getColumnIndex("photo")).equals("null")) {
                        imageUrl = data.getString(data.getColumnIndex("photo"));
                    }
                    if(data.getString(data.getColumnIndex("connection_photo")) != null && !data.getString(data.getColumnIndex("connection_photo")).equals("") && !data.getString(data.getColumnIndex("connection_photo")).equals("null")) {
                        connectionThumbnail = data.getString(data.getColumnIndex("connection_photo"));
                    }
                    if(data.getString(data.getColumnIndex("connection_first_name")) != null && !data.getString(data.getColumnIndex("connection_first_name")).equals("") && !data.getString(data.getColumnIndex("connection_first_name")).equals("null")) {
                        connectionFirstName = data.getString(data.getColumnIndex("connection_first_name"));
                    }
                    if(data.getString(data.getColumnIndex("connection_last_name")) != null && !data.getString(data.getColumnIndex("connection_last_name")).equals("") && !data.getString(data.getColumnIndex("connection_last_name")).equals("null")) {
                        connectionLastName = data.getString(data.getColumnIndex("connection_last_name"));
                    }
                    if(data.getString(data.getColumnIndex("connection_title")) != null && !data.getString(data.getColumnIndex("connection_title")).equals("") && !data.getString(data.getColumnIndex("connection_title")).equals("null")) {
                        connectionTitle = data.getString(data.getColumnIndex("connection_title"));
                    }
                    if(data.getString(data.getColumnIndex("connection_request_type")) != null && !data.getString(data.getColumnIndex("connection_request_type")).equals("") && !data.getString(data.getColumnIndex("connection_request_type")).equals("null")) {
                        requestType = data.getString(data.getColumnIndex("connection_request_type"));
                    }

                    // One map per contact, with string values only; the TreeMap keeps the keys in
                    // sorted order.
                    TreeMap<String, String> entry = new TreeMap<String, String>();
                    entry.put("last_name", lastName);
                    entry.put("first_name", firstName);
                    entry.put("title", title);
                    entry.put("type", type);
                    entry.put("is_connection", isConnection);
                    entry.put("connection_preference", connectionPreference);
                    entry.put("reqested_or_invited_count", requestCount);
                    entry.put("connection_request_type", requestType);
                    entry.put("user_id", userId);
                    entry.put("prefered_email_id", preferedEmailId);
                    entry.put("non_prefered_email_id", nonPreferedEmailId);
                    entry.put("contact_id", contactId);
                    entry.put("photo", imageUrl);
                    // For type C, the connection's photo, first name, last name and title replace
                    // the contact's own values, even when the connection values are empty strings.
                    if("C".equals(type)){
                        entry.put("photo", connectionThumbnail);
                        entry.put("first_name", connectionFirstName);
                        entry.put("last_name", connectionLastName);
                        entry.put("title", connectionTitle);

                    }
                    // The signed-in user's own row stays out of every list. Types E, N and O go to
                    // the network list, C goes to the connection list, and every other row,
                    // whatever its type, goes to the all list as well.
                    if(("E".equals(type)|| "N".equals(type) || "O".equals(type))&& !entry.get("user_id").equals(AppUtils.getUserId(this))){
                        networkContacts.add(entry);

                    }

                    if("C".equals(type)&& !entry.get("user_id").equals(AppUtils.getUserId(this))){
                        connectionContacts.add(entry);

                    }
                    if(!entry.get("user_id").equals(AppUtils.getUserId(this))){
                        allContacts.add(entry);

                    }
                }
                // The progress dialog is closed once every row has been read.
                progressDialog.dismiss();
                typeFilteredContacts.clear();
                if (listView.getAdapter() == null) {
                    listView.setAdapter(contactAdapter);
                }
                // Picks the source list: "N" gives network contacts, "C" gives connections, and
                // anything else gives all contacts. For example, with filterType "C" and rows
                // typed C, N and E, only the C row is copied.
                if(filterType.equals("N")){
                    typeFilteredContacts.addAll(networkContacts);

                }
                else if(filterType.equals("C")){
                    typeFilteredContacts.addAll(connectionContacts);
                }else{
                    typeFilteredContacts.addAll(allContacts);
                }
                if (listView.getAdapter() == null) {
                    listView.setAdapter(contactAdapter);

                }
                // With text in the search field, the existing searchResults are shown instead of
                // the type-filtered rows. They are not recomputed from this reload.
                visibleContacts.clear();
                if(searchField.getText().length()==0){
                    visibleContacts.addAll(typeFilteredContacts);
                }
                else{
                    visibleContacts.addAll(searchResults);
                }


                // The adapter holds visibleContacts itself, so notifying it is enough to redraw
                // the new rows.
                contactAdapter.notifyDataSetChanged();

                Log.v("finished data", "-"+ System.currentTimeMillis());

                break;

        }
    }



    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onSelectionChanged(ArrayList existingIds, ArrayList selectedIds, ArrayList removedIds) {
        // The old lists are cleared first. The fields are then pointed at the caller's own lists,
        // not copies, so onDelete later reads whatever those lists hold at that time.
        existingNetworkIds.clear();
        selectedNetworkIds.clear();
        removedNetworkIds.clear();

        existingNetworkIds = existingIds;
        selectedNetworkIds = selectedIds;
        removedNetworkIds = removedIds;
    }

    @Override
    public void refresh() {
        // Posts RefreshRunnable to the UI thread, so refresh can be called from any thread.
        runOnUiThread(new RefreshRunnable(this));
    }


    /**
     * Posts an invite for one contact to the inviteconnect endpoint with request code 3, which is
     * the code onUpdate handles; with no network, it only shows a toast. The JSON body holds
     * "message", the contact id wrapped in a one-element "contact_id" array, and an empty
     * "connect_to_user_id" array. invitationMessage and enteredEmail must not be null.
     */
    public void sendInvitation( String contactId, String invitationMessage, String enteredEmail, String postUrl) throws JSONException {
        if (CommonUtils.isNetworkAvailable(this)) {


            // Spaces are removed from the email. An empty message is replaced by that email, and
            // surrounding whitespace is then trimmed from whichever text is sent.
            String autofillEmail = enteredEmail.replace(" ", "");
            String autofillMsg = "";
            if(invitationMessage.equals("")) {
                autofillMsg = autofillEmail;
            } else {
                autofillMsg = invitationMessage;
            }
            autofillMsg = autofillMsg.trim();
            JSONObject inviteObject = new JSONObject();
            JSONArray contacts = new JSONArray();
            contacts.put( contactId);
            inviteObject.put("message", autofillMsg);
            inviteObject.put("contact_id", contacts);

            JSONArray userIds = new JSONArray();
            inviteObject.put("connect_to_user_id", userIds);


            // Logs the full request body before it is sent.
            Log.e("connect", inviteObject + "");
            ApiRequests.postJson(this, "https://api.app.example" + "/1/" + "inviteconnect", inviteObject, 3);
        } else {

            CommonUtils.showShortToast(RelationShipActivity.this, getResources()
                    .getString(R.string.no_internet));
        }
    }
    @Override
    public void onSuccess(JSONObject result) {

    }

    @Override
    public void onFailure(JSONObject result, String error, int requestCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }



    @Override
    public void onSuccessWithCode(JSONObject result, int requestCode) {
        // For code 2, the stored invitation count of the contact matching the contactId field is
        // set to requestCount + 1; the field itself is not changed. Any other code is ignored.
        switch (requestCode) {
            case 2:

                ContentValues countValues = new ContentValues();
                countValues.put("reqested_or_invited_count", requestCount + 1);
                getContentResolver().update(DatabaseContract.ContactUri.uri, countValues, "contact_id"
                        + " = ? ", new String[] {contactId});


                break;

        }
    }

    @Override
    public void onUpdate(JSONObject result, int requestCode) {
        switch (requestCode) {
            // For code 3, the field is incremented before it is written, so a contact at 2
            // invitations is stored as 3. The send date is written alongside it, formatted in the
            // default locale as day, short month name and four-digit year.
            case 3:

                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

                ContentValues contactValues = new ContentValues();
                contactValues.put("request_sent_date", sdf.format(new Date()));
                contactValues.put("reqested_or_invited_count", ++requestCount);
                getContentResolver().update(DatabaseContract.ContactUri.uri, contactValues, "contact_id"
                        + " = ? ", new String[] {contactId});

                // A pending invite keeps the invite button and appends the new count to its label,
                // e.g. the tv_invite text followed by " (3)". Otherwise the status view replaces
                // the button.
                if(isInvitePending) {
                    isInvitePending = false;

                    if(requestCount > 0) {
                        inviteButton.setText(getResources().getString(R.string.tv_invite)
                                +" ("+ requestCount + ")");
                    }
                } else {
                    requestStatusView.setVisibility(View.VISIBLE);
                    inviteButton.setVisibility(View.GONE);
                }

                break;

        }
    }

    /**
     * Read by onUpdate; it must be assigned before a code 3 reply arrives.
     */
    Button inviteButton;


    @Override
    public void onDelete(JSONObject result, int requestCode) {
        switch (requestCode) {
            // For code 14, contact_network rows for selectedUserId are brought in line with the
            // lists last passed to onSelectionChanged.
            case 14:
                ContentValues contactValues = new ContentValues();
                // Only newly selected ids are inserted. One ContentValues object is reused, and
                // both of its keys are overwritten on each pass.
                for(int i =0; i< selectedNetworkIds.size(); i++){
                    if(!existingNetworkIds.contains(selectedNetworkIds.get(i))){
                        contactValues.put("network_id",(String) selectedNetworkIds.get(i));
                        contactValues.put("user_id", selectedUserId);
                        getContentResolver().insert(DatabaseContract.ContactNetworkUri.uri, contactValues);
                    }

                }
                for(int i =0; i< removedNetworkIds.size(); i++){
                    // The DELETE statement is passed as the selection of a query call. The
                    // returned cursor is closed whenever it is not null.
                    Cursor cursor = getContentResolver().query(DatabaseContract.ContactNetworkUri.uri,null, "DELETE  FROM contact_network WHERE network_id = ?  AND user_id = ? ", new String[]{(String) removedNetworkIds.get(i), selectedUserId},null);
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;

        }
    }


    @Override
    public void onCancel(JSONObject result, int requestCode) {
        switch (requestCode) {
            // Code 455 is the code fetchRelations sends. It starts DeleteContactsTask on the
            // shared thread pool, so the task's background work runs off the UI thread.
            case 455:
                new DeleteContactsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                break;

        }
    }

    /**
     * The onError method displays the message when there is an error occurred.
     *@param message message to be displayed to user .
     *
     */
    @Override
    public void onError(String message) {
        // The progress dialog is dismissed only if it exists and is showing; the toast and log run
        // in every case.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

        }
        CommonUtils.showShortToast(context, message);
        Log.e("error", "" + message);


    }

    /**
     * Builds the invite or send dialog from the given title, button text and hint. invitationField
     * and emailField are activity fields, so each call points them at the newest dialog's views,
     * and any code reading them sees that dialog. enteredEmail and dialogTitle must not be null.
     */
    public void showInvitationDialog(final Context context, final String invitationMessage, final String contactId, final String enteredEmail, String dialogTitle, String sendButton, String editHint, String emailVisibility) {
        Dialog dialog;

        int emailVisible = 1;
        // emailVisibility stays 1 when it is null, empty or the text "null". Non-numeric text
        // makes Integer.valueOf throw NumberFormatException.
        if(emailVisibility != null && !emailVisibility.equals("") && !emailVisibility.equals("null")) {
            emailVisible =Integer.valueOf(emailVisibility);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_inivitation_dialog);

        invitationField = (EditText) dialog.findViewById(R.id.et_invitation);
        emailField = (EditText) dialog.findViewById(R.id.et_email);
        TextView msgCount = (TextView) dialog.findViewById(R.id.tv_msgCount);
        RelativeLayout emailLayout = (RelativeLayout) dialog.findViewById(R.id.rl_orangeBorderEmail);
        RelativeLayout messageLayout = (RelativeLayout) dialog.findViewById(R.id.rl_orangeBorder);
        TextView dialogTitleView = (TextView) dialog.findViewById(R.id.tv_alert_title);
        android.widget.Button sendInvitation = (android.widget.Button) dialog.findViewById(R.id.btn_send_invitation);
        android.widget.Button cancelInvitation = (android.widget.Button) dialog.findViewById(R.id.btn_cancel);
        sendInvitation.setText(sendButton);
        dialogTitleView.setText(dialogTitle);
        final String autofillEmail = enteredEmail.replace(" ", "");
        invitationField.setHint(editHint);
        invitationField.addTextChangedListener(new InvitationTextWatcher(this, msgCount));

        // A title equal to the tv_invitaion_dialog_title string locks and hides the message box
        // and shows a cancel button. Any other title shows an editable message box and no cancel
        // button.
        if (dialogTitle.equals(getResources().getString(R.string.tv_invitaion_dialog_title))) {

            invitationField.setEnabled(false);
            messageLayout.setVisibility(View.GONE);
            cancelInvitation.setVisibility(View.VISIBLE);
            cancelInvitation.setText(getResources().getString(R.string.btn_cancel));
            cancelInvitation.setOnClickListener(new DismissClickListener4(this, dialog));
        } else {
            invitationField.setEnabled(true);
            cancelInvitation.setVisibility(View.GONE);
            messageLayout.setVisibility(View.VISIBLE);

        }
        // The email box appears only when the parsed visibility is exactly 3; any other value
        // leaves it as the layout defines it.
        if(emailVisible == 3) {
            emailLayout.setVisibility(View.VISIBLE);
            emailField.setVisibility(View.VISIBLE);

        }
        dialog.show();
        // The submit listener receives the hint, the parsed visibility, the contact id and the
        // space-stripped email. Setting it right after show still takes effect before the user can
        // tap.
        sendInvitation.setOnClickListener(new SubmitClickListener(this, dialog, editHint, emailVisible, contactId, autofillEmail));
    }


    /**
     * Sets up the toolbar and its notification badge.
     */
    public void refreshToolbar() {
        AppUtils app = new AppUtils(context);
        // This local shadows the requestCount field and holds the pending-request count from
        // AppUtils.
        int requestCount = app.getPendingRequestCount();
        toolbar = (Toolbar) findViewById(R.id.relationship_toolbar);
        setSupportActionBar(toolbar);
        notificationIcon = (ImageView) toolbar.findViewById(R.id.iv_notificaiton);
        searchIcon = (ImageView) toolbar.findViewById(R.id.iv_search);
        overflowIcon = (ImageView) toolbar.findViewById(R.id.iv_overflow);
        overflowIcon = (ImageView) toolbar.findViewById(R.id.iv_overflow);

        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        notificationBadgeView = (TextView) toolbar.findViewById(R.id.tb_notification_badge);
        notificationBadgeLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_notification_badge);
        // A count of 0 makes the badge INVISIBLE, so it keeps its space. Counts 1 to 9 are shown
        // as is, and 10 or more shows "9+", e.g. 12 becomes "9+".
        if(requestCount != 0) {
            notificationBadgeLayout.setVisibility(View.VISIBLE);
            notificationBadgeView.setText(String.valueOf(requestCount));
            if(requestCount >= 10) {
                notificationBadgeView.setText("9+");
            }
        }else{
            notificationBadgeLayout.setVisibility(View.INVISIBLE);
        }

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // Toolbar back goes through its own listener rather than calling onBackPressed directly
        // here.
        toolbar.setNavigationOnClickListener(new BackPressClickListener2(this));
        titleView.setText(getResources().getString(R.string.action_bar_title_relation_ship));
        notificationIcon.setOnClickListener(new NotificationClickListener(this));
        searchIcon.setOnClickListener(new SearchContactClickListener(this) );
        overflowIcon.setVisibility(View.VISIBLE);
        // Every toolbar listener is replaced with a new instance each time this runs, which
        // happens on every resume.
        overflowIcon.setOnClickListener(new OverflowMenuClickListener3(this));
    }

    /**
     * Returns true only for a non-empty address that matches the pattern; an empty or malformed
     * address shows its own toast and returns false. enteredEmail must not be null.
     */
    boolean isValidEmail(String enteredEmail) {
        boolean valid = false;
        if(enteredEmail.equals("")) {
            CommonUtils.showShortToast(this, getString(R.string.msg_email_empty));;
        }
        else {
            Pattern pattern;
            Matcher matcher;
            String emailRegex = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

            pattern = Pattern.compile(emailRegex);
            matcher = pattern.matcher(enteredEmail);

            if(matcher.matches()){
                valid = true;
            } else {
                CommonUtils.showShortToast(this, getString(R.string.msg_email_invalid));;
            }
        }

        return valid;
    }

    /**
     * Convert dp value to pixel
     * @param dp value to be converted
     * @return the corresponding pixel value
     */
    int dpToPx(int dp) {
        // For example, 16 dp at density 2.0 gives 32 px. The cast drops any fraction, so 1 dp at
        // density 1.5 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // KEYCODE_BACK is read through the event instance, and returning true marks the key as
        // handled.
        if (keycode == event.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // Back goes through onBackPressed; every other key is left to the default handling.
        return super.onKeyDown(keycode, event);
    }


    @Override
    public void onBackPressed() {
        Log.d("onbackpressed", "-");
        // When opened from the main page, MyWorldActivity is brought forward with CLEAR_TOP;
        // otherwise the activity finishes. In both cases, the slide-back transition is set and
        // super.onBackPressed still runs.
        if (getIntent().hasExtra("from_main_page") && getIntent().getBooleanExtra("from_main_page", false)) {
            Intent intent = new Intent(RelationShipActivity.this,MyWorldActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        } else {
            finish();
        }
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        super.onBackPressed();
    }

    /**
     * Shows the connect popup menu for a contact.
     * @param userId id of the selected contact
     * @param phoneNumber phone number of the contact
     * @param contactName name of the contact
     * @param currentView view of the particular contact list item
     */
    void showConnectMenu(String userId, String phoneNumber, String contactName, View currentView) {
        // Stored so that a later code 14 reply in onDelete applies network changes to this user.
        selectedUserId = userId;

        PopupMenu popup = new PopupMenu(this, currentView);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.network_connect_popup, popup.getMenu());
        // The menu listener receives the user id, name and phone number of the tapped contact.
        popup.setOnMenuItemClickListener(new ContactMenuItemListener2(this, userId, contactName, phoneNumber));
        popup.show();
    }

    /**
     * Dialog for the contacts sync.
     *
     * @param type type 1 shows that the contact sync is in progress, any other type asks
     *             to confirm deleting all contacts.
     */

    void showSyncDialog(int type) {
        final Dialog Dialog = new Dialog(this);
        Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Dialog.setContentView(R.layout.envoy_delete_popup);
        Dialog.setCanceledOnTouchOutside(false);
        TextView dialogTitle = (TextView) Dialog.findViewById(R.id.tv_alert_title);
        TextView dialogDescription = (TextView) Dialog.findViewById(R.id.tv_description);
        Button cancelBtn = (Button) Dialog.findViewById(R.id.btn_cancel);
        Button positiveBtn = (Button) Dialog.findViewById(R.id.btn_positive);


        // Type 1, used from onCreate, is an information dialog with only the positive button. Any
        // other type asks to confirm deleting all contacts and shows both buttons.
        if (type == 1) {

            dialogTitle.setText(getResources().getString(R.string.sync_in_progress));
            dialogDescription.setText(getString(R.string.msg_contact_sync));
            cancelBtn.setText(getString(R.string.btn_dialog_cancel));
            positiveBtn.setText(getString(R.string.btn_dialog_ok));
            cancelBtn.setVisibility(View.GONE);

        }else{
            cancelBtn.setVisibility(View.VISIBLE);
            dialogTitle.setText(getString(R.string.title_dialog_delete));
            dialogDescription.setText(getString(R.string.tv_conform_delete_all_contact));
            cancelBtn.setText(getString(R.string.btn_dialog_cancel));
            positiveBtn.setText(getString(R.string.btn_dialog_ok));

    }
     Dialog .show();
    // The cancel and positive listeners receive the dialog type, so they can tell the sync notice
    // apart from the delete confirmation.
    Dialog.setOnCancelListener(new BackPressCancelListener(this, type));
    cancelBtn.setOnClickListener(new DismissClickListener5(this,Dialog));
    positiveBtn.setOnClickListener(new ConnectionRetryClickListener(this ,type , Dialog));



}

    final void fetchRelations() {
        // Sends a delete request to the delete-all-contacts endpoint with request code 455.
        // onCancel reacts to that code by starting DeleteContactsTask.
        String postUrl = "https://api.app.example/1/" + ApiKeys.deleteAllContactsKey;
        ApiRequests.deleteString(this, postUrl, 455);
    }


}
