/*
 * Lets the user pick communities to share a post to. On resume it requests the user's communities
 * and registers for broadcasts. ShareResultReceiver passes the community list to loadCommunities,
 * which refills parallel lists that the adapter reads directly. Row taps edit selectedCommunityIds
 * and selectedNetworkIds, the search box swaps in a filtered adapter, and selectPage(2) reads the
 * note and posts shareJson with the selections.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareToNetworkFragment extends Fragment implements SharePageSelectable {


    ProgressBar progressBar;
    Context activity;
    /**
     * These are parallel lists, together with communityTypeIds: index i of each describes the same
     * community. selectedNetworkIds holds the ids of checked rows, and adapters read it to set
     * their check boxes.
     */
    ArrayList communityIds, imageUrls, networkIds, communityNames, selectedNetworkIds;
    EditText searchEdit;
    /**
     * Created once per fragment, so onResume can remove and re-add the same instance and keep
     * exactly one registration.
     */
    private final SearchTextWatcher9 searchWatcher = new SearchTextWatcher9(this);
    ListView communityList;
    private JSONObject shareJson;
    private EditText noteEdit;
    private CommunityAdapter2 communityAdapter;
    /**
     * Community ids of checked rows. The row click listener keeps one copy of each.
     */
    ArrayList selectedCommunityIds;
    private ArrayList communityTypeIds;
    private BroadcastReceiver shareReceiver;
    private String note = "", postId = "";
    /**
     * Set when a share request goes out and cleared by ShareResultReceiver on any broadcast.
     */
    boolean sending = false;
    private int tempCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_to_my_network, container, false);
        communityList = (ListView) view.findViewById(R.id.lv_network);
        searchEdit = (EditText) view.findViewById(R.id.et_search);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
        noteEdit = (EditText) view.findViewById(R.id.et_share_note);
        activity = getActivity();
        communityIds = new ArrayList();
        imageUrls = new ArrayList();
        networkIds = new ArrayList();
        selectedCommunityIds = new ArrayList();
        communityTypeIds = new ArrayList();
        selectedNetworkIds = new ArrayList();
        communityNames = new ArrayList();
        shareJson = new JSONObject();
        // The adapter keeps references to these same lists, so loadCommunities can refill them in
        // place and then call notifyDataSetChanged.
        communityAdapter = new CommunityAdapter2(this, getActivity(), R.id.tv_list_category, communityNames, imageUrls, networkIds);
        communityList.setAdapter(communityAdapter);
        note = getResources().getString(R.string.share_note);
        searchEdit.setHint(getResources().getString(R.string.et_hint_search_communities));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arguments must be set, because the bundle is read without a null check.
        Bundle bundle = getArguments();

        try {
            if (bundle.containsKey("community_network_id")) {
                shareJson.put("source_network_id", bundle.getString("community_network_id"));
            }
            if (bundle.containsKey("post_id")) {
                postId = bundle.getString("post_id");
            }

            // This page sends post_type_id as "0"; selectPage sets it again before sharing.
            shareJson.put("post_type_id", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each resume asks for the list again. The lists are only filled when a community_get
        // broadcast reaches loadCommunities.
        requestCommunities();
        searchEdit.removeTextChangedListener(searchWatcher);
        searchEdit.addTextChangedListener(searchWatcher);
        // A new receiver is made each resume and registered for three actions; the onPause call
        // unregisters it from all of them.
        shareReceiver = new ShareResultReceiver(this);
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(shareReceiver, new IntentFilter("share_to_my_community"));
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(shareReceiver, new IntentFilter("share_error"));
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(shareReceiver, new IntentFilter("community_get"));

    }

    @Override
    public void onPause() {
        super.onPause();
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(shareReceiver);
    }

    /**
     * Throws if the response has no result array, which happens before any list is cleared.
     */
    void loadCommunities(JSONObject response) throws JSONException {
        Log.e("object-recentActivity", response + "");
        JSONArray activityArray = response.getJSONArray("result");

        // The five lists are cleared together and then get exactly one entry per result item, so
        // their indexes stay aligned. selectedNetworkIds is not cleared, so checked rows survive a
        // reload.
        communityNames.clear();
        communityIds.clear();
        networkIds.clear();
        imageUrls.clear();
        communityTypeIds.clear();
        // The search box is hidden when there are no communities.
        if (activityArray.length() <= 0) {
            searchEdit.setVisibility(View.GONE);
        } else {
            searchEdit.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < activityArray.length(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject = activityArray.getJSONObject(i);
            // A missing key, an empty string or the text "null" is stored as "", so the row keeps
            // its slot. Example: a name of "null" adds "" to communityNames.
            if (jsonObject.has("name") && !jsonObject.getString("name").equals("") && !jsonObject.getString("name").equals("null"))
                communityNames.add(jsonObject.getString("name"));
            else communityNames.add("");
            if (jsonObject.has("community_id") && !jsonObject.getString("community_id").equals("") && !jsonObject.getString("community_id").equals("null"))
                communityIds.add(jsonObject.getString("community_id"));
            else communityIds.add("");

            if (jsonObject.has("image_url") && !jsonObject.getString("image_url").equals("") && !jsonObject.getString("image_url").equals("null"))
                imageUrls.add(jsonObject.getString("image_url"));
            else imageUrls.add("");

            if (jsonObject.has("network_id") && !jsonObject.getString("network_id").equals("") && !jsonObject.getString("network_id").equals("null"))
                networkIds.add(jsonObject.getString("network_id"));
            else networkIds.add("");

            if (jsonObject.has("community_type_id") && !jsonObject.getString("community_type_id").equals("") && !jsonObject.getString("community_type_id").equals("null"))
                communityTypeIds.add(jsonObject.getString("community_type_id"));
            else communityTypeIds.add("");

        }
        // The adapter reads these same lists, so this redraws its rows with the new data.
        communityAdapter.notifyDataSetChanged();

    }

    /**
     * The host must be a ShareActivity, and the URL uses the current user's id. Any failure in
     * building or sending the request is only printed.
     */
    private void requestCommunities() {
        progressBar.setVisibility(View.VISIBLE);

        try {
            String url = ((ShareActivity) getActivity()).apiUrls.profileCommunitiesUrl(EnvoyUtils.getUserId(getActivity()));

            ApiRequests.getJson(activity, url.toString(), 504);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the first n entries of selectedCommunityTypes into shareObject as network_id, where n
     * is the size of selectedCommunities, so the second list must be at least as long. The request
     * goes out only when the device is online, at least one community is selected and no other
     * share is pending.
     */
    public void shareToCommunities(JSONObject shareObject, ArrayList selectedCommunities, ArrayList selectedCommunityTypes) throws JSONException {

        JSONArray cidsArray = new JSONArray();
        JSONArray committypesArray = new JSONArray();
        for (int i = 0; i < selectedCommunities.size(); i++) {
            cidsArray.put(selectedCommunities.get(i));
            committypesArray.put(selectedCommunityTypes.get(i));
        }
        shareObject.put("network_id", committypesArray);
        // network_id has already been written to shareObject, even when the request below is not
        // sent.
        if (!AppUtils.isNetworkAvailable(activity)) {
            if (isAdded())
                AppUtils.showShortToast(activity, getResources().getString(R.string.toast_network_error));
        } else if (selectedCommunities.size() <= 0) {
            if (isAdded())
                AppUtils.showShortToast(activity, getResources().getString(R.string.toast_select_community));
        } else {
            // A second call while sending is true does nothing until ShareResultReceiver clears
            // the flag.
            if (!sending) {
                sending = true;
                progressBar.setVisibility(View.VISIBLE);
                String url = ((ShareActivity) getActivity()).apiUrls.postShareOtherUrl(postId);

                ApiRequests.postJson(activity, url.toString(), shareObject, 503);
            }
        }
    }

    @Override
    public void selectPage(int position) {
        Log.v("positon3", "--" + position);


        // Position 2 is the step that sends: it hides the keyboard, stores the typed note in
        // shareJson and shares to the selected rows.
        if (position == 2) {
            try {
                shareJson.put("post_type_id", "0");
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(noteEdit.getWindowToken(), 0);
                note = noteEdit.getText().toString();
                shareJson.put("note", note);
                shareJson.put("note", note);
                Log.v("mselected communitite", "-" + selectedCommunityIds);
                // selectedNetworkIds is the list whose entries become network_id in the request.
                shareToCommunities(shareJson, selectedCommunityIds, selectedNetworkIds);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void loadImage(ImageView imageView, String postImage) {
        try {
            // With no URL, the bundled community image is loaded; otherwise the URL is loaded with
            // that image as a placeholder. Both are centre-cropped and then shown as circles by
            // their target classes.
            if (postImage == null || postImage.equals("")) {
                Glide.with(activity).load(Integer.valueOf(R.drawable.img_community)).asBitmap().centerCrop().into(new ResourceImageTarget(this, imageView, imageView));
            } else {
                Glide.with(activity).load(postImage).
                        asBitmap().centerCrop().placeholder(R.drawable.img_community).into(new UrlImageTarget2(this, imageView, imageView));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same matching as ShareConnectionFragment.filterByText: a case-insensitive substring
     * match on the trimmed query, with original order kept and an empty query keeping all.
     * Example: query "mu" keeps "Music" and drops "M".
     */
    ArrayList filterByText(EditText editText, ArrayList items) {

        final int[] textlength = {0};
        ArrayList filterItems = new ArrayList<>();
        textlength[0] = editText.getText().toString().trim().length();

        for (int i = 0; i < items.size(); i++) {

            if (textlength[0] <= ((String) items.get(i)).length()) {
                if (((String) items.get(i)).toLowerCase().contains(editText.getText().toString().toLowerCase().trim())) {
                    filterItems.add(items.get(i));
                }
            }
        }
        return filterItems;
    }

}
