/*
 * Runs the notifications screen: a three-tab pager plus a hub that turns each API callback into a
 * local broadcast for the tab fragments. Each callback is keyed by an integer request code, which
 * picks the broadcast action, the extra key and the payload. The whole JSON response is sent as
 * its string form. onSelectionChanged stores three network-id lists, and onDelete code 14 later
 * writes them to the contact_network table using the id set through setUserId. The "request"
 * preferences hold per-kind counts, which are summed for the launcher badge when code 103 arrives.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the three notification tabs and relays API results to them as named intents. The request
 * code passed back in requestCode picks the intent action, the extra key and the payload.
 */
public class NotificationActivity extends BaseActivity implements StringPairCallback, ApiCallback, SelectionCallback {


    private TextView titleView;
    private ImageView notificationIcon;
    private Toolbar toolbar;
    private SlidingTabLayout tabLayout;
    /**
     * Tab titles in fixed order; positions 0, 1 and 2 are the tab indexes that the "community"
     * intent extra selects.
     */
    private ArrayList tabTitles;
    private ViewPager viewPager;
    private NotificationPagerAdapter pagerAdapter;
    /**
     * Ids to insert into contact_network; replaced by onSelectionChanged and read only by onDelete
     * code 14.
     */
    private ArrayList networkIdsToAdd;
    /**
     * Ids the user already has; code 14 skips any id to add that appears here.
     */
    private ArrayList existingNetworkIds;
    private ArrayList networkIdsToRemove;
    /**
     * Application context used for toasts and handed to ContactSyncTask2.
     */
    private Context context;
    /**
     * The "request" preferences file, which holds the fusion, connection, activities and community
     * counts that make up the badge total.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Null until setUserId is called; code 14 writes it into every inserted and removed row.
     */
    private String userId;
    Fragment activitiesFragment, requestsFragment;
    private Fragment communitiesFragment;

    int currentTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initToolbar();

        networkIdsToAdd = new ArrayList();
        existingNetworkIds = new ArrayList();
        networkIdsToRemove = new ArrayList();
        tabTitles = new ArrayList();
        tabTitles.add(getResources().getString(R.string.tab_title_activities));
        tabTitles.add(getResources().getString(R.string.tab_title_requests));
        tabTitles.add(getResources().getString(R.string.tab_title_communities));

        pagerAdapter = new NotificationPagerAdapter(this, getApplicationContext(), getSupportFragmentManager(), tabTitles);
        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        viewPager.setAdapter(pagerAdapter);
        // The "community" extra carries a tab index to open on; without it the first tab is shown.
        if (getIntent().hasExtra("community")) {
            viewPager.setCurrentItem(getIntent().getExtras().getInt("community"));
        } else {
            viewPager.setCurrentItem(0);
        }

        context = getApplicationContext();
        activitiesFragment = new ConnectionRequestFragment();
        requestsFragment = new RecentActivitiesFragment();
        communitiesFragment = new Fragment();

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(viewPager, tabTitles.size());
        tabLayout.setCustomTabColorizer(new NotificationColorResolver(this));
        // prefs and prefsEditor must exist before onUpdate code 103 runs, since that branch reads
        // and writes them without a null check.
        prefs = getSharedPreferences("request", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // A limit of 2 with three pages keeps every page's fragment created while the user
        // switches tabs, instead of destroying the far one.
        viewPager.setOffscreenPageLimit(2);

    }


