/*
 * Shows one community as two tabs, managers then members, whose titles include live counts taken
 * from the launching intent. The community id is saved to the "community_id_pref" preferences, and
 * admins get an add button that opens the invite flow. API callbacks keyed by request code are
 * re-sent as local broadcasts for the tab fragments. Failure codes 3 and 4 lower a count and
 * rebuild the tab strip so the new number shows. Network-id lists from onSelectionChanged are
 * written to contact_network on delete code 14, using the id from setUserId.
 */
package com.mireno.world;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class OwnCommunityDetailedActivity extends BaseActivity implements ApiCallback, SelectionCallback, InviteResponseCallback {

    String  communityName;
    Fragment managersFragment,membersFragment;
    private SlidingTabLayout tabLayout;
    /**
     * Parsed from the "manager_count" extra; lowered by one on failure code 4 and shown in the
     * first tab title.
     */
    private int managerCount;
    /**
     * Parsed from the "member_count" extra; lowered by one on failure code 3 and shown in the
     * second tab title.
     */
    private int memberCount;
    private ArrayList tabTitles;
    String communityId;
    String userType;
    public ViewPager viewPager;
    private OwnCommunityPagerAdapter pagerAdapter;
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView addButton;
    private String connectedUserId;
    private ArrayList networkIdsToAdd;
    private ArrayList existingNetworkIds;
    private ArrayList networkIdsToRemove;
    private String userId;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Starting tab index from the "SELECTED" extra, applied once the adapter is set.
     */
    private int selectedTab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_community_detailed);
        addButton = (ImageView) findViewById(R.id.iv_add);
        managersFragment = new Fragment();
        membersFragment = new Fragment();
        tabTitles = new ArrayList();
        networkIdsToAdd = new ArrayList();
        existingNetworkIds = new ArrayList();
        networkIdsToRemove = new ArrayList();
        Intent intent = getIntent();
        communityName = intent.getStringExtra("community_name");
        // Integer.parseInt needs numeric string extras; a missing or non-numeric value throws
        // NumberFormatException here and onCreate does not finish.
        memberCount = Integer.parseInt(intent.getStringExtra("member_count"));
        managerCount = Integer.parseInt(intent.getStringExtra("manager_count"));
        selectedTab = Integer.parseInt(intent.getStringExtra("SELECTED"));
        communityId = intent.getStringExtra("community_id");
        userType = intent.getStringExtra("USER_TYPE");
        Log.v("mCommunityIddddd", "-->" + userType);

        prefs = this.getSharedPreferences("community_id_pref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // commit() writes synchronously, so the community id is stored before any tab fragment is
        // created below.
        prefsEditor.putString("community_id", communityId).commit();

        // Without both a community id and a user type, no toolbar, tabs or pager are set up, and
        // pagerAdapter, viewPager and tabLayout stay null.
        if (communityId != null && userType != null) {
            initToolbar();
            // Titles must be filled before the adapter is built, because the adapter is given this
            // same list.
            initTabTitles();
            pagerAdapter = new OwnCommunityPagerAdapter(this, getApplicationContext(), getSupportFragmentManager(), tabTitles);
            viewPager = (ViewPager) findViewById(R.id.vp_community);
            viewPager.addOnPageChangeListener(new OwnCommunityPageChangeListener(this));
            viewPager.setAdapter(pagerAdapter);
            // Comes after setAdapter because ViewPager ignores setCurrentItem while it has no
            // adapter.
            viewPager.setCurrentItem(selectedTab);
            membersFragment = new OwnCommunityManagersFragment();
            managersFragment = new OwnMembersFragment();
            tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
            tabLayout.setDistributeEvenly(true);
            tabLayout.setViewPager(viewPager, tabTitles.size());
            tabLayout.setCustomTabColorizer(new EnvoyOrangeColorProvider(this));
            addButton.setOnClickListener(new InviteMemberClickListener(this));
        }
    }


    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_community_tab_layout);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new BackClickListener8(this));
        titleView.setText(communityName);
    }

    /**
     * Refills the same list object instead of replacing it, so the adapter that holds it sees the
     * new titles. Only a count of exactly 1 uses the singular word, so 0 also gets the plural. For
     * example, counts 1 and 4 give "<manager> (1) " and "<members> (4) ", each with a trailing
     * space.
     */
    public void initTabTitles() {
        tabTitles.clear();


        // userType is non-null here only because onCreate checks it before calling this method.
        if (userType.equals("admin")) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
        Log.e("mManagerCount", "-" + managerCount);
        Log.e("mMemberCount", "-" + memberCount);
        if (managerCount == 1) {
            tabTitles.add(getResources().getString(R.string.tv_manager) + " (" + managerCount + ") ");
        } else {
            tabTitles.add(getResources().getString(R.string.tv_managers) + " (" + managerCount + ") ");
        }

        if (memberCount == 1) {
            tabTitles.add(getResources().getString(R.string.tv_member) + " (" + memberCount + ") ");
        } else {
            tabTitles.add(getResources().getString(R.string.tv_members) + " (" + memberCount + ") ");
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    int pendingCount = 0;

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
    public void onResponse(String userId, int requestCode, JSONObject response) {
        Log.e("ConnectedUserId", "-");
        connectedUserId = userId;

        switch (requestCode) {

            case 8:
                Intent intent = new Intent("intent_manager_connect_response");
                intent.putExtra("  result_manager_connect_response", String.valueOf(response));
                intent.putExtra("user_id", connectedUserId);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;

            case 9:

                Intent intent2 = new Intent("intent_member_connect_response");
                intent2.putExtra("  result_member_connect_response", String.valueOf(response));
                intent2.putExtra("user_id", connectedUserId);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);

                break ;
    }
}

@Override
protected void onResume() {
    super.onResume();
}


    @Override
    public void onSuccess(JSONObject response) {


    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) {

        switch (requestCode) {

            case 1:
                Log.v("response members", "-" + response.length());
                Intent intent = new Intent("intent_members_response");
                intent.putExtra("result_members_response", String.valueOf(response));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
            case 2:
                Log.v("response manager", "-" + response.toString());
                Intent intent2 = new Intent("intent_manager_response");
                intent2.putExtra("result_manager_response", String.valueOf(response));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                break;
        }
    }

    @Override
    public void onUpdate(JSONObject response, int requestCode) {


    }

    @Override
    public void onDelete(JSONObject response, int requestCode) {
        switch (requestCode) {
            case 14:
                ContentValues values = new ContentValues();
                for (int i = 0; i < networkIdsToAdd.size(); i++) {
                    if (!(existingNetworkIds.contains(networkIdsToAdd.get(i)))) { //This check avoids duplicates
                        values.put("network_id", (String) networkIdsToAdd.get(i));
                        values.put("user_id", userId);
                        getContentResolver().insert(DatabaseContract.ContactNetworkUri.CONTENT_URI, values);
                    }
                }
                //This loop removes the network-contact relationship

                for (int i = 0; i < networkIdsToRemove.size(); i++) {


                    Cursor cursor = getContentResolver().query(DatabaseContract.ContactNetworkUri.CONTENT_URI, null,
                            "DELETE  FROM contact_network WHERE network_id = ?  AND user_id = ? ", new String[]{(String) networkIdsToRemove.get(i), userId}, null);
                    if (cursor != null) {
                        cursor.close();
                    }

                }


                break;

        }
    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {

    }

    @Override
    public void onFailure(JSONObject response, String error, int requestCode) {

        switch (requestCode) {

            case 3:
                Log.v("response delete members", "-" + response.toString());

                memberCount--;
                initTabTitles();
                // The adapter is notified before the strip is re-bound, so the strip reads the
                // rebuilt titles rather than the old ones.
                pagerAdapter.notifyDataSetChanged();
                tabLayout.setViewPager(viewPager, tabTitles.size());
                Intent intent2 = new Intent("community_member_delete");
                intent2.putExtra("result_member_delete", String.valueOf(response));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                break;

            case 4:
                Log.v("response delete members", "-" + response.toString());

                managerCount--;
                initTabTitles();
                pagerAdapter.notifyDataSetChanged();
                tabLayout.setViewPager(viewPager, tabTitles.size());
                Intent intent = new Intent("community_manager_delete");
                intent.putExtra("result_manager_delete", String.valueOf(response));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;

        }

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onError(String error) {
        AppUtils.showShortToast(OwnCommunityDetailedActivity.this, error);
    }


    /**
     * Must be set before onDelete code 14, which writes this id into each contact_network row.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }


}
