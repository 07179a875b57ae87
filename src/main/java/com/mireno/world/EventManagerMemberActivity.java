/*
 * Shows a community's managers, members and, for admins, declined invites as swipeable tabs whose
 * titles carry counts taken from intent extras. onCreate reads the extras, builds the titles,
 * wires the pager and tab strip, and for admins asks the API for declined invites. API callbacks
 * arrive with request codes. List and connect responses are rebroadcast in the app as JSON
 * strings, while count changes rebuild the titles and re-bind the tabs. The titles list, the three
 * counts and the selected network id lists are state shared between these callbacks.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireno.world.provider.ContactNetworkUri;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventManagerMemberActivity extends android.support.v7.app.AppCompatActivity implements ApiCallback, SelectionCallback, InviteResponseCallback {

    String communityName;
    String userType;
    Fragment managersFragment;
    Fragment membersFragment;
    Fragment declinedFragment;
    private SlidingTabLayout tabLayout;
    protected String communityId;
    private Toolbar toolbar;
    private EventPagerAdapter pagerAdapter;
    /**
     * Tab labels in display order: managers, members, then declined for admins. The same list
     * object is handed to the pager adapter, and updateTabTitles clears and refills it in place,
     * so that reference is kept.
     */
    private ArrayList tabTitles;
    private String userId;
    private String connectedUserId;
    /**
     * Member and manager counts shown in the tab titles; both come from intent extras and drop by
     * one on each matching delete result in onFailure.
     */
    private int memberCount;
    private int managerCount;
    private TextView titleView;
    public ViewPager viewPager;
    ImageView addButton;
    /**
     * Network ids from the last selection change; onDelete code 14 inserts the ids that are in the
     * new list but not in the old one, each paired with userId.
     */
    private ArrayList newNetworkIds;
    private ArrayList deletedNetworkIds;
    private ArrayList oldNetworkIds;
    /**
     * Declined invites count; it stays 0 until the code-736 response arrives, and it remains 0 for
     * users who are not admins.
     */
    private int declinedCount;
    /**
     * True for a past event; the add button is then hidden even for admins.
     */
    boolean pastEvent;
    /**
     * Index of the tab to open first, from the SELECTED extra.
     */
    int selectedPosition;
    int pendingCount = 0;

    /**
     * This method is called when the activity is started
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_event_manager_member);

        addButton = (ImageView)findViewById(R.id.iv_add);

        managersFragment = new Fragment();
        membersFragment = new Fragment();
        declinedFragment = new Fragment();

        tabTitles = new ArrayList();
        newNetworkIds = new ArrayList();
        oldNetworkIds = new ArrayList();
        deletedNetworkIds = new ArrayList();

        Intent intent = getIntent();
        communityName = intent.getStringExtra("community_name");
        // These extras must be numeric strings; a missing or non-numeric value makes parseInt
        // throw NumberFormatException here.
        memberCount = Integer.parseInt(intent.getStringExtra("member_count"));
        managerCount = Integer.parseInt(intent.getStringExtra("manager_count"));
        selectedPosition = Integer.parseInt(intent.getStringExtra("SELECTED"));
        communityId = intent.getStringExtra("community_id");
        userType = intent.getStringExtra("USER_TYPE");
        pastEvent = intent.getBooleanExtra("past_event",false);

        // The null check keeps a missing USER_TYPE from throwing. Only admins start the declined
        // request, so other users keep a declined count of 0 and get no declined tab.
        if (userType != null && userType.equals("admin")) {
            fetchDeclinedInvites();
        }

        setupToolbar();
        // Titles must exist before the adapter is built, and updateTabTitles uses addButton, so
        // the button has to be looked up first, as it is above.
        updateTabTitles();

        pagerAdapter = new EventPagerAdapter(this, getApplicationContext(), getSupportFragmentManager(), tabTitles);

        viewPager = (ViewPager)findViewById(R.id.vp_event);
        viewPager.addOnPageChangeListener(new EventPageChangeListener(this));
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so that the requested index exists among the pages.
        viewPager.setCurrentItem(selectedPosition);

        membersFragment = new CommunityManagersFragment();
        managersFragment = new CommunityMembersFragment();
        declinedFragment = new MembersFragment();

        tabLayout = (SlidingTabLayout)findViewById(R.id.tabs);
        tabLayout.setDistributeEvenly(true);
        // The tab count passed here has to match tabTitles.size(), so every later title rebuild
        // re-binds the strip with the new size.
        tabLayout.setViewPager(viewPager,tabTitles.size());
        tabLayout.setCustomTabColorizer(new TabIndicatorColorizer(this));
        addButton.setOnClickListener(new InviteButtonClickListener(this));
    }

    private void fetchDeclinedInvites() {

        // When offline, only a toast is shown and no request is sent, so the declined count stays
        // 0.
        if (!AppUtils.isNetworkAvailable(EventManagerMemberActivity.this)) {
            AppUtils.showShortToast(EventManagerMemberActivity.this, getResources().getString(R.string.no_internet));
        } else {
            // Request code 736 routes the reply to the matching case in onSuccessWithCode.
            Api.getJson(EventManagerMemberActivity.this, "https://api.service.example/1/communities/" + communityId + "/declinedinvite?request_type=all", 736);
        }
    }

    /*
     * Sets the toolbar properties.
     */
    public void setupToolbar() {
        toolbar = (Toolbar)findViewById(R.id.tb_event_tab_layout);
        setSupportActionBar(toolbar);

        titleView = (TextView) toolbar.findViewById(R.id.tv_title);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new BackButtonClickListener(this));

        // Displays the Community name as title of the screen.
        titleView.setText(communityName);
    }

    /**
     * Adds the titles to the Tab elements in viewpager.
     */
    public void updateTabTitles() {
        // Rebuilding from an empty list keeps the titles in step with the current counts; without
        // the clear, each refresh would append duplicate tabs.
        tabTitles.clear();

        if ("admin".equals(userType) && !pastEvent) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }

        // The singular label is used only for exactly one. For example, a managerCount of 0 or 3
        // gets the plural label, followed by (3) in the second case.
        if (managerCount == 1) {
            tabTitles.add(getResources().getString(R.string.tv_manager) + " (" + managerCount + ") ");
        } else {
            tabTitles.add(getResources().getString(R.string.tv_managers) + " (" + managerCount + ") ");
        }

        if (memberCount == 1) {
            tabTitles.add( getResources().getString(R.string.tv_member) + " (" + memberCount + ") ");
        } else {
            tabTitles.add( getResources().getString(R.string.tv_members) + " (" + memberCount + ") ");
        }

        // The declined tab is added only for admins, so admins get 3 tabs and everyone else gets
        // 2.
        if ("admin".equals(userType)) {
            tabTitles.add(getResources().getString(R.string.tv_declined) + " (" + declinedCount + ") ");
        }
    }

    @SuppressWarnings({ "unchecked", "deprecation" })

    /*
     * Handle the actions when back arrow is clicked
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays a slide transition as the screen closes.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }

    @Override
    public void onSelectionChanged(ArrayList oldNetworkIds, ArrayList newNetworkIds, ArrayList deletedNetworkIds)
    {
        this.oldNetworkIds.clear();
        this.newNetworkIds.clear();
        this.deletedNetworkIds.clear();
        // Stores the caller's lists by reference; onDelete code 14 reads them later.
        this.oldNetworkIds = oldNetworkIds;
        this.newNetworkIds = newNetworkIds;
        this.deletedNetworkIds = deletedNetworkIds;
    }

    public void setUserId(String userId) {
        // userId is paired with each network id in onDelete, so it must be set before a code-14
        // result arrives.
        this.userId = userId;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSuccess(JSONObject response) {

        //nothing to do here
    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) throws JSONException {

        // Codes 1 to 3 forward each list response unchanged, as a JSON string, through
        // LocalBroadcastManager, so only receivers in this app that are registered for that action
        // get it.
        switch (requestCode) {

            //To manage response of Members list API on activity
            case 1:

                Log.v("response members", "-"+response.length());

                    Intent intent_members_response = new Intent("intent_members_response");
                    intent_members_response.putExtra("result_members_response", String.valueOf(response));
                    android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent_members_response);

                break;

            //To manage response of Managers list API on activity
            case 2:

                Log.v("response manager", "-"+response.toString());
                    Intent intent_manager_response = new Intent("intent_manager_response");
                    intent_manager_response.putExtra("result_manager_response", String.valueOf(response));
                    android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent_manager_response);
                break;

            //To manage response of Declined Invites on activity
            case 3:
                Log.v("response declined", "-"+response.toString());
                    Intent intent_declined_response = new Intent("intent_declined_response");
                    intent_declined_response.putExtra("result_declined_response", String.valueOf(response));
                    android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent_declined_response);
                break;

            // Count of all declined invites, requested on start by admins
            case 736:

                // getJSONArray throws JSONException if result is absent, and this method passes
                // that on. For example, a result array of 4 items sets declinedCount to 4.
                declinedCount = response.getJSONArray("result").length();

                // The titles built in onCreate already show 0, so a zero count needs no refresh.
                if (declinedCount != 0) {
                    updateTabTitles();
                    // Re-binds the tab strip with the current tab count, then tells the adapter
                    // that its data changed.
                    tabLayout.setViewPager(viewPager, tabTitles.size());
                    pagerAdapter.notifyDataSetChanged();
                }

                break;
            default:
                //nothing to do here
        }
    }

    @Override
    public void onRefresh() {
        //nothing to do here
    }

    @Override
    public void onUpdate(JSONObject response, int requestCode) {
        //nothing to do here
    }

    @Override
    public void onDelete(JSONObject response, int requestCode) {

        switch (requestCode) {
            case 14:
                ContentValues values = new ContentValues();
                // Inserts a contact_network row for each newly selected id and skips ids already
                // in oldNetworkIds. For example, old [a, b] and new [b, c] inserts only c. Each
                // put overwrites the keys in the reused ContentValues.
                for (int i = 0; i < newNetworkIds.size(); i++) {
                    if (!oldNetworkIds.contains(newNetworkIds.get(i))) {
                        values.put("network_id", (String) newNetworkIds.get(i));
                        values.put("user_id", userId);
                        getContentResolver().insert(ContactNetworkUri.uri, values);
                    }
                }

                // Each deleted id is sent to the provider as a query, with that id and userId as
                // arguments. The returned cursor is closed each time so it does not stay open.
                for (int i = 0; i < deletedNetworkIds.size(); i++) {
                    Cursor cursor = getContentResolver().query(ContactNetworkUri.uri, null, "DELETE  FROM contact_network WHERE network_id = ?  AND user_id = ? ", new String[]{(String) deletedNetworkIds.get(i), userId}, null);
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            default:
                //nothing to do here
        }
    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {

        //nothing to do here
    }

    @Override
    public void onFailure(JSONObject response, String failureMessage, int requestCode) {

        // Codes 4, 5 and 6 each lower one count by one (members, managers and declined
        // respectively), rebuild the titles, refresh the pager and tabs, and broadcast the
        // response. For example, a memberCount of 2 under code 4 becomes 1, and the members title
        // switches to the singular label.
        switch (requestCode) {
            case 6:

                Log.v("response deletedeclined", "-"+response.toString());
                declinedCount--;
                updateTabTitles();
                pagerAdapter.notifyDataSetChanged();
                tabLayout.setViewPager(viewPager, tabTitles.size());

                Intent intent_declined_delete = new Intent("declined_delete");
                intent_declined_delete.putExtra("result_declined_delete", String.valueOf(response));
                android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent_declined_delete);
                break;

            case 5:

                Log.v("response delete members", "-"+response.toString());
                managerCount--;
                updateTabTitles();
                pagerAdapter.notifyDataSetChanged();
                tabLayout.setViewPager(viewPager, tabTitles.size());

                Intent intent_manager_delete = new Intent("community_manager_delete");
                intent_manager_delete.putExtra("result_manager_delete", String.valueOf(response));
                android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent_manager_delete);
                break;

            case 4:
                Log.v("response delete members", "-"+response.toString());
                memberCount--;
                updateTabTitles();
                pagerAdapter.notifyDataSetChanged();
                tabLayout.setViewPager(viewPager, tabTitles.size());

                Intent intent_member_delete = new Intent("community_member_delete");
                intent_member_delete.putExtra("result_member_delete", String.valueOf(response));
                android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent_member_delete);
                break;

            default:
                //nothing to do here
        }
    }

    @Override
    public void onError(String error) {

        // Shows the error text as a short toast; no count or title changes.
        AppUtils.showShortToast(EventManagerMemberActivity.this, error);
    }

    @Override
    public void onResponse(String connectedUserId, final int requestCode, JSONObject response) {
        Log.e("ConnectedUserId", "-");
        // Keeps the latest connected user id, which is also sent with the broadcast.
        this.connectedUserId = connectedUserId;

        // Codes 8, 9 and 10 forward the response to the manager, member and declined receivers
        // respectively, adding the user id; other codes are ignored.
        switch (requestCode) {
            case 8:

                Intent intent_manager_connect_response = new Intent("intent_manager_connect_response");
                intent_manager_connect_response.putExtra("  result_manager_connect_response", String.valueOf(response));
                intent_manager_connect_response.putExtra("user_id", connectedUserId);
                android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent_manager_connect_response);
                break;


            case 9:

                Intent intent_member_connect_response = new Intent("intent_member_connect_response");
                intent_member_connect_response.putExtra("  result_member_connect_response", String.valueOf(response));
                intent_member_connect_response.putExtra("user_id", connectedUserId);
                android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent_member_connect_response);
                break;

            case 10:

                Intent intent_declined_connect_response = new Intent("intent_declined_connect_response");
                intent_declined_connect_response.putExtra("  result_declined_connect_response", String.valueOf(response));
                intent_declined_connect_response.putExtra("user_id", connectedUserId);
                android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent_declined_connect_response);
                break;
        }
    }
}
