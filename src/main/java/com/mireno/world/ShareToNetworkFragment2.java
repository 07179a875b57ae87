/*
 * Shows the user's networks from the local network table, lets them be searched, and shares a post
 * to the chosen ones. When the host pager selects page 1 with at least one network chosen, a
 * searchable topic dialog opens. Tapping a topic runs PostTypeClickListener, which fills
 * shareObject and calls sendShare, and the post goes out through ApiRequests while the progress
 * bar shows. Helper classes read and write package-private fields directly, above all shareObject,
 * selectedNetworkIds, selectedTypeIndex, note and sharing. onCreateView must run before onResume,
 * which refills the lists and registers ShareStatusReceiver until onPause.
 */
package com.mireno.world;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareToNetworkFragment2 extends Fragment implements SharePageSelectable {
    /**
     * Set from getActivity() in onCreateView and used as the Context by this fragment and its
     * helpers.
     */
    Context activity;
    /**
     * selectedNetworkIds is what gets sent and must be non-empty for page 1 to open the dialog;
     * both lists are emptied on every onResume.
     */
    ArrayList selectedNetworkIds, networkIds;
    private ArrayList networkNames;
    /**
     * One TreeMap per listed network with keys name and network_id, backing ShareToNetworkAdapter.
     */
    ArrayList networkMaps;
    EditText noteField;
    ShareToNetworkAdapter networkAdapter;
    /**
     * Built once per view and reused across sends. onResume, the topic click and sendShare each
     * add keys, and put overwrites a key rather than adding a second one.
     */
    JSONObject shareObject;
    /**
     * Starts as the share_note resource text and is replaced with the note field's content when a
     * topic is tapped.
     */
    String note = "";
    private String postId = "";
    private String postTypeId = "";
    /**
     * True from the moment a post is started until ShareStatusReceiver handles a broadcast; while
     * true, sendShare returns without sending.
     */
    boolean sharing=false;
    ProgressBar progressBar;
    private ListView networkList;
    private RelativeLayout containerLayout;
    private BroadcastReceiver shareReceiver;
    EditText searchField;
    /**
     * One instance for the fragment's life, so onResume can remove and re-add it without stacking
     * listeners.
     */
    private final ShareNetworkSearchWatcher searchWatcher = new ShareNetworkSearchWatcher(this);
    /**
     * Index into the full, unfiltered list of type names; starts at 0 and is moved by
     * PostTypeClickListener.
     */
    int selectedTypeIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View umbrella = inflater.inflate(R.layout.share_to_my_network, container, false);
        networkList = (ListView) umbrella.findViewById(R.id.lv_network);
        containerLayout = (RelativeLayout) umbrella.findViewById(R.id.rl_share_container);
        searchField = (EditText) umbrella.findViewById(R.id.et_search);
        noteField = (EditText) umbrella.findViewById(R.id.et_share_note);
        progressBar = (ProgressBar) umbrella.findViewById(R.id.pb_progress);
        activity = getActivity();
        // The lists and shareObject are created here, so onResume relies on the view having been
        // created first.
        selectedNetworkIds = new ArrayList<>();
        networkIds = new ArrayList<>();
        networkNames = new ArrayList<>();
        networkMaps = new ArrayList<>();
        shareObject = new JSONObject();
        note = getResources().getString(R.string.share_note);
        searchField.setHint(getResources().getString(R.string.et_hint_search_network));

        return umbrella;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Arguments are expected to be set. Each key is copied only when present, so a missing
        // post_type_id resets postTypeId but leaves any earlier post_type_id in shareObject.
        Bundle extras = getArguments();
        try {
            if (extras.containsKey("community_network_id")) {
                shareObject.put("source_network_id", extras.getString("community_network_id"));
            }
            if (extras.containsKey("post_type_id") && extras.getString("post_type_id") != null) {
                shareObject.put("post_type_id", extras.getString("post_type_id"));
                postTypeId = extras.getString("post_type_id");

            } else {
                postTypeId = "";
            }

            if (extras.containsKey("post_id")) {
                postId = extras.getString("post_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fetching list from database
        Cursor cursor = activity.getContentResolver().query(DatabaseContract.NetworkUri.uri, null, "SELECT "
                + "_id, "

                + "name , "

                + "network_id , "

                + "description " + "FROM " + "network " + "ORDER BY name COLLATE NOCASE", null, null);

        // Emptied before refilling so that each resume rebuilds the list instead of appending
        // duplicates; any earlier network choice is dropped too.
        networkIds.clear();
        selectedNetworkIds.clear();
        networkNames.clear();
        networkMaps.clear();
        Log.v("network idd", "-" + EnvoyUtils.getDefaultNetwork(activity));

        if (cursor != null) {
            while (cursor != null && cursor.moveToNext()) {
                TreeMap<String, String> network = new TreeMap<String, String>();
                String networkId = cursor.getString(cursor.getColumnIndex("network_id"));
                // Rows whose id is null, empty, the text "null" or the default network are
                // skipped. For example, ids 7, an empty string and the default network give one
                // listed network, 7.
                if (networkId != null && !networkId.equals("") && !networkId.equals("null") && !(networkId.equals(EnvoyUtils.getDefaultNetwork(activity)))) {
                        {
                        networkNames.add(cursor.getString(cursor.getColumnIndex("name")));
                        networkIds.add(cursor.getString(cursor.getColumnIndex("network_id")));

                        network.put("name", cursor.getString(cursor.getColumnIndex("name")));
                        network.put("network_id", cursor.getString(cursor.getColumnIndex("network_id")));

                        networkMaps.add(network);
                    }
                }
            }
            // Counts all cursor rows, including skipped ones, so the search box shows whenever
            // rows exist even if none were listed.
            if (cursor.getCount() <= 0) {
                searchField.setVisibility(View.GONE);
            } else {
                searchField.setVisibility(View.VISIBLE);
            }

            cursor.close();
        }

        networkAdapter = new ShareToNetworkAdapter(this, activity, R.layout.list_item_contact_network, R.id.cb_contact_category, networkMaps);
        networkList.setAdapter(networkAdapter);

        // Removing first keeps exactly one copy of the watcher after repeated resumes.
        searchField.removeTextChangedListener(searchWatcher);
        searchField.addTextChangedListener(searchWatcher);

        // A new receiver is made on each resume and registered for both actions;
        // unregisterReceiver in onPause removes every filter registered for it.
        shareReceiver = new ShareStatusReceiver(this);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(shareReceiver,
                new IntentFilter("share_to_my_network"));

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(shareReceiver,
                new IntentFilter("share_error"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(shareReceiver);
    }

    @Override
    public void selectPage(int position) {
        Log.v("positon2","--"+position);

        // Only page 1 reacts; isAdded guards getResources, which needs an attached fragment.
        if (position == 1) {
            if (selectedNetworkIds.size() <= 0) {
                if (isAdded()) {
                    AppUtils.showShortToast(activity, getResources().getString(R.string.toast_select_network));
                }

                return;
            } else {
                // The returned type id is not used here; the choice takes effect through the
                // dialog's click listener.
                showPostTypeDialog();
                return;
            }
        }
    }

    public void sendShare(JSONObject shareObject, ArrayList networkIds) throws JSONException {
        // network_id is written into shareObject before any check, so the object is changed even
        // when nothing is sent.
        JSONArray networkArray = new JSONArray();
        for (int j = 0; j < networkIds.size(); j++) {
            networkArray.put(networkIds.get(j));
        }
        shareObject.put("network_id", networkArray);
        Log.v("sahre object", "-" + shareObject.toString());


        // Checks run in this order: connectivity, then at least one network id, then the in-flight
        // guard.
        if (!AppUtils.isNetworkAvailable(activity)) {
            if (isAdded()) {
                AppUtils.showShortToast(activity, getResources().getString(R.string.toast_network_error));
            }
        } else if (networkIds.size() <= 0) {
            if (isAdded()) {
                AppUtils.showShortToast(activity, getResources().getString(R.string.toast_select_network));
            }

            return;
        } else {
            if (sharing){
                return;
            }else {

                // Set before posting so a second tap during the request is ignored.
                sharing=true;
                progressBar.setVisibility(View.VISIBLE);
                // The hosting activity must be a ShareActivity, since its apiUrls builds the URL
                // for postId.
                String url = ((ShareActivity) getActivity()).apiUrls.postShareAltUrl(postId);
                ApiRequests.postJson(activity, url.toString(), shareObject, 502);
            }
        }
    }

    /**
     * Builds a searchable topic dialog from post_type, sorted case-insensitively. typeNames holds all
     * type names, visibleTypeNames the visible ones, and postTypeids the ids at the same index as typeNames. The
     * returned id is for the current selectedTypeIndex, not for the row picked later in the
     * dialog.
     */
    public String showPostTypeDialog() {
        // A new dialog, adapter and listeners are made on every call.
        final Dialog postTypeDialog = new Dialog(getActivity());
        postTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        postTypeDialog.setContentView(R.layout.envoy_relationship_contact_types_popup);
        final ArrayList postTypeids = new ArrayList();
        ArrayList completeList = new ArrayList();
        ArrayList typeNames = new ArrayList();
        ArrayList visibleTypeNames = new ArrayList();
        // Fetching list from database
        Cursor cursor = getActivity().getContentResolver().query(DatabaseContract.PostTypeUri.postTypeUri, null, "SELECT "
                + "* "
                + " FROM "
                + "post_type"
                + " ORDER BY " +
                "type" + " COLLATE NOCASE", null, null);
        // Names and ids are appended together, so index j of typeNames matches index j of
        // postTypeids.
        while (cursor.moveToNext()) {
            typeNames.add(cursor.getString(cursor.getColumnIndex("type")));
            postTypeids.add(cursor.getString(cursor.getColumnIndex("post_type_id")));
        }
        cursor.close();
        completeList.addAll(typeNames);
        final String label = getResources().getString(R.string.et_select_topic);
        // typeNames backs the first adapter and serves as the unfiltered source for the watcher
        // and the click listener.
        PostTypeAdapter adapter = new PostTypeAdapter(this, getActivity(), label, R.id.tv_list_category,
                typeNames);

        TextView categoryTitle = (TextView) postTypeDialog.findViewById(R.id.tv_alert_title);
        LinearLayout searchLayout = (LinearLayout) postTypeDialog.findViewById(R.id.ll_search_layout);
        searchLayout.setVisibility(View.VISIBLE);
        final EditText searchCategories = addSearchField(searchLayout);
        final ListView categoryList = (ListView) postTypeDialog.findViewById(R.id.lv_relationships);
        // The dialog is built fresh in this method, so its list has no adapter yet and visibleTypeNames
        // starts as a full copy of typeNames.
        if (categoryList.getAdapter() == null) {
            categoryList.setAdapter(adapter);
            visibleTypeNames.clear();
            visibleTypeNames.addAll(typeNames);

        }
        categoryTitle.setText(getResources().getString(R.string.et_select_topic));
        // Scrolls to the last chosen topic.
        categoryList.setSelection(selectedTypeIndex);
        postTypeDialog.show();
        // The watcher and the click listener share visibleTypeNames, so a clicked position maps to the
        // currently filtered row.
        searchCategories.addTextChangedListener(new PostTypeSearchWatcher(this, searchCategories, typeNames, categoryList, label, visibleTypeNames));
        categoryList.setOnItemClickListener(new PostTypeClickListener(this, typeNames, visibleTypeNames, postTypeDialog, postTypeids));

        // Guards an empty post_type table, where index 0 would be out of range; the result is then
        // an empty string.
        return selectedTypeIndex < postTypeids.size() ? (String) postTypeids.get(selectedTypeIndex) : "";
    }

    /**
     * Returns the entries of categories whose lower-cased text contains the trimmed, lower-cased
     * search text, in their original order; an empty search keeps every entry. For example, the
     * text " ev " keeps Events and Reviews but drops Art.
     */
    ArrayList filterCategories(EditText searchCategories, ArrayList categories) {
        final int[] textLegth = {0};
        ArrayList filteredList = new ArrayList();
        textLegth[0] = searchCategories.getText().toString().trim().length();

        for (int i = 0; i < categories.size(); i++) {
            // Entries shorter than the trimmed search text are skipped, since they cannot contain
            // it.
            if (textLegth[0] <= categories.get(i).toString().length()) {
                if (categories
                        .get(i)
                        .toString()
                        .toLowerCase()
                        .contains(
                                searchCategories.getText().toString().toLowerCase()
                                        .trim())) {
                    filteredList.add(categories.get(i));
                }
            }
        }
        return filteredList;
    }

    /**
     * Builds the search box in code: a horizontal container with the search background holding a
     * transparent, full-width EditText with a search icon at its right. It returns that EditText
     * so the caller can attach a watcher.
     */
    private EditText addSearchField(LinearLayout searchBox) {
        LinearLayout searchBoxContainer = new LinearLayout(getActivity());
        searchBoxContainer.setOrientation(LinearLayout.HORIZONTAL);
        searchBoxContainer.setBackgroundColor(getResources().getColor(R.color.et_contact_search));
        searchBoxContainer.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));

        EditText searchText = new EditText(getActivity());
        searchText.setTextColor(getResources().getColor(R.color.colorAccent));
        searchText.setHintTextColor(getResources().getColor(R.color.tv_primary_hint_color));
        searchText.setTextSize(getResources().getInteger(R.integer.et_serach_text_size));
        searchText.setBackgroundColor(Color.TRANSPARENT);
        searchText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
        searchText.setHint(getResources().getString(R.string.et_hint_search));
        searchText.setTextSize(getResources().getInteger(R.integer.et_serach_hint_text_size));
        searchText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float dp = 10;
        float scale = getResources().getDisplayMetrics().density;
        // Converts 10 dp to pixels, rounding to nearest: at density 2.0 this gives 20, and at
        // 2.625 it gives 26.
        int pixels = (int) (dp * scale + 0.5f);

        searchText.setPadding(pixels, pixels, pixels, pixels);
        searchBoxContainer.addView(searchText);
        searchBox.addView(searchBoxContainer);
        return searchText;
    }
}
