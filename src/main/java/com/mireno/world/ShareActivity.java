/*
 * Share-target screen with three tabs, connections, networks and communities, shown in a ViewPager
 * driven by SharePagerAdapter and a SlidingTabLayout. onCreate copies the post fields from the
 * starting intent into package-visible fields, and any absent extra leaves its field null. Server
 * responses arrive through ApiCallback and are forwarded as local broadcasts that carry the JSON
 * as a string, with one action per request code. onUpdate also shows a success toast, returns
 * RESULT_OK and closes the screen.
 */
package com.mireno.world;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShareActivity extends BaseActivity implements ApiCallback
{
    private Toolbar               toolbar;
    private TextView              toolbarTitle;
    private TextView              shareButton;
    private ImageView             closeButton;
    ViewPager                     viewPager;
    private SharePagerAdapter     pagerAdapter;
    private ArrayList             tabTitles;
    Fragment                      connectionsFragment,networksFragment,communitiesFragment;
    private SlidingTabLayout      tabLayout;
    private Context               context;
    String                        postBody, postUrl, postCaption;
    String                        authorUserId, postTypeId, communityNetworkId, shareType,postId;
    int                           resultCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_activity);
        setupToolbar();
        // List order fixes tab order: connections, networks, communities. The list is filled
        // before the adapter and tab layout are built, so both see all three titles.
        tabTitles      = new ArrayList();
        tabTitles.add(getResources().getString(R.string.tab_title_my_connections));
        tabTitles.add(getResources().getString(R.string.tab_my_networks));
        tabTitles.add(getResources().getString(R.string.tab_my_communities));

        pagerAdapter = new SharePagerAdapter(
                ShareActivity.this,
                getApplicationContext(),
                getSupportFragmentManager(),
                tabTitles);
        viewPager = (ViewPager)findViewById(R.id.vp_pager);
        viewPager.setAdapter(pagerAdapter);
        context             = this;
        connectionsFragment = new ShareConnectionFragment();
        networksFragment    = new ShareToNetworkFragment2();
        communitiesFragment = new ShareToNetworkFragment();

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        // The tab count passed here is the title list size, which is 3.
        tabLayout.setViewPager(viewPager,tabTitles.size());
        tabLayout.setCustomTabColorizer(new ShareColorResolver(this));

        // Each extra is copied only when present; a missing one leaves its field null.
        if(getIntent().hasExtra("post_body"))
        {
            postBody = getIntent().getStringExtra("post_body");
        }
        if(getIntent().hasExtra("post_url"))
        {
            postUrl = getIntent().getStringExtra("post_url");
        }
        if(getIntent().hasExtra("post_caption"))
        {
            postCaption = getIntent().getStringExtra("post_caption");
        }
        if(getIntent().hasExtra("author_user_id"))
        {
            authorUserId = getIntent().getStringExtra("author_user_id");
        }
        if(getIntent().hasExtra("post_type_id"))
        {
            postTypeId = getIntent().getStringExtra("post_type_id");
        }
        if(getIntent().hasExtra("community_network_id"))
        {
            communityNetworkId = getIntent().getStringExtra("community_network_id");
        }
        if(getIntent().hasExtra("type"))
        {
            shareType = getIntent().getStringExtra("type");
        }

        if(getIntent().hasExtra("post_id"))
        {
            postId = getIntent().getStringExtra("post_id");
        }
    }

    @Override
    public void onSuccess(JSONObject jsonData)
    {
    }

    /**
     * Code 504 broadcasts the community response as community_get. Unlike onUpdate, it shows no
     * toast and the screen stays open; other codes are ignored.
     */
    @Override
    public void onSuccessWithCode(JSONObject jsonData, int requestCode)
    {
        switch (requestCode)
        {
            case 504:
                Log.v("response object", "-" + jsonData);
                Intent getCommunityIntent = new Intent("community_get");
                getCommunityIntent.putExtra("community", String.valueOf(jsonData));
                LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(getCommunityIntent);
                break;

            default:
                break;
        }
    }

    /**
     * Codes 501, 502 and 503 broadcast the connection, network and community share results, each
     * under its own action and extra name. After the switch, every call, including one with an
     * unknown code, shows the success toast, sets RESULT_OK with an empty intent and finishes.
     */
    @Override
    public void onUpdate(JSONObject jsonData, int requestCode)
    {
        switch (requestCode)
        {
            case 501:
                Log.v("response object", "-" + jsonData);
                Intent connectionIntent = new Intent("share_my_connection");
                connectionIntent.putExtra("share_connection", String.valueOf(jsonData));
                LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(connectionIntent);
                break;

            case 502:
                Log.v("response object", "-" + jsonData);
                Intent networkIntent = new Intent("share_to_my_network");
                networkIntent.putExtra("share_network", String.valueOf(jsonData));
                LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(networkIntent);
                break;

            case 503:
                Log.v("response object", "-" + jsonData);
                Intent communityIntent = new Intent("share_to_my_community");
                communityIntent.putExtra("share_community", String.valueOf(jsonData));
                LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(communityIntent);
                break;

            default:
                break;
        }
        AppUtils.showShortToast(context,getResources().getString(R.string.post_succes));
        setResult(RESULT_OK,new Intent());
        finish();
    }

    @Override
    public void onDelete(JSONObject jsonData, int requestCode)
    {

    }

    @Override
    public void onCancel(JSONObject jsonData, int requestCode)
    {

    }

    @Override
    public void onFailure(JSONObject jsonData, String errorMessage, int requestCode)
    {

    }

    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onError(String errorMessage)
    {
        // The error text is broadcast as share_error for local receivers and also shown as a
        // toast; the screen stays open.
        Intent errorIntent = new Intent("share_error");
        errorIntent.putExtra("share_error", String.valueOf(errorMessage));
        LocalBroadcastManager.getInstance(ShareActivity.this).sendBroadcast(errorIntent);
        AppUtils.showShortToast(context,errorMessage);
    }

    /**
     * Called first in onCreate, before the pager exists. The close and share listeners are each
     * given this activity.
     */
    public void setupToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.share_toolbar);
        setSupportActionBar(toolbar);

        toolbarTitle = (TextView)toolbar.findViewById(R.id.tv_toolbar_title);
        shareButton  = (TextView)toolbar.findViewById(R.id.tv_share);
        closeButton  = (ImageView)toolbar.findViewById(R.id.iv_close);

        toolbarTitle.setText(getResources().getString(R.string.title_share_to));
        closeButton.setOnClickListener(new ShareCloseClickListener(this));
        shareButton.setOnClickListener(new ShareFragmentClickListener(this));
    }
}
