/*
 * Shows the communities the signed-in user administers for the current community type, with a
 * count in the toolbar and a live search filter. Each time the screen resumes it requests the
 * user's community list with request code 1. onSuccessWithCode passes the "result" array to
 * populateCommunities, which keeps only entries whose is_admin is true. Each kept entry becomes a
 * TreeMap of string fields, the list is sorted with the comparator, and a new adapter is built
 * over it. The search box filters through whichever adapter was built last, so typing before the
 * first response does nothing. loadImage lets callers in the package fill a row image view.
 */
package com.mireno.world;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagedCommunitiesActivity extends BaseActivity implements ApiCallback {

    private Toolbar toolbar;
    private ListView communitiesList;
    private TextView countView, titleView, searchView;
    /**
     * Holds one TreeMap per administered community. The adapter is built over this same list, so
     * clearing and refilling it changes what the adapter holds.
     */
    ArrayList communities;
    ProgressBar progressBar;
    /**
     * Stays null until the first successful load; the search watcher checks for this before
     * filtering.
     */
    CommunityListAdapter adapter=null;
    Context context;
    /**
     * Applied after each row is added, so the list ends up in the order CommunityNameComparator
     * defines.
     */
    public Comparator comparator = new CommunityNameComparator(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managed_communities);
        // context must be set before setupToolbar runs, because setupToolbar reads the community
        // type id through it.
        context = this;
        setupToolbar();
        countView = (TextView) findViewById(R.id.tv_title_count);
        communities = new ArrayList();
        communitiesList = (ListView) findViewById(R.id.lv_created_communities);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        searchView = (TextView) findViewById(R.id.et_search);
        searchView.addTextChangedListener(new TextWatcher() {

            @SuppressLint("DefaultLocale")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lower-cases the query with the device locale before handing it to the adapter's
                // filter, so "Art" becomes "art".
                String text = searchView.getText().toString().toLowerCase(Locale.getDefault());
				if (adapter != null) {
					adapter.getFilter().filter(text);
				}
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_managed_communities);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // Type id "1" gets the managed title; any other id gets the event organizing title.
        if(EnvoyUtils.getCommunityTypeId(context).equals("1")) {
            titleView.setText(getResources().getString(R.string.tv_managed));
        } else {
            titleView.setText(getResources().getString(R.string.tv_event_organizing));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen with the same slide-out animation as the
                // hardware back key.
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        });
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
        // Loading here rather than in onCreate refreshes the list every time the screen comes back
        // to the foreground.
        loadCommunities();
    }

    private void loadCommunities() {
        // With no network, only a toast is shown and the progress bar and list keep their current
        // state.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            // The spinner replaces the list until populateCommunities swaps them back.
            progressBar.setVisibility(View.VISIBLE);
            communitiesList.setVisibility(View.GONE);
            // Request code 1 routes the response to populateCommunities. The URL is built from the
            // stored user id and community type id.
            ApiRequests.getJson(this, "https://api.community-hub.example/1/profiles/" + EnvoyUtils.getUserId(this) + "/communities/?community_type_id=" + EnvoyUtils.getCommunityTypeId(context), 1);
        }
    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) throws JSONException {
        // "result" is read before the code is checked, so a response without that array throws
        // JSONException to the caller for any request code.
        JSONArray communityArray = response.getJSONArray("result");
        switch (requestCode) {
            case 1:
                populateCommunities(communityArray);
                break;
        }
    }

    private void populateCommunities(JSONArray communityArray) {
        // Clearing first stops a repeated onResume load from duplicating rows.
        communities.clear();
        progressBar.setVisibility(View.GONE);
        communitiesList.setVisibility(View.VISIBLE);
        int i;
        // count covers admin entries only, so it can be less than the array length; for example, 5
        // entries with 3 admins shows "(3)".
        int count = 0;

        for (i = 0; i < communityArray.length(); i++) {
            // The try is per entry, so a missing or malformed field drops just that entry and the
            // loop goes on to the next one.
            try {

                // Entries whose is_admin is false are skipped entirely.
                if (communityArray.getJSONObject(i).getBoolean("is_admin")) {
                     count += 1;

                    String community_image = communityArray.getJSONObject(i).getString("image_url");
                    String community_name = communityArray.getJSONObject(i).getString("name");
                    String community_member_no = communityArray.getJSONObject(i).getString("member_count");
                    String community_post_no = communityArray.getJSONObject(i).getString("post_count");
                    String community_id = communityArray.getJSONObject(i).getString("community_id");
                    String community_isprivate = communityArray.getJSONObject(i).getString("is_private");
                    String community_originId = communityArray.getJSONObject(i).getString("origin_community_type_id");
                    // For each optional event field, an absent key or a value whose text is "null"
                    // becomes "", so these map values never hold the word "null".
                    String event_start_date = communityArray.getJSONObject(i).has("start_date")?communityArray.getJSONObject(i).get("start_date") != null?communityArray.getJSONObject(i).getString("start_date").equals("null")?"":communityArray.getJSONObject(i).getString("start_date"):"":"";
                    String event_end_date = communityArray.getJSONObject(i).has("end_date")?communityArray.getJSONObject(i).getString("end_date")!= null?communityArray.getJSONObject(i).getString("end_date").equals("null")?"":communityArray.getJSONObject(i).getString("end_date"):"":"";
                    String event_location = communityArray.getJSONObject(i).has("location")?communityArray.getJSONObject(i).get("location")!= null?communityArray.getJSONObject(i).getString("location").equals("null")?"":communityArray.getJSONObject(i).getString("location"):"":"";

                    // Keys mirror the JSON field names, and every value is stored as a string.
                    TreeMap map = new TreeMap();
                    map.put("image_url", community_image);
                    map.put("name", community_name);
                    map.put("member_count", community_member_no);
                    map.put("post_count", community_post_no);
                    map.put("community_id", community_id);
                    map.put("is_private", community_isprivate);
                    map.put("origin_community_type_id", community_originId);
                    map.put("start_date", event_start_date);
                    map.put("end_date", event_end_date);
                    map.put("location", event_location);
                    communities.add(map);
                    // Because the list is sorted after each insertion, it is in order when the
                    // loop ends.
                    Collections.sort(communities, comparator);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        countView.setText("(" + String.valueOf(count) + ")");
        // A fresh adapter is built over the refilled list on every load, and the search box
        // filters through this one.
        adapter = new CommunityListAdapter(ManagedCommunitiesActivity.this, this, R.layout.list_item_communities, communities);
        communitiesList.setAdapter(adapter);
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
    public void onFailure(JSONObject response, String tag, int requestCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String error) {
        // Shows the error text as a short toast.
        AppUtils.showShortToast(this, error);
    }

    void loadImage(ImageView target, String imageUrl) {
        // Any exception from Glide is swallowed, and the view is left unchanged.
        try {
            // Null, empty and the literal text "null" all count as no image, and the bundled
            // community placeholder is loaded instead.
            if (imageUrl != null && !imageUrl.equals("") && !imageUrl.equals("null")) {
                Glide.with(ManagedCommunitiesActivity.this).load(imageUrl).asBitmap().centerCrop().placeholder(R.drawable.img_community).into(new ListImageTarget(ManagedCommunitiesActivity.this, target, target));
            } else {
                Glide.with(ManagedCommunitiesActivity.this).load(R.drawable.img_community).asBitmap().centerCrop().into(new ListImageTargetAlt(ManagedCommunitiesActivity.this, target, target));
            }
        } catch (Exception e) {

        }

    }

}