    /**
     * Responses that carry no request code are ignored here; everything is routed through the
     * coded callbacks.
     */
    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) {
        switch (requestCode) {

            case 104:
                Log.v("response activites", "-");
                Intent intent2 = new Intent("activities_response");
                intent2.putExtra("activities", String.valueOf(response));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                break;
            case 106:
                Intent intent3 = new Intent("fusion_request_response");
                intent3.putExtra("fusionrequest/", String.valueOf(response));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent3);
                break;
            case 105:
                Intent intent4 = new Intent("connection_request_response");
                intent4.putExtra("connection_request", String.valueOf(response));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent4);
                break;

            case 102:
                // THREAD_POOL_EXECUTOR lets this sync run in parallel with other AsyncTasks
                // instead of waiting in the default serial queue; it gets the application context,
                // not the activity.
                new ContactSyncTask2(response, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 201:
                Log.v("response community", "obj=" + response.toString());
                Intent intent = new Intent("get_community_response");
                intent.putExtra("community", String.valueOf(response));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;

        }
    }

    @Override
    public void onUpdate(JSONObject response, int requestCode) {
        switch (requestCode) {

            case 103:
                Log.v("date resposne", "-" + response.toString());
                // apply() updates the in-memory preferences at once, so the sum below already sees
                // the reset. For example, with fusion 2, connection 1, activities 5 and community
                // 3, the badge becomes 6, not 11.
                prefsEditor.putInt("activities_count", 0).apply();

                int notificationCount = prefs.getInt("fusion_request_count", 0) + prefs.getInt("connection_request_count", 0)
                        + prefs.getInt("activities_count", 0) + prefs.getInt("community_count", 0);
                ShortcutBadger.with(this).count(notificationCount);
                break;

            case 204:
                Log.v("deleteRecommend", response.toString());
                Intent intent = new Intent("delete_recommend");
                // The extra is a fixed marker, so listeners learn only that the delete finished,
                // not what the server returned.
                intent.putExtra("recommend", "recommend");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
        }
    }

    @Override
    public void onDelete(JSONObject response, int requestCode) throws JSONException {
        switch (requestCode) {
            case 100:
                Intent intent = new Intent("fusion_accept_reject_response");
                intent.putExtra("fusion_status", String.valueOf(response));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
            case 101:
                Log.v("CONNECTION_REQUEST", response.toString());
                Intent intent2 = new Intent("connection_accept_reject_response");
                // Checking has() first means a response without contact_id sends an empty status
                // instead of throwing.
                if (response.has("contact_id")) {
                    String contactId = response.getString("contact_id");
                    intent2.putExtra("connection_status", contactId);
                } else {
                    intent2.putExtra("connection_status", "");
                }


                LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                break;
            case 14:
                // One ContentValues is reused for every insert; each put overwrites both keys, so
                // every row carries only the current id and userId.
                ContentValues values = new ContentValues();
                for (int i = 0; i < networkIdsToAdd.size(); i++) {
                    // The lists are raw, so every element must be a String or the casts here and
                    // at the removal query throw ClassCastException.
                    if (!(existingNetworkIds.contains(networkIdsToAdd.get(i)))) { //This check avoids duplicates
                        values.put("network_id", (String) networkIdsToAdd.get(i));
                        values.put("user_id", userId);
                        getContentResolver().insert(DatabaseContract.ContactNetworkUri.CONTENT_URI, values);
                    }
                }
                //This loop removes the network-contact relationship

                for (int i = 0; i < networkIdsToRemove.size(); i++) {

                    // Removal goes through query() with the statement text as the selection and
                    // the network id and userId as arguments, so its effect depends on how the
                    // provider handles that selection. Any returned cursor is closed.
                    Cursor cursor = getContentResolver().query(DatabaseContract.ContactNetworkUri.CONTENT_URI, null,
                            "DELETE  FROM contact_network WHERE network_id = ?  AND user_id = ? ", new String[]{(String) networkIdsToRemove.get(i), userId}, null);
                    if (cursor != null) {
                        cursor.close();
                    }

                }


                break;
            case 202:
                Log.v("joinRequest", response.toString());
                Intent intent3 = new Intent("get_join_request_response");
                intent3.putExtra("joinrequest", "joinrequest");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent3);
                break;
            case 203:
                Log.v("inviteRequest", response.toString());
                Intent intent4 = new Intent("get_invite_request_response");
                intent4.putExtra("invite", "invite");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent4);
                break;
            case 207:
                Log.v("EVENT_RESPONSE", response.toString());
                Intent intent5 = new Intent("get_event_response");
                intent5.putExtra("event_invite", "event_invite");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent5);
                break;
        }
    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {
    }

    @Override
    public void onFailure(JSONObject response, String error, int requestCode) {

    }

    @Override
    public void onRefresh() {
        //Nothing to do here
    }

    @Override
    public void onError(String error) {
        // String.valueOf turns a null error into the text "null" in the broadcast, while the toast
        // gets the raw value.
        Intent intent = new Intent("fusion_error_response");
        intent.putExtra("fusion_error", String.valueOf(error));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        AppUtils.showShortToast(context, error);
    }

    @Override
    public void onSelectionChanged(ArrayList existingNetworkIds, ArrayList networkIdsToAdd, ArrayList networkIdsToRemove) {
        this.existingNetworkIds.clear();
        this.networkIdsToAdd.clear();
        this.networkIdsToRemove.clear();
        this.existingNetworkIds = existingNetworkIds;
        this.networkIdsToAdd = networkIdsToAdd;
        this.networkIdsToRemove = networkIdsToRemove;
    }


    @Override
    public void onResult(String action, String callbackText) {

        AppUtils.showShortToast(context, action);
        if (callbackText != null && (callbackText.equals("723") || callbackText.equals("729") || callbackText.equals("739") || callbackText.equals("740"))) {
            Intent intent = new Intent("connection_error");
            intent.putExtra("connection_error", "");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        } else if (callbackText != null && callbackText.equals("622")) {
            Intent intent = new Intent("joinrequest_error");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        }
    }

    /**
     * Re-binding the strip to the pager makes it rebuild its tab views from the adapter's current
     * titles.
     */
    public void refreshTabs() {
        tabLayout.setViewPager(viewPager, tabTitles.size());
    }

    /**
     * Called from onCreate after the layout is set, because it looks up the toolbar and its child
     * views.
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_notification);
        setSupportActionBar(toolbar);
        notificationIcon = (ImageView) toolbar.findViewById(R.id.iv_notificaiton);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new NotificationBackListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent().hasExtra("push")) {
            Intent intent = new Intent(this, MyWorldActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        } else {
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }

    /**
     * Must be called before onDelete code 14 runs, or its rows are written with a null user id.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }


}
