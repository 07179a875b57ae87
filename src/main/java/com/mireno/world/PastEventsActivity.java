/*
 * Shows the current user's past events as a list, using the subscribed-communities layout with its
 * search field hidden. On every resume, when a network is available, it hides the list behind a
 * progress bar and sends a GET with request code 851. The callback takes the response's "result"
 * array, and populateEvents turns each entry into a TreeMap row with defaults for optional fields.
 * Rows are sorted with comparator, the total is shown in the title count, and a new adapter is
 * set. onError restores the list and shows the message.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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

public class PastEventsActivity extends BaseActivity implements ApiCallback {

    private ListView listView;
    private TextView countView;
    private Toolbar toolbar;
    private TextView titleView;
    private CommunityListAdapter2 adapter = null;
    ProgressBar progressBar;
    /**
     * Orders the event rows; it is given this activity when created.
     */
    public Comparator comparator = new NameComparator2(this);
    /**
     * TreeMap rows that feed the adapter; cleared and rebuilt on each load.
     */
    ArrayList events;
    Context context;
    private TextView searchField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribed_communities);
        context = this;
        initToolbar();
        countView = (TextView) findViewById(R.id.tv_title_count);
        events = new ArrayList();
        listView = (ListView) findViewById(R.id.lv_subscribed_communities);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        searchField = (TextView) findViewById(R.id.et_search);
        // The shared layout's search field is hidden because this screen has no filtering.
        searchField.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Loading here instead of in onCreate refreshes the list each time the screen returns to
        // the foreground.
        super.onResume();
        loadPastEvents();
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_subscribed_communities);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new BackClickListener9(this));
        titleView.setText(getResources().getString(R.string.title_activity_past_events));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    private void loadPastEvents(){
        boolean isInternetAvailable = AppUtils.isNetworkAvailable(PastEventsActivity.this);

        // When offline, only a toast is shown; the progress bar and list keep their current
        // visibility.
        if (!isInternetAvailable) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));

        } else {

            progressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // The request path is the service base, then "1", "profiles", the current user id and
            // "pastevents", joined by slashes.
            StringBuilder sb = new StringBuilder();
            sb.append("https://api.service.example");
            sb.append("/");
            sb.append("1");
            sb.append("/");
            sb.append("profiles");
            sb.append("/");
            sb.append(EnvoyUtils.getUserId(PastEventsActivity.this));
            sb.append("/");
            sb.append("pastevents");
            Log.v("GET_PAST_EVENTS", "=" + sb.toString());

            // Request code 851 is the only code onSuccessWithCode passes to populateEvents.
            ApiRequests.getJson(PastEventsActivity.this, sb.toString(), 851);

        }
    }

    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) throws JSONException {

        // "result" is read before the switch, so a response without that array throws
        // JSONException out of this method for any code.
        JSONArray jArray=response.getJSONArray("result");

        switch (requestCode) {

            case 851:
                populateEvents(jArray);
            break;


        }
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
    public void onFailure(JSONObject response, String error, int requestCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String error) {
        // Both visibility changes run even when error is null; the toast is skipped only in that
        // case.
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (error != null) {
            AppUtils.showShortToast(this, error);
        }
    }



    /**
     * Each entry is parsed inside its own try block, so an entry missing a required key, or with a
     * non-boolean is_admin or is_member, is skipped while the others are kept.
     */
    private void populateEvents(JSONArray jArray) {
        events.clear();
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        for (int i = 0; i < jArray.length(); i++) {

            try {

                String imageUrl = jArray.getJSONObject(i).getString("image_url");
                String name = jArray.getJSONObject(i).getString("name");
                String memberCount = jArray.getJSONObject(i).getString("member_count");
                String postCount = jArray.getJSONObject(i).getString("post_count");
                String id = jArray.getJSONObject(i).getString("community_id");
                String is_private = jArray.getJSONObject(i).getString("is_private");
                String origin_community_type_id = jArray.getJSONObject(i).getString("origin_community_type_id");
                String is_admin;
                // The result is "1" only when is_admin is true; a member who is not an admin and a
                // user who is neither both get "0".
                if(!jArray.getJSONObject(i).getBoolean("is_admin") && jArray.getJSONObject(i).getBoolean("is_member")){
                    is_admin = "0";
                } else if(jArray.getJSONObject(i).getBoolean("is_admin")){
                    is_admin = "1";
                } else {
                    is_admin = "0";
                }

                String start_date;
                String end_date;
                String location;
                // An optional field that is absent or holds JSON null, whose string form is
                // "null", becomes an empty string so the adapter never sees "null".
                if(jArray.getJSONObject(i).has("start_date") && jArray.getJSONObject(i).get("start_date") != null && !jArray.getJSONObject(i).getString("start_date").equals("null")) {
                    start_date = jArray.getJSONObject(i).getString("start_date");
                } else {
                    start_date = "";
                }

                if(jArray.getJSONObject(i).has("end_date") && jArray.getJSONObject(i).getString("end_date") != null && !jArray.getJSONObject(i).getString("end_date").equals("null")) {
                    end_date = jArray.getJSONObject(i).getString("end_date");
                } else {
                    end_date = "";
                }

                if(jArray.getJSONObject(i).has("location") && jArray.getJSONObject(i).get("location") != null && !jArray.getJSONObject(i).getString("location").equals("null")) {
                    location = jArray.getJSONObject(i).getString("location");
                } else {
                    location = "";
                }

                TreeMap<String, String> feedItem = new TreeMap<String, String>();
                feedItem.put("image_url", imageUrl);
                feedItem.put("name", name);
                feedItem.put("member_count", memberCount);
                feedItem.put("post_count", postCount);
                feedItem.put("community_id", id);
                feedItem.put("is_private", is_private);
                feedItem.put("origin_community_type_id", origin_community_type_id);
                feedItem.put("start_date", start_date);
                feedItem.put("end_date", end_date);
                feedItem.put("location", location);
                feedItem.put("is_admin", is_admin);

                events.add(feedItem);

                // Sorting after every add keeps the list ordered as it grows; the final order is
                // the same as a single sort after the loop.
                Collections.sort(events, comparator);

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }

            // The count comes from the array length, so it includes skipped entries. For example,
            // 5 entries with one lacking "name" show "(5)" over four rows.
            countView.setText("(" + String.valueOf(jArray.length()) + ")");
            // A new adapter is built on each load instead of updating the old one, so the list
            // always shows the rebuilt events.
            adapter = new CommunityListAdapter2(this, this, R.layout.list_item_communities, events);
            listView.setAdapter(adapter);


    }



}
