/*
 * Lists the active communities of the current community type, fetched again each time the screen
 * resumes. fetchCommunities checks connectivity, shows the progress bar and sends a GET request
 * with service id 1. The reply arrives through onSuccessWithCode, which hands the result array to
 * populateCommunities. That method rebuilds the shared communities list as one TreeMap per
 * community, updates the count label, sorts the list with primaryComparator and installs a new
 * adapter. onRefresh restores the list view after a failure, and onError shows the message as a
 * toast.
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

public class ActiveCommunitiesActivity extends android.support.v7.app.AppCompatActivity
        implements ApiCallback {

    private TextView countView;
    /**
     * Each TreeMap maps the ten JSON field names to string values; the list is cleared and
     * refilled on every successful reply.
     */
    ArrayList<TreeMap> communities;
    ActiveCommunitiesAdapter adapter = null;
    private ListView listView;
    Context context;

    /**
     * primaryComparator decides the order in which the list is shown after each reply.
     */
    public Comparator primaryComparator = new ActiveCommunitiesComparator(this);

    public Comparator secondaryComparator = new ActiveCommunitiesComparator2(this);

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_subscribed_communities );

        setupToolbar();

        context = this;
        countView = (TextView) findViewById(R.id.tv_title_count);
        communities = new ArrayList();
        listView = ( ListView ) findViewById( R.id.lv_subscribed_communities );
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        searchView = (TextView) findViewById(R.id.et_search);
        // Changes to the search input go to SearchTextWatcher6, which is given this activity.
        searchView.addTextChangedListener(new SearchTextWatcher6(this));
    }

    private TextView searchView;
    private Toolbar toolbar;
    private TextView titleView;

    public void setupToolbar() {
        // set the toolbar
        toolbar = (Toolbar) findViewById(R.id.tb_subscribed_communities);
        this.setSupportActionBar(toolbar);

        // set the title
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);

        // set back button
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new ActiveCommunitiesBackListener(this));

        titleView.setText(getResources().getString(R.string.title_activity_active_communities));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left,
                R.anim.push_out_right);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate loads the list when the screen first appears and
        // reloads it whenever the user returns to the screen.
        fetchCommunities();
    }

    private void fetchCommunities() {
        if( false == AppUtils.isNetworkAvailable( this ) )
        {
            AppUtils.showShortToast(this,
                    getResources().getString(R.string.no_internet));
        }
        else
        {
            // Shows progress and hides the list until the reply arrives; populateCommunities, or
            // onRefresh on a failure, reverses both.
            progressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // The request URL carries the community type id from EnvoyUtils as a query parameter.
            String url = "https://api.company.example/1/activecommunities/" +
                    "?community_type_id=" + EnvoyUtils.getCommunityTypeId(context);
            // Service id 1 is the value onSuccessWithCode switches on to route the reply.
            ApiRequests.getJson( this, url,
                    1 );
        }
    }

    @Override
    public void onSuccess(JSONObject response) {}

    @Override
    public void onSuccessWithCode( JSONObject response, int serviceId )
            throws JSONException
    {
        // A reply without a result array throws JSONException out of this method before any view
        // changes.
        JSONArray resultArray = response.getJSONArray( "result" );
        // Only service id 1 is handled; replies with any other id are ignored.
        switch( serviceId )
        {
            case 1:
                populateCommunities( resultArray );
                break;
        }
    }

    private void populateCommunities( JSONArray resultArray ) {
        // Clearing first keeps repeated resumes from appending duplicate entries.
        communities.clear();
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        int numberOfResults = 0;
        // Each element is parsed on its own, so a JSONException from a missing required field
        // skips only that element.
        for ( int i = 0; i < resultArray.length(); i++ ) {
            try {
                String imageUrl = resultArray.getJSONObject(i).getString("image_url");
                String communityName = resultArray.getJSONObject(i).getString("name");
                String memberCount = resultArray.getJSONObject(i).getString("member_count");
                String postCount = resultArray.getJSONObject(i).getString("post_count");
                String communityId = resultArray.getJSONObject(i).getString("community_id");
                String originCommunityTypeId =resultArray.getJSONObject(i).getString("origin_community_type_id");
                String isPrivate = resultArray.getJSONObject(i).getString("is_private");
                // start_date, end_date and location are optional: a missing key, or a value whose
                // string form is "null" (as JSON null gives), becomes an empty string, so
                // {"start_date": null} yields "".
                String start_date = (!resultArray.getJSONObject(i).has("start_date")||resultArray.getJSONObject(i).get("start_date")==null||resultArray.getJSONObject(i).getString("start_date").equals("null"))?"":resultArray.getJSONObject(i).getString("start_date");
                String end_date = (!resultArray.getJSONObject(i).has("end_date")||resultArray.getJSONObject(i).getString("end_date")==null||resultArray.getJSONObject(i).getString("end_date").equals("null"))?"":resultArray.getJSONObject(i).getString("end_date");
                String location = (!resultArray.getJSONObject(i).has("location")||resultArray.getJSONObject(i).get("location")==null||resultArray.getJSONObject(i).getString("location").equals("null"))?"":resultArray.getJSONObject(i).getString("location");
                TreeMap communityDetails = new TreeMap();
                communityDetails.put("image_url", imageUrl);
                communityDetails.put("name", communityName);
                communityDetails.put("member_count", memberCount);
                communityDetails.put("post_count", postCount);
                communityDetails.put("community_id", communityId);
                communityDetails.put("origin_community_type_id", originCommunityTypeId);
                communityDetails.put("is_private", isPrivate);
                communityDetails.put("start_date",start_date);
                communityDetails.put("end_date",end_date);
                communityDetails.put("location",location);
                communities.add(communityDetails);
                // Counts only elements that were added to the list.
                numberOfResults++;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With five elements where one lacks post_count, four are added and the label reads (4).
        countView.setText("(" + String.valueOf( numberOfResults ) + ")");
        // Sorting before the adapter is created makes the list appear in primaryComparator order.
        Collections.sort( communities, primaryComparator);
        // A new adapter is built for every reply instead of updating the previous one.
        adapter = new ActiveCommunitiesAdapter( this, this,
                R.layout.list_item_communities, communities);
        listView.setAdapter(adapter);

    }

    @Override
    public void onUpdate(JSONObject response, int serviceId) {
    }

    @Override
    public void onDelete(JSONObject response, int serviceId) {}

    @Override
    public void onCancel(JSONObject response, int serviceId) {}

    @Override
    public void onRefresh() {
        // Runs first on every failed request, so the spinner stops and the list shows again.
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(JSONObject response, String errorMessage,
                          int serviceId) {}

    @Override
    public void onError(String message) {
        // Shows the error text as a short toast; the views are not changed here.
        AppUtils.showShortToast(this, message);
    }
}
