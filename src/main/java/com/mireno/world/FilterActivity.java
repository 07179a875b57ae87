package com.mireno.world;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.provider.ConnectionUri;
import com.mireno.world.provider.FilterUri;
import com.mireno.world.provider.NetworkUri;
import com.mireno.world.provider.PostTypeUri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterActivity extends BaseActivity implements ApiCallback{

    private RelativeLayout networkLayout, communityLayout,postTypeLayout ,eventLayout;
    TextView postTypeCountView, networkCountView, communityCountView, eventCountView; // text views to update selection count
    EditText searchEditText; // search box, its content is added as a keyword to filter search results
    ArrayList networkNames, allNetworkIds, selectedNetworkIds; // arraylists to store network names, all network ids, selected network ids
    ArrayList communityNames, communityNetworkIds, selectedCommunityIds,communityImageUrls; // arraylists for all communities, selected and its images
    ArrayList eventNames, eventNetworkIds, selectedEventIds,eventImageUrls; // arraylists for all events, selected and its images
    ArrayList postTypeNames, postTypeIds, selectedPostTypeIds; // arraylists for all post types, selected and ids
    ArrayList searchKeywords; // keywords entered in the search box
    private LinearLayout searchKeysLayout, messageLayout, postLayout;// searchKeysLayout holds the keyword chips
    private RelativeLayout filterLayout; // root layout of the filter .. main layout
    private ListView categoryListView; // list of networks, communities, events or post types in the filter dialog
    ListView searchResultsList; // displays the connections list
    private ProgressBar progressBar; // shown until the communities are loaded
    private Button applyButton; // apply button - save the filter .. and return to previous screen
    private TextView saveTextView; // toolbar view with the reset label
    CheckBox postCheckBox, messageCheckBox; // checkboxes at top of filter .. for posts and messages
    private CheckBox communityCheckBox, eventCheckBox;
    Context context;
    ArrayList connections;//for contact search list data
    PersonSearchAdapter connectionAdapter;// adapter for contact search list
    String ownNetworkId; // network id of own network
    CheckBox allCheckBox;// at the top of each filter dialog , shows select all/none
    private Toolbar toolbar;// toolbar for filter activity
    /**
     * Written to the is_reset column. resetFilters sets it to "1", and saveFilters recomputes it
     * from the current selections.
     */
    private String resetState; // "1" if the filter is in its reset state, else "0" - stored in filter table in db
    SelectableListAdapter categoryAdapter; // adapter for the filter dialog list
    ArrayList<TreeMap<String, String>> currentUsers = new ArrayList<>(); // selected connection whose user id and name are stored with the filter
    /**
     * Not assigned anywhere in this class.
     */
    ArrayList pendingSelections, pendingKeywords;
    boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // get toolbar from layout file
        toolbar = (Toolbar) findViewById(R.id.tb_filter);
        setSupportActionBar(toolbar);

        // set toolbar title and action back button
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbarTitle.setText(getResources().getString(R.string.title_activity_filter));
        saveTextView = (TextView) toolbar.findViewById(R.id.tv_save);
        saveTextView.setText(getResources().getString(R.string.tv_reset));
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        connections = new ArrayList();
        // add action back listener
        toolbar.setNavigationOnClickListener(new FilterBackClickListener(this));

        context = this;
        resetState = "0";
        ownNetworkId = AppUtils.getDefaultNetwork(context);

        // get all text view, text box, and check boxes and apply button from layout page
        networkCountView = (TextView) this.findViewById(R.id.tv_network_count);
        communityCountView = (TextView) this.findViewById(R.id.tv_community_count);
        eventCountView = (TextView) this.findViewById(R.id.tv_event_count);
        postTypeCountView = (TextView) this.findViewById(R.id.tv_posttype_count);
        searchEditText = (EditText) this.findViewById(R.id.et_search);
        postCheckBox = (CheckBox) this.findViewById(R.id.cb_post);
        messageCheckBox = (CheckBox) this.findViewById(R.id.cb_message);
        communityCheckBox = (CheckBox) this.findViewById(R.id.cb_community);
        eventCheckBox = (CheckBox) this.findViewById(R.id.cb_event);
        applyButton = (Button) this.findViewById(R.id.btn_apply_filter);
        postLayout = (LinearLayout) this.findViewById(R.id.ll_post);
        messageLayout = (LinearLayout) this.findViewById(R.id.ll_message);
        networkLayout = (RelativeLayout) this.findViewById(R.id.rl_network);
        communityLayout = (RelativeLayout) this.findViewById(R.id.rl_community);
        eventLayout = (RelativeLayout) this.findViewById(R.id.rl_event);
        postTypeLayout = (RelativeLayout) this.findViewById(R.id.rl_post_type);
        filterLayout = (RelativeLayout) this.findViewById(R.id.rl_filter_layout);
        searchKeysLayout = (LinearLayout) this.findViewById(R.id.ll_search_keys);
        progressBar = (ProgressBar) this.findViewById(R.id.pb_progress);
        searchResultsList = (ListView) this.findViewById(R.id.lv_search_data);

        // initially hide filter layout, disable save and apply buttons until communities and events are loaded
        filterLayout.setVisibility(View.GONE);
        saveTextView.setClickable(false);
        applyButton.setClickable(false);
        applyButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        postCheckBox.setClickable(false);
        messageCheckBox.setClickable(false);

        // these arraylists are used to store all fetched data and displayed in popup dialog for update
        networkNames = new ArrayList();
        allNetworkIds = new ArrayList();
        selectedNetworkIds = new ArrayList();
        communityNames = new ArrayList();
        communityNetworkIds = new ArrayList();
        selectedCommunityIds = new ArrayList();
        eventNames = new ArrayList();
        communityImageUrls = new ArrayList();
        eventNetworkIds = new ArrayList();
        selectedEventIds = new ArrayList();
        eventImageUrls = new ArrayList();
        postTypeNames = new ArrayList();
        postTypeIds = new ArrayList();
        selectedPostTypeIds = new ArrayList();
        searchKeywords = new ArrayList();
        // check network availability
        if (!NetworkUtils.isNetworkAvailable(FilterActivity.this)) {
            NetworkUtils.showShortToast(FilterActivity.this, getResources().getString(R.string.toast_network_error));
            onBackPressed();
        } else { // network is available..

            // reset filters
            saveTextView.setOnClickListener(new FilterSubmitClick(this));

            // load all networks from network table in database except the user's own network
            Cursor networkCursor = getContentResolver().query(NetworkUri.uri, null, "SELECT _id, name , network_id , description FROM network ORDER BY name COLLATE NOCASE", null, null);
            if (networkCursor != null) {

                while (networkCursor.moveToNext()) {
                    String networkId = networkCursor.getString(networkCursor.getColumnIndex("network_id")); // get network id of network
                    // The own network is never added to allNetworkIds. It is represented only in
                    // selectedNetworkIds.
                    if (!networkId.equals(ownNetworkId)) {  // allnetworkids would get all networks except the logged in users network
                        allNetworkIds.add(networkId);
                        networkNames.add(networkCursor.getString(networkCursor.getColumnIndex("name")));
                    }
                }
                networkCursor.close();
            }
            // load post types from post_type table in database
            Cursor postTypeCursor = getContentResolver().query(PostTypeUri.uri, null, "SELECT *  FROM post_type ORDER BY type COLLATE NOCASE", null, null);
            if (postTypeCursor != null) {

                while (postTypeCursor.moveToNext()) {
                    postTypeNames.add(postTypeCursor.getString(postTypeCursor.getColumnIndex("type")));
                    postTypeIds.add(postTypeCursor.getString(postTypeCursor.getColumnIndex("post_type_id")));
                }
                postTypeCursor.close();
            }
            String userId = AppUtils.getUserId(context);
            String communityListUrl = "https://api.app.example/1/profiles/" + userId + "/communities";
            // load all communities from url
            ApiRequests.getJson(context, communityListUrl, 201);

            // toggle post and message data display linearlayouts
            postLayout.setOnClickListener(new FilterToggleFirstClick(this));
            messageLayout.setOnClickListener(new FilterToggleSecondClick(this));
            // set action listeners when network, community, event, post type buttons are clicked
            networkLayout.setOnClickListener(new NetworkFilterClick(this));
            communityLayout.setOnClickListener(new CommunityFilterClick(this));
            eventLayout.setOnClickListener(new EventsFilterClick(this));
            postTypeLayout.setOnClickListener(new PostTypeFilterClick(this));
            loadConnections();
            searchEditText.addTextChangedListener(new SearchKeywordWatcher(this));
            applyButton.setOnClickListener(new FilterApplyClickListener(this));
        }
    }

    /**
     * Applies the default filter: every checkbox on, own network only, every community, event and
     * post type, and no keywords. Nothing is written to the database until saveFilters runs.
     */
    final void resetFilters() {
        resetState = "1";
        // erase all selections and set text views to all selected
        postCheckBox.setChecked(true);
        messageCheckBox.setChecked(true);
        communityCheckBox.setChecked(true);
        eventCheckBox.setChecked(true);

        // Clearing the list with removeAll on itself and then adding only the own network marks
        // networks as "all my connections".
        selectedNetworkIds.removeAll(selectedNetworkIds);
        selectedNetworkIds.add(ownNetworkId);

        selectedCommunityIds.removeAll(selectedCommunityIds);
        // Communities, events and post types reset to every loaded id, so their counts match the
        // full lists and read as all selected.
        selectedCommunityIds.addAll(communityNetworkIds);

        selectedEventIds.removeAll(selectedEventIds);
        selectedEventIds.addAll(eventNetworkIds);

        selectedPostTypeIds.removeAll(selectedPostTypeIds);
        selectedPostTypeIds.addAll(postTypeIds);

        networkCountView.setText(getResources().getString(R.string.tv_all_selected));
        communityCountView.setText(getResources().getString(R.string.tv_all_selected));
        eventCountView.setText(getResources().getString(R.string.tv_all_selected));
        postTypeCountView.setText(getResources().getString(R.string.tv_all_selected));

        searchKeywords.clear(); // remove chips and its data
        refreshKeywordChips();
        searchEditText.setText("");
    }
    /** common function to display filter items data for network/community/post type/events, with an all checkbox on top of the popup dialog */
    /** title string of dialog box, items list, all ids and selected ids */
    public void showCategoryDialog(String title, ArrayList items, ArrayList allIds, ArrayList selectedIds){
        // selections made in the dialog
        ArrayList tempSelected = new ArrayList();
        // whether the dialog is for communities (not used further)
        Boolean isCommunity = title.equals(getResources().getString(R.string.title_community));
        // display the dialog after setting data, and format
        final Dialog categoryDialog = new Dialog(FilterActivity.this);
        categoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        categoryDialog.setContentView(R.layout.envoy_add_network_category);
        // Taps outside the dialog do not close it, because the cancel button is hidden and Done is
        // the path that commits the selection.
        categoryDialog.setCanceledOnTouchOutside(false);
        // dialog title
        TextView alertTitle = (TextView) categoryDialog.findViewById(R.id.tv_alert_title);
        alertTitle.setText(title);
        alertTitle.setTextColor(getResources().getColor(R.color.statusBarColor));
        alertTitle.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        // hide layout which has add button
        RelativeLayout addNetworkLayout = (RelativeLayout) categoryDialog.findViewById(R.id.rl_add_network_container);
        addNetworkLayout.setVisibility(View.GONE);
        // show list of items
        categoryListView = (ListView) categoryDialog.findViewById(R.id.lv_contact_category);
        Log.e("selectedResult", "" + tempSelected);
        // The adapter gets tempSelected while it is still empty. The list is filled below and the
        // adapter is refreshed with notifyDataSetChanged.
        categoryAdapter = new SelectableListAdapter(this, context, R.id.cb_contact_category, title, items, allIds, tempSelected);
        categoryListView.setAdapter(categoryAdapter);
        // hide add network text view
        ((TextView)categoryDialog.findViewById(R.id.tv_add_new_network)).setVisibility(View.GONE);
        // hide cancel button
        Button cancelButton = (Button) categoryDialog.findViewById(R.id.btn_cancel);
        cancelButton.setVisibility(View.GONE);
        // show only done button
        Button positive = (Button) categoryDialog.findViewById(R.id.btn_positive);
        positive.setText(getResources().getString(R.string.dialog_btn_done));
        positive.setTextColor(getResources().getColor(R.color.colorWhite));
        positive.setBackgroundColor(getResources().getColor(R.color.envoyOrange));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positive.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        positive.setLayoutParams(params);
        // dynamically add check box to search layout .. so that you can check and select
        LinearLayout search = (LinearLayout) categoryDialog.findViewById(R.id.ll_search_layout);
        search.setVisibility(View.VISIBLE);
        allCheckBox = (CheckBox) View.inflate(context, R.layout.list_item_contact_network, null);
        // The all checkbox itself is not clickable. Taps on its row are handled by the listener on
        // the search layout.
        allCheckBox.setClickable(false);
        search.addView(allCheckBox);
        // set texts to all checkbox to label all and my connections
        // check whether all items are checked and set check box to checked or unchecked
        if (title.equals(getResources().getString(R.string.title_network))) {

            allCheckBox.setText(getResources().getString(R.string.all_my_connections));
            tempSelected.removeAll(tempSelected);
            tempSelected.addAll(selectedIds);
            // For networks, "all my connections" is checked only when the own network is the
            // single selection.
            if(selectedIds.size() == 1 && selectedIds.contains(ownNetworkId)){
                allCheckBox.setChecked(true);
            }else{
                allCheckBox.setChecked(false);
            }

        } else{
            allCheckBox.setText(getResources().getString(R.string.all));
            tempSelected.addAll(selectedIds);
            // For other categories, all is checked when the selected count equals the total.
            // Example: 3 of 3 checked.
            if(selectedIds.size()== allIds.size()){
                allCheckBox.setChecked(true);
            }else{
                allCheckBox.setChecked(false);
            }
        }
        // This refresh is needed because the adapter was created before tempSelected was filled.
        categoryAdapter.notifyDataSetChanged();

        search.setOnClickListener(new FilterToggleClickListener(this, title, tempSelected,allIds));

        // hide add new network text view
        TextView addNetworkText = (TextView) categoryDialog.findViewById(R.id.tv_add_new_network);
        addNetworkText.setVisibility(View.GONE);

        categoryDialog.show();

        // done button, click to return selected ids data to selected arraylists used for filter criteria
        positive.setOnClickListener(new FilterDialogClick(this, title, tempSelected, categoryDialog));
    }
    @Override
    public void onSuccess(JSONObject response) {

    }

    @Override
    public void onSuccessWithCode(JSONObject response, int requestCode) throws JSONException {
        switch (requestCode){

            // Only request 201 is handled. Other codes are ignored.
            case 201:
                JSONArray detailsArray = response.getJSONArray("result"); // json to arrays of community data
                loadCommunities(detailsArray); // loading and formatting of community and events data fetched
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
    public void onFailure(JSONObject response, String message, int requestCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String message) {
        progressBar.setVisibility(View.GONE);   // on error, hide progress bar
    }

    private void loadCommunities(JSONArray communityArray){
        // loop community array returned by url request success
        for(int i=0; i< communityArray.length(); i++){
            JSONObject communityDetails = new JSONObject();
            try {
                // parse community item object,and add network id, name and image url to community and event arraylists based on type of community
                Log.v("communityDetails", "="+communityArray.toString());
                communityDetails = communityArray.getJSONObject(i);

                // Items with community_type_id "2" go to the event lists. Every other value goes
                // to the community lists. A missing community_type_id throws, and the catch skips
                // only that item.
                if (communityDetails.getString("community_type_id").equals("2")){ // community type id =2 is event
                    // Items without a name are skipped completely, so none of the three lists gets
                    // a partial entry.
                    if(communityDetails.has("name")){
                        Log.e("Community", ""+communityDetails.getString("name"));
                        // event
                        eventNames.add(communityDetails.getString("name"));

                        // A missing image_url or network_id still adds an empty string, so the
                        // three event lists keep one entry per name. sortByName and the dialog
                        // rely on index alignment.
                        if(communityDetails.has("image_url")){
                            eventImageUrls.add(communityDetails.getString("image_url"));
                        }else{
                            eventImageUrls.add("");
                        }

                        if(communityDetails.has("network_id")){
                            eventNetworkIds.add(communityDetails.getString("network_id"));
                        }else {
                            eventNetworkIds.add("");
                        }
                        // sort ids, names and urls by name
                        sortByName(eventNetworkIds, eventNames, eventImageUrls);
                    }

                }else { // community
                    if(communityDetails.has("name")) { // check the community has name or not
                        Log.e("Community", "" + communityDetails.getString("name"));
                        communityNames.add(communityDetails.getString("name"));


                        // Same rule as for events: add a placeholder so names, urls and network
                        // ids stay the same length.
                        if(communityDetails.has("image_url")){
                            communityImageUrls.add(communityDetails.getString("image_url"));
                        }else{
                            communityImageUrls.add("");
                        }

                        if(communityDetails.has("network_id")){
                            communityNetworkIds.add(communityDetails.getString("network_id"));
                        }else {
                            communityNetworkIds.add("");
                        }
                        // sort ids, names and urls by name
                        sortByName(communityNetworkIds, communityNames, communityImageUrls);
                    }
                }
            } catch (JSONException e) {
                Log.e("JSONException", ""+e.toString());
            }
        }
        // These controls are enabled here even when the array is empty, so Apply works with no
        // communities or events.
        filterLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        saveTextView.setClickable(true);
        applyButton.setClickable(true);
        applyButton.setEnabled(true);

        // if event networks are 0 , hide event layout , else display
        if(eventNetworkIds.size()==0){
            eventLayout.setVisibility(View.GONE);
        }else{
            eventLayout.setVisibility(View.VISIBLE);
        }

        // if community networks are 0 , hide community layout , else display
        if(communityNetworkIds.size()==0){
            communityLayout.setVisibility(View.GONE);
        }else{
            communityLayout.setVisibility(View.VISIBLE);
        }
        // This must run after both lists are filled, because the "all selected" labels compare
        // selected counts against the loaded list sizes.
        restoreSavedFilters();
    }
    /** after all lists are populated , restore the selections from filter table in db */
    private void restoreSavedFilters(){
        Cursor filterCursor = getContentResolver().query(FilterUri.uri,null,"SELECT *  FROM filter",null, null);
        if(filterCursor.getCount()>0) {
            filterCursor.moveToFirst();
            // Flags are stored as "1" or "0". Any other value leaves the checkbox unchecked.
            if (filterCursor.getString(filterCursor.getColumnIndex("network")).equals("1"))
                postCheckBox.setChecked(true);
            else
                postCheckBox.setChecked(false);

            if (filterCursor.getString(filterCursor.getColumnIndex("messages")).equals("1"))
                messageCheckBox.setChecked(true);
            else
                messageCheckBox.setChecked(false);

            if (filterCursor.getString(filterCursor.getColumnIndex("community")).equals("1"))
                communityCheckBox.setChecked(true);
            else
                communityCheckBox.setChecked(false);

            if (filterCursor.getString(filterCursor.getColumnIndex("event")).equals("1"))
                eventCheckBox.setChecked(true);
            else
                eventCheckBox.setChecked(false);


            // An empty string means nothing is selected. Otherwise ids are comma-joined, as
            // written by saveFilters. Example: "12,15" gives ["12","15"]. Restored ids are
            // appended to whatever the list already holds.
            if (!filterCursor.getString(filterCursor.getColumnIndex("community_id")).equals(""))
                Collections.addAll(selectedCommunityIds, filterCursor.getString(filterCursor.getColumnIndex("community_id")).split(","));

            if (!filterCursor.getString(filterCursor.getColumnIndex("event_id")).equals(""))
                Collections.addAll(selectedEventIds, filterCursor.getString(filterCursor.getColumnIndex("event_id")).split(","));

            if (!filterCursor.getString(filterCursor.getColumnIndex("post_type_id")).equals(""))
                Collections.addAll(selectedPostTypeIds, filterCursor.getString(filterCursor.getColumnIndex("post_type_id")).split(","));

            if (!filterCursor.getString(filterCursor.getColumnIndex("network_id")).equals(""))
                Collections.addAll(selectedNetworkIds,filterCursor.getString(filterCursor.getColumnIndex("network_id")).split(","));

            // Keywords are stored joined with "%20", and this split reverses that join.
            if (filterCursor.getString(filterCursor.getColumnIndex("search")) != null && !filterCursor.getString(filterCursor.getColumnIndex("search")).equals(""))
                Collections.addAll(searchKeywords, filterCursor.getString(filterCursor.getColumnIndex("search")).split("%20"));


            // "All selected" for networks means exactly one entry, which is the own network. This
            // matches the all-checkbox rule in showCategoryDialog.
            if (selectedNetworkIds.size() == 1 && selectedNetworkIds.contains(ownNetworkId))
                networkCountView.setText(getResources().getString(R.string.tv_all_selected));
            else
                networkCountView.setText(selectedNetworkIds.size() + " " + getResources().getString(R.string.tv_selected));

            // The non-zero size check means an empty post type list shows "0 selected" rather than
            // "all selected". The community and event counts below follow the same rule.
            if (selectedPostTypeIds.size() == postTypeIds.size()&& postTypeIds.size()!=0)
                postTypeCountView.setText(getResources().getString(R.string.tv_all_selected));
            else
                postTypeCountView.setText(selectedPostTypeIds.size() + " " + getResources().getString(R.string.tv_selected));

            if (selectedCommunityIds.size() == communityNetworkIds.size()&& communityNetworkIds.size()!=0)
                communityCountView.setText(getResources().getString(R.string.tv_all_selected));
            else
                communityCountView.setText(selectedCommunityIds.size() + " " + getResources().getString(R.string.tv_selected));

            if (selectedEventIds.size() == eventNetworkIds.size()&& eventNetworkIds.size()!=0)
                eventCountView.setText(getResources().getString(R.string.tv_all_selected));
            else
                eventCountView.setText(selectedEventIds.size() + " " + getResources().getString(R.string.tv_selected));

            if (searchKeywords.size() > 0) {

                refreshKeywordChips();
                // A single space replaces the hint so it does not show next to restored keyword
                // chips.
                searchEditText.setHint(" ");
            }
        }else{
            // With no saved row, the screen starts in the reset state.
            resetFilters();
        }
        filterCursor.close();
        Log.v("mSelectedNetwork" , selectedNetworkIds.toString());
        Log.v("mPostTypeyIds" , selectedPostTypeIds.toString());
        Log.v("mSelectedCommunity" , selectedCommunityIds.toString());
        Log.v("mSelectedEvent" , selectedEventIds.toString());
    }
    /** new filter values set by user are inserted into filter table in db */
    final void saveFilters(){

        /** put selections to values to insert into table filter */
        ContentValues filterCV = new ContentValues();
        // posts is "0" only when posts, communities and events are all unchecked. Messages alone
        // do not set it.
        if(!postCheckBox.isChecked() && !communityCheckBox.isChecked() && !eventCheckBox.isChecked()){ //if none of them is checked -- 0 else 1
            filterCV.put("posts", "0");
        }else {
            filterCV.put("posts", "1");
        }
        if(postCheckBox.isChecked()){
            // The "network" column stores the post checkbox state, and restoreSavedFilters reads
            // it back into postCheckBox.
            filterCV.put("network", "1");
        }else{
            filterCV.put("network", "0");
        }


        if(selectedPostTypeIds.size() > 0)
            filterCV.put("post_type_id", TextUtils.join(",", selectedPostTypeIds));
        else
            filterCV.put("post_type_id", "");

        if(selectedNetworkIds.size() <= 0 && !selectedNetworkIds.contains(ownNetworkId))
            filterCV.put("network_id","");
        else if(selectedNetworkIds.size() > 0)
            filterCV.put("network_id",TextUtils.join(",",selectedNetworkIds));
        else
            filterCV.put("network_id","");

        if(communityCheckBox.isChecked()){
            filterCV.put("community", "1");
        }else{
            filterCV.put("community", "0");
        }
        if(selectedCommunityIds.size() > 0)
            filterCV.put("community_id", TextUtils.join(",", selectedCommunityIds));
        else
            filterCV.put("community_id", "");

        if(eventCheckBox.isChecked()){
            filterCV.put("event","1");
        }else{
            filterCV.put("event","0");
        }
        if(selectedEventIds.size() > 0)
            filterCV.put("event_id", TextUtils.join(",", selectedEventIds));
        else
            filterCV.put("event_id", "");

        if(messageCheckBox.isChecked()){
            filterCV.put("messages","1");
        }else{
            filterCV.put("messages","0");
        }
        // everything selected and no keywords, with all networks or only the own network selected .. set reset property to true
        if(postCheckBox.isChecked() && (communityCheckBox.isChecked()) && eventCheckBox.isChecked() && messageCheckBox.isChecked() &&
                selectedPostTypeIds.size() == postTypeIds.size() && postTypeIds.size()!=0 && selectedCommunityIds.size() == communityNetworkIds.size() && communityNetworkIds.size()!=0
                && selectedEventIds.size() == eventNetworkIds.size() && eventNetworkIds.size()!=0 && searchKeywords.size()==0 &&
                ((selectedNetworkIds.size() == allNetworkIds.size() && allNetworkIds.size()!=0) || (selectedNetworkIds.size() == 1 && selectedNetworkIds.contains(ownNetworkId)))){
            resetState = "1";
        } else
            resetState = "0";

        // Spaces and commas are stripped so the keyword cannot break the comma-joined or
        // "%20"-joined stored values. Example: " new york, " becomes "newyork".
        String keyword = searchEditText.getText().toString().trim().replace(" ","").replace(",","");

        // At most 5 keywords are kept, which matches the limit in focusEditText. Empty box text
        // adds nothing.
        if(searchKeywords.size() < 5 && !keyword.equals("")){
            searchKeywords.add(keyword);
        }


        if(searchKeywords.size() > 0) {
            filterCV.put("search", TextUtils.join("%20", searchKeywords));
            Log.e("mSearchKeywords", ""+TextUtils.join("%20", searchKeywords));
        }
        else
            filterCV.put("search", "");

        filterCV.put("is_reset", resetState);

        // add selected user, if any
        if(currentUsers.size()!=0){
            filterCV.put("user_id",currentUsers.get(0).get("user_id"));
            filterCV.put("username",currentUsers.get(0).get("name"));
        }
        // Existing rows are deleted before the insert, so the table holds one row.
        // restoreSavedFilters reads only the first row.
        Cursor filterCursor = getContentResolver().query(FilterUri.uri,null,"SELECT *  FROM filter",null,null);
        // delete previous values and insert new set of values based on current selections
        if(filterCursor.getCount()>0)
            getContentResolver().delete(FilterUri.uri,null,null);
        filterCursor.close();
        getContentResolver().insert(FilterUri.uri, filterCV); // inserting fresh data
        // show saved info from db
        Cursor testCursor = getContentResolver().query(FilterUri.uri,null,"SELECT *  FROM filter",null,null);
        if(testCursor.getCount()>0){
            testCursor.moveToFirst();
            Log.v("posts", "="+testCursor.getString(testCursor.getColumnIndex("posts")));
            Log.v("messages", "="+testCursor.getString(testCursor.getColumnIndex("messages")));
            Log.v("network", "="+testCursor.getString(testCursor.getColumnIndex("network")));

            Log.v("community", "="+testCursor.getString(testCursor.getColumnIndex("community")));


            Log.v("event", "="+testCursor.getString(testCursor.getColumnIndex("event")));

            Log.v("post_type_id", "="+testCursor.getString(testCursor.getColumnIndex("post_type_id")));

            Log.v("network_id", "="+testCursor.getString(testCursor.getColumnIndex("network_id")));

            Log.v("community_id", "="+testCursor.getString(testCursor.getColumnIndex("community_id")));

            Log.v("event_id", "="+testCursor.getString(testCursor.getColumnIndex("event_id")));

            Log.v("is_reset", "="+testCursor.getString(testCursor.getColumnIndex("is_reset")));

            Log.v("search", "="+testCursor.getString(testCursor.getColumnIndex("search")));
        }
        testCursor.close();
        // return to previous screen with result code as ok
        Intent dataIntent = new Intent();
        setResult(Activity.RESULT_OK, dataIntent);
        finish();
    }
    /** load person image */
    void loadAvatar(ImageView view, String photoUrl) {
        try {
            // A null or empty url loads the default avatar. Any exception is printed and the view
            // is left as it is.
            if (photoUrl != null && !photoUrl.equals("")) {
                Glide.with(context).load(photoUrl).asBitmap().centerCrop().placeholder(R.drawable.ic_avatar).into(new FilterRoundedImageTarget(this, view, view));
            } else { // no photo, show default avatar
                Glide.with(context).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().centerCrop().into(new FilterRoundedPreviewTarget(this, view, view));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // when back is pressed, set return result to result ok
        Intent dataIntent = new Intent();
        setResult(Activity.RESULT_OK, dataIntent);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        super.onBackPressed();
    }

    final void refreshKeywordChips(){
        // rebuild keyword chip views from the keywords list
        ArrayList tv = new ArrayList();
        ArrayList ids = new ArrayList();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(10, 10, 10, 10);

        int i=0;
        Log.e("tv.size-at start", "-"+tv.size());
        for (Object searchKeyword : searchKeywords) { // append to views arraylist
            TextView keyword = new TextView(context);
            keyword.setTextColor(getResources().getColor(R.color.colorWhite));
            keyword.setBackgroundColor(getResources().getColor(R.color.envoyGrey));
            keyword.setTextSize(getResources().getInteger(R.integer.et_serach_text_size));
            keyword.setClickable(true);
            keyword.setText((String) searchKeyword);
            keyword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_close, 0);
            // All chips share one LayoutParams object with 10 px margins.
            keyword.setLayoutParams(layoutParams);
            // tv and ids are filled after all chips are built, so when a chip is tapped its
            // listener sees the complete lists.
            keyword.setOnClickListener(new KeywordRemoveClick(this, tv, ids, keyword));

            // convert value of padding from dp to pixels using density factor of device
            float density = getResources().getDisplayMetrics().density;
            // Converts dp to pixels, and adding 0.5 rounds to the nearest pixel. Example: density
            // 2.0 gives 5 * 2.0 + 0.5 = 10.5, which becomes 10 px.
            int paddingDp = (int) (5 * density + 0.5f);
            int paddingLeft = (int) (10 * density + 0.5f);
            keyword.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
            tv.add(keyword);
            i++;
        }

        // Old chips are removed before the rebuilt ones are added, so no chip is shown twice.
        searchKeysLayout.removeAllViews(); // remove all keyword tv on layout

        for (i = 0 ; i < tv.size(); i++){ // add refreshed  tv textviews to layout
            ((TextView) tv.get(i)).setId(i);
            ids.add(i);
            searchKeysLayout.addView((View) tv.get(i));
        }
    }
    public void focusEditText(View view) {

        // if fewer than 5 keywords, tapping on the area opens soft keyboard for input
        if (searchKeywords.size() < 5) {
            searchEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Sorts the three lists in place by name, ignoring case, and swaps ids and urls at the same
     * indexes so all three stay aligned. The lists must be the same length and index-matched.
     * Example: names ["b","a"]. At i=1, j=0, "a" sorts before "b", so they swap to ["a","b"], and
     * the matching ids and urls move with them.
     */
    public void sortByName(ArrayList ids, ArrayList names,ArrayList urls){
        // iterate through names and compare, swap ids, names and urls, sorts the lists in place
        for(int i=0; i<names.size(); i++){
            for (int j=0; j<names.size(); j++){
                if(((String) names.get(i)).compareToIgnoreCase((String) names.get(j))<0){
                    Collections.swap(ids, i, j);
                    Collections.swap(names, i, j);
                    Collections.swap(urls, i, j);
                }
            }
        }
    }
    public void loadConnections() {
        // load all contacts who are connections
        Cursor mCursor = getContentResolver().query(ConnectionUri.uri, null, "SELECT _id, first_name, last_name, photo, title, user_id FROM connection ORDER BY first_name COLLATE NOCASE", null, null);
        if (mCursor != null) {
            // set cursor data to connections list using tree map
            Log.e("connectionCursor", "-"+mCursor.getCount());
            while (mCursor.moveToNext()) {
                TreeMap<String, String> mapUser = new TreeMap<>();

                String firstName = mCursor.getString(mCursor.getColumnIndex("first_name")); // add name, user id, photo to arraylist

                String lastName = mCursor.getString(mCursor.getColumnIndex("last_name"));

                // An empty first name or the literal text "null" shows only the last name.
                // Example: "Ann" and "Lee" give "Ann Lee".
                if(!firstName.equals("") && !(firstName.equals("null"))){
                    mapUser.put("name", firstName+ " "+lastName);
                }else{
                    mapUser.put("name", lastName);
                }

                mapUser.put("user_id", mCursor.getString(mCursor.getColumnIndex("user_id")));

                mapUser.put("photo", mCursor.getString(mCursor.getColumnIndex("photo")));
                Log.e("mConnectionPhoto", "=" + mCursor.getString(mCursor.getColumnIndex("photo")));

                // Each connection is a map with name, user_id and photo keys, which the search
                // adapter reads.
                connections.add(mapUser);
            }
            mCursor.close();
        }

        // show available connection list using adapter
        connectionAdapter = new PersonSearchAdapter(FilterActivity.this, context, R.layout.list_item_connection, connections);
        searchResultsList.setAdapter(connectionAdapter);
    }
}
