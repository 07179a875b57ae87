/*
 * Shows a two-tab pager (managers first, members second) for inviting people to a copied event,
 * and passes API responses on to the tab content through local broadcasts. onCreate reads the
 * community id, community name and copy id from the launching intent and writes them to the
 * "community_id_pref" preferences file. Code that reads that file can then pick them up. The
 * toolbar, tabs and pager are built only when both ids are present. Each response that reaches the
 * ApiCallback methods is turned into a string and broadcast under an action chosen by its status
 * code.
 */
package com.mireno.world;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class InviteCopyEventActivity extends BaseActivity implements ApiCallback {

    /**
     * Public, so the page-change listener and other helpers holding this activity can read the
     * current page.
     */
    public ViewPager viewPager;
    MembersFragment2 inviteHelper;
    ManagersFragment shareHelper;
    TextView sendView;
    private String communityName;
    private String communityId;
    private String copyCommunityId;
    private SlidingTabLayout tabLayout;
    private InvitePagerAdapter tabsAdapter;
    private ArrayList tabTitles;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private ImageView addIcon;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_community_detailed);
        addIcon = (ImageView)findViewById(R.id.iv_add);
        sendView = (TextView)findViewById(R.id.tv_send);
        // Swaps the toolbar action: the send text is shown and the add icon is hidden.
        sendView.setVisibility(View.VISIBLE);
        addIcon.setVisibility(View.GONE);
        tabTitles = new ArrayList();

        Intent intent = getIntent();
        communityId = intent.getStringExtra("COMMUNITY_ID");
        communityName = intent.getStringExtra("community_name");
        copyCommunityId = intent.getStringExtra("COPY_COMMUNITY_ID");
        // Each put is followed by its own commit(), so the three values are written synchronously
        // one by one. A null extra passed to putString removes that key instead of storing a
        // value.
        prefs = this.getSharedPreferences("community_id_pref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("community_id",communityId).commit();
        prefsEditor.putString("community_name",communityName).commit();
        prefsEditor.putString("COPY_COMMUNITY_ID",copyCommunityId).commit();

        // If either id is missing, the layout stays inflated but no toolbar setup, pager adapter
        // or tabs are attached.
        if (communityId != null && copyCommunityId != null) {
            setupToolbar();
            // Titles must be filled before the adapter is built, because the adapter receives this
            // list and the tab layout later uses its size of two.
            loadTabTitles();
            tabsAdapter = new InvitePagerAdapter(this, getApplicationContext(), getSupportFragmentManager(), tabTitles);

            viewPager = (ViewPager) findViewById(R.id.vp_community);
            // The page listener and the send click handler both get this activity, so they can
            // reach its fields such as viewPager.
            viewPager.addOnPageChangeListener(new InviteCopyPageChangeListener(this));
            sendView.setOnClickListener(new InviteCopyClickListener(this));
            // Assigning ViewPager View and setting the adapter
            viewPager.setAdapter(tabsAdapter);

            inviteHelper = new MembersFragment2();
            shareHelper = new ManagersFragment();


            // Assiging the Sliding Tab Layout View
            tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
            tabLayout.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width
            // Setting the ViewPager For the SlidingTabsLayout
            tabLayout.setViewPager(viewPager, tabTitles.size());

            // Setting Custom Color for the Scroll bar indicator of the Tab View
            tabLayout.setCustomTabColorizer(new OrangeColorProvider(this));
        }
    }

    private TextView titleView;
    /**
     * Makes the layout's toolbar the action bar, gives it a back icon whose handler gets this
     * activity, and sets a fixed title.
     */
    public void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.tb_community_tab_layout);
        setSupportActionBar(toolbar);
        //adding a toolbar
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new BackClickListener4(this));
        titleView.setText("Copy Event Invite");
    }

    /**
     * Clears the list first so a repeated call does not add duplicate titles. Index 0 is managers
     * and index 1 is members, which fixes the tab order.
     */
    public void loadTabTitles() {
        tabTitles.clear();
        tabTitles.add(getResources().getString(R.string.tv_managers));
        tabTitles.add(getResources().getString(R.string.tv_members));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the left-to-right slide animation as the screen closes.
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
        InviteCopyEventActivity.this.finish();

    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    public void onSuccess(JSONObject responseData) {

    }

    @Override
    public void onSuccessWithCode(JSONObject responseData, int statusCode) {
        // Status 1 carries the members list and status 2 the managers list. Other codes are
        // ignored. The JSON goes out as a string extra under a key that matches its action.
        switch (statusCode) {
            case 1:
                Log.v("response members", "-" + responseData.length());
                Intent resultIntent = new Intent("intent_members_response");
                resultIntent.putExtra("result_members_response", String.valueOf(responseData));
                LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);

                break;
            case 2:
                Log.v("response manager", "-" + responseData.toString());
                Intent resultIntent2 = new Intent("intent_manager_response");
                resultIntent2.putExtra("result_manager_response", String.valueOf(responseData));
                LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent2);

                break;

        }
    }

    @Override
    public void onUpdate(JSONObject responseData, int statusCode) {
        // Status 8 is broadcast as a manager connect result and status 9 as a member connect
        // result. Both extra keys start with two spaces, so a receiver must read them with exactly
        // those strings.
        switch (statusCode) {
            case 8:

                Intent resultIntent = new Intent("intent_manager_connect_response");
                resultIntent.putExtra("  result_manager_connect_response", String.valueOf(responseData));
                LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);

                break;
            case 9:

                Intent resultIntent2 = new Intent("intent_member_connect_response");
                resultIntent2.putExtra("  result_member_connect_response", String.valueOf(responseData));
                LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent2);

                break;


        }
    }

    @Override
    public void onDelete(JSONObject responseData, int statusCode) {

    }

    @Override
    public void onCancel(JSONObject responseData, int statusCode) {

    }

    @Override
    public void onFailure(JSONObject responseData, String failureMessage, int statusCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String errorMessage) {
        // Only errors are shown to the user, as a toast. The failure, delete and cancel callbacks
        // do nothing here.
        AppUtils.showShortToast(this, errorMessage);
    }
}
