/*
 * Lists recent communities of the current community type. Each onResume checks connectivity; if
 * online, it shows the progress bar, hides the list and sends a GET with request code 1.
 * onSuccessWithCode passes the "result" array to parseCommunities. parseCommunities builds one
 * TreeMap per entry, shows the count of rows kept and sorts the rows with nameComparator. It then
 * installs a new adapter over them. onError only shows a toast, while onRefresh makes the list
 * visible again and hides the progress bar.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentCommunitiesActivity extends android.support.v7.app.AppCompatActivity implements ApiCallback {

    private Toolbar toolbar;

    private ListView communityList;
    private TextView titleText, countText ;
    private TextView searchBox;

    ProgressBar progressBar;
    /**
     * Replaced by a new adapter on every parse.
     */
    CommunityListAdapter4 communityAdapter = null;

    Context context;

    /**
     * Rebuilt on each successful load. Each element is a TreeMap keyed by the JSON field names.
     */
    ArrayList communities;
    /**
     * Both comparators receive the activity. nameComparator fixes the row order before the adapter
     * is built.
     */
    public Comparator nameComparator =  new TreeMapNameComparator(this);
    public Comparator dateComparator = new MapNameComparator(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribed_communities);
        setupToolbar();
        context = this;
        countText = (TextView) findViewById(R.id.tv_title_count);
        communities = new ArrayList();
        communityList = (ListView) findViewById(R.id.lv_subscribed_communities);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        searchBox = (TextView) findViewById(R.id.et_search);
        searchBox.addTextChangedListener(new SearchTextWatcher7(this));


    }


    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_subscribed_communities);
        setSupportActionBar(toolbar);
        titleText = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new BackClickListener12(this));
        titleText.setText(getResources().getString(R.string.title_activity_recent_communities));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCommunities();
    }

    private void loadCommunities() {
        // When offline, only a toast is shown; the list and progress bar keep whatever state they
        // had.
        if (!NetworkUtils.isNetworkAvailable(RecentCommunitiesActivity.this)) {
            NetworkUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // The list stays hidden until parseCommunities shows it, or onRefresh after an error.
            communityList.setVisibility(View.GONE);
            // The request code 1 here must match the case in onSuccessWithCode.
            ApiClient.getJson(this, "https://api.community-app.example/1/recentcommunities/?community_type_id=" + AppUtils.getCommunityTypeId(context), 1);


        }

    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) throws JSONException {
        // The array is read before the switch, so a response without "result" throws a
        // JSONException out of this method whatever the request code.
        JSONArray result = response.getJSONArray("result");
        switch (requestCode) {

            case 1:
                parseCommunities(result);
                break;
        }
    }

    private void parseCommunities(JSONArray array) {
        // The list is cleared because this runs again on every resume.
        communities.clear();

        progressBar.setVisibility(View.GONE);
        communityList.setVisibility(View.VISIBLE);

        // Only entries that were added to the list are counted.
        int count = 0;
        for (int i = 0; i < array.length(); i++) {
            try {

                // All seven of these fields are required. If one is missing, a JSONException skips
                // the element, and it is not counted.
                String image_url = array.getJSONObject(i).getString("image_url");
                String name = array.getJSONObject(i).getString("name");
                String member_count = array.getJSONObject(i).getString("member_count");
                String post_count = array.getJSONObject(i).getString("post_count");
                String community_id = array.getJSONObject(i).getString("community_id");
                String origin_community_type_id = array.getJSONObject(i).getString("origin_community_type_id");
                String is_private = array.getJSONObject(i).getString("is_private");
                // Optional fields default to an empty string. With org.json, a JSON null is read
                // by getString as the text "null", so {"start_date": null} also gives "". The same
                // applies to end_date and location.
                String start_date = "";
                if (array.getJSONObject(i).has("start_date")) {
                    if (array.getJSONObject(i).get("start_date") != null) {
                        if (!array.getJSONObject(i).getString("start_date").equals("null")) {
                            start_date = array.getJSONObject(i).getString("start_date");
                        }
                    }
                }

                String end_date = "";
                if (array.getJSONObject(i).has("end_date")) {
                    if (array.getJSONObject(i).getString("end_date") != null) {
                        if (!array.getJSONObject(i).getString("end_date").equals("null") ) {
                            end_date = array.getJSONObject(i).getString("end_date");
                        }
                    }
                }

                String location = "";
                if (array.getJSONObject(i).has("location")) {
                    if (array.getJSONObject(i).get("location") != null) {
                        if (!array.getJSONObject(i).getString("location").equals("null") ) {
                            location = array.getJSONObject(i).getString("location");
                        }
                    }
                }

                TreeMap insertMap = new TreeMap();

                insertMap.put("image_url", image_url);
                insertMap.put("name", name);
                insertMap.put("member_count", member_count);
                insertMap.put("post_count", post_count);
                insertMap.put("community_id", community_id);
                insertMap.put("origin_community_type_id", origin_community_type_id);
                insertMap.put("is_private", is_private);
                insertMap.put("start_date", start_date);
                insertMap.put("end_date", end_date);
                insertMap.put("location", location);
                communities.add(insertMap);
                count++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Shows the kept rows, for example "(5)" after five entries parse.
        countText.setText("(" + String.valueOf(count) + ")");

        // Sorting happens before the adapter is created, so the first draw is already in name
        // order.
        Collections.sort(communities, nameComparator);

        // A new adapter replaces the previous one on each load.
        communityAdapter = new CommunityListAdapter4(this, this, R.layout.list_item_communities, communities);
        communityList.setAdapter(communityAdapter);
    }

    @Override
    public void onUpdate(JSONObject response, int requestCode) {

    }

    @Override
    public void onDelete(JSONObject response, int requestCode) {

    }

    @Override
    public void onCancel(JSONObject response, int requestCode) {

    }

    @Override
    public void onError(String error) {
        // Only shows the message; restoring visibility is left to onRefresh.
        NetworkUtils.showShortToast(this, error);
    }

    @Override
    public void onFailure(JSONObject response, String error, int requestCode) {

    }

    @Override
    public void onRefresh() {
        progressBar.setVisibility(View.GONE);
        communityList.setVisibility(View.VISIBLE);
    }
}
