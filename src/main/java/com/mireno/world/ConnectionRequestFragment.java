/*
 * Lists pending received connection and fusion requests together. onResume fires one paged GET for
 * each kind and registers a RequestResponseReceiver, which passes the returned pages to the two
 * parse methods; these filter the items into resultList, and RequestListAdapter renders that list.
 * Answering a row goes through respondToRequest, which stores the answered id so the receiver can
 * later remove the matching row and call updateRequestBadge. The loading flag and progress bar are
 * shared with the listeners and the receiver, and the receiver clears both on every broadcast.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionRequestFragment extends Fragment {
    /**
     * Rows the adapter renders, and the adapter also takes its count from this list. The parse
     * methods append rows, and RequestResponseReceiver removes rows that have been answered or
     * have failed.
     */
    ArrayList resultList;
    private ArrayList spareItems, ignoredItems, staleItems;
    RequestListAdapter adapter;
    ListView listView;
    Context context;

    private BroadcastReceiver responseReceiver;
    /**
     * Ids recorded by the last respondToRequest call; the receiver removes rows that match them.
     * If a second answer is sent before the first status broadcast arrives, it overwrites the
     * first answer's id.
     */
    String lastFusionId = "", lastConnectionUserId = "";
    /**
     * A request counts as pending only when its accepted or approved field and its rejected field
     * both equal this value.
     */
    private String noValue = "0";
    /**
     * loading blocks overlapping answers until a broadcast clears it. acceptedFlag is true only
     * when the last connection answer was "accept"; the receiver uses it to decide whether to open
     * the network dialog.
     */
    boolean loading = false, acceptedFlag = false;

    /**
     * The receiver reads a stored contact update date from here to choose between a full contact
     * reload and one limited to changes.
     */
    SharedPreferences updatePrefs;
    /**
     * Holds the per-kind request counts that updateRequestBadge lowers and sums for the icon
     * badge.
     */
    private SharedPreferences requestPrefs;
    private SharedPreferences.Editor requestPrefsEditor;

    ProgressBar progressBar;
    private ArrayList cachedItems;

    /**
     * The next page index for each kind. The receiver adds 10 when a page arrives, and the parse
     * methods take 10 back when the page is empty. For example, if the page at 20 comes back
     * empty, the offset becomes 30 and then 20 again, so the next scroll asks for the same index.
     */
    int fusionOffset = 0, connectionOffset = 0;

    /**
     * Every view creation resets all lists and both offsets to empty and 0. The adapter is then
     * bound to the new resultList.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.connect_request_fragment, container, false);
        listView = (ListView) rootView.findViewById(R.id.lv_requests);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_progress);

        context = getActivity();

        cachedItems = new ArrayList();
        spareItems = new ArrayList();
        resultList = new ArrayList();
        fusionOffset = 0;
        connectionOffset = 0;
        ignoredItems = new ArrayList();
        updatePrefs = context.getSharedPreferences("last_updated_date=", Context.MODE_PRIVATE);
        staleItems = new ArrayList();

        adapter = new RequestListAdapter(ConnectionRequestFragment.this, context, R.id.lv_requests, resultList);
        listView.setAdapter(adapter);

        requestPrefs = context.getSharedPreferences("request", Context.MODE_PRIVATE);
        requestPrefsEditor = requestPrefs.edit();

        // The instance is retained across configuration changes, so the last-responded ids
        // survive, while the lists and offsets are reset here together with the view.
        setRetainInstance(true);

        return rootView;
    }

    public void onResume() {
        super.onResume();
        // getResources needs an attached fragment, so the toast is skipped when the fragment is
        // detached.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            if (isAdded())
                AppUtils.showShortToast(getActivity(), getResources().getString(R.string.toast_network_error));
            return;
        }

        // Without a network, none of the following runs: no pages are requested, no receiver is
        // registered and no scroll listener is set.
        progressBar.setVisibility(View.VISIBLE);

        loadConnectionRequests(connectionOffset);
        loadFusionRequests(fusionOffset);

        responseReceiver = new RequestResponseReceiver(ConnectionRequestFragment.this);
        // The same receiver instance is registered for all six actions, so the single unregister
        // in onPause removes every registration.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver, new IntentFilter("connection_request_response"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver, new IntentFilter("fusion_request_response"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver, new IntentFilter("fusion_accept_reject_response"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver, new IntentFilter("connection_accept_reject_response"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver, new IntentFilter("fusion_error_response"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver, new IntentFilter("connection_error"));

        listView.setOnScrollListener(new ScrollLoadListener2(ConnectionRequestFragment.this));
    }

    public void onPause() {
        super.onPause();
        // Clearing the field keeps a repeated pause from unregistering twice. While paused,
        // broadcasts no longer reach this fragment.
        if (responseReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    /**
     * Fires a GET for up to 10 connection requests starting at the given index, with code 105.
     * Nothing is returned here; the receiver parses pages that come under the connection_request
     * extra.
     */
    void loadConnectionRequests(int offset) {
        String userId = CommonUtils.getUserId(context);
        String offsetStr = String.valueOf(offset);
        ApiRequests.getJson(context, "https://api.service.example/1/connections/" + userId + "/" + "notifications?" + "?limit=10&index="+offsetStr, 105);
    }

    /**
     * Same as loadConnectionRequests, but for fusion requests with code 106. The receiver handles
     * their pages under the fusionrequest/ extra.
     */
    final void loadFusionRequests(int offset) {
        String userId = CommonUtils.getUserId(context);
        String offsetStr = String.valueOf(offset);
        ApiRequests.getJson(context, "https://api.service.example/1/fusionrequest/" + userId + "/" + "notifications" + "?" + "?limit=10&index="+offsetStr, 106);
    }

    /**
     * Builds one TreeMap per item with the name, message, user id, image and salutation, and tags
     * it "CR". Because TreeMap equality compares entries, a page fetched twice adds no duplicate
     * rows.
     */
    void parseConnectionRequests(JSONArray requests) {
        // Takes back the 10 the receiver added before parsing, so an empty page leaves the offset
        // where it was.
        if (requests.length() == 0 && connectionOffset > 0) {
            connectionOffset -= 10;
        }
        ArrayList list = new ArrayList();
        for (int i = 0; i < requests.length(); i = i + 1) {
            // A malformed item is logged and skipped, and the rest of the page still parses.
            try {
                JSONObject jsonItem = requests.getJSONObject(i);
                TreeMap item = new TreeMap();

                // Only received requests that are still pending
                if (!jsonItem.has("is_accepted") || !jsonItem.has("is_rejected") || !jsonItem.has("type") || !jsonItem.getString("is_accepted").equals(noValue) || !jsonItem.getString("is_rejected").equals(noValue) || !jsonItem.getString("type").equals("received"))
                    continue;

                if (jsonItem.has("first_name"))
                    item.put("first_name", jsonItem.getString("first_name"));
                if (jsonItem.has("last_name"))
                    item.put("last_name", jsonItem.getString("last_name"));
                // An absent message is stored as "", so every kept item has a message key.
                if (jsonItem.has("message"))
                    item.put("message", jsonItem.getString("message"));
                else
                    item.put("message", "");
                if (jsonItem.has("user_id")) {
                    item.put("user_id", jsonItem.getString("user_id"));
                    item.put("type", "CR");
                    Log.v("conneciton", "conneciton");
                }
                if (jsonItem.has("image_url"))
                    item.put("image_url", jsonItem.getString("image_url"));
                if (jsonItem.has("salutation"))
                    item.put("salutation", jsonItem.getString("salutation"));

                // Items without user_id are dropped: only they get the "CR" type, and the receiver
                // removes connection rows by user_id.
                if (jsonItem.has("user_id") && !resultList.contains(item)) {
                    resultList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The adapter is notified once per page, not once per item.
        adapter.notifyDataSetChanged();

        Log.e("mResultList", "" + resultList.size());
    }

    /**
     * Uses the same filter as the connection parser, with is_approved in place of is_accepted. The
     * "FR" type is set only when fusion_request_id is present, and empty pages move the fusion
     * offset back in the same way.
     */
    void parseFusionRequests(JSONArray requests) {
        if (requests.length() == 0 && fusionOffset > 0) {
            fusionOffset -= 10;
        }
        ArrayList list = new ArrayList();
        Log.e("requests.length()", "=" + requests.length());

        for (int i = 0; i < requests.length(); i = i + 1) {
            try {
                JSONObject jsonItem = requests.getJSONObject(i);
                TreeMap item = new TreeMap();

                // Only received requests that are still pending
                if (!jsonItem.has("is_approved") || !jsonItem.has("is_rejected") || !jsonItem.has("type") || !jsonItem.getString("is_approved").equals(noValue) || !jsonItem.getString("is_rejected").equals(noValue) || !jsonItem.getString("type").equals("received"))
                    continue;

                if (jsonItem.has("first_name"))
                    item.put("first_name", jsonItem.getString("first_name"));
                if (jsonItem.has("last_name"))
                    item.put("last_name", jsonItem.getString("last_name"));
                if (jsonItem.has("fusion_request_id")) {
                    item.put("fusion_request_id", jsonItem.getString("fusion_request_id"));

                    item.put("type", "FR");
                    Log.v("fusionnn", "fsuionmfirst_name" + jsonItem.getString("fusion_request_id"));
                }
                if (jsonItem.has("message"))
                    item.put("message", jsonItem.getString("message"));
                else
                    item.put("message", "");
                if (jsonItem.has("image_url"))
                    item.put("image_url", jsonItem.getString("image_url"));
                if (jsonItem.has("salutation"))
                    item.put("salutation", jsonItem.getString("salutation"));

                    // The item is added only when it has a user_id and no equal row already
                    // exists. The receiver matches fusion rows by fusion_request_id.
                    if (jsonItem.has("user_id")) {
                        item.put("user_id", jsonItem.getString("user_id"));
                        if (!resultList.contains(item)) {

                        resultList.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        adapter.notifyDataSetChanged();

        Log.e("mResultListfusion", "" + resultList.size());
    }


    /**
     * "FR" sends the action with the fusion request id and records lastFusionId. "CR" sends it
     * with connect_to_user_id, records lastConnectionUserId and whether the answer was "accept".
     * Any other type sends nothing.
     */
    final void respondToRequest(String type, String fusionId, String response, String userId) throws JSONException {
        if (type.equals("FR")) {
            JSONObject payload = new JSONObject();
            payload.put("action", response);
            payload.put("fusion_request_id", fusionId);
            postFusionAction(payload, userId);

            lastFusionId = fusionId;
        }

        if (type.equals("CR")) {
            JSONObject payload = new JSONObject();
            payload.put("action", response);
            payload.put("connect_to_user_id", userId);
            postConnectionAction(payload, userId);

            lastConnectionUserId = userId;
            acceptedFlag = response.equals("accept");
        }
    }

    /**
     * Sends the payload as a PUT to the fusion request path for this user, with code 100.
     */
    private void postFusionAction(JSONObject payload, String userId) {
        ApiRequests.putJson(getActivity(), "https://api.service.example/1/fusionrequest/" + userId, payload, 100);
    }

    /**
     * Passes the user id to the host activity before the PUT with code 101. The cast requires the
     * fragment to be hosted by a NotificationActivity.
     */
    private void postConnectionAction(JSONObject payload, String userId) {
        ((NotificationActivity) getActivity()).setUserId(userId);
        ApiRequests.putJson(getActivity(), "https://api.service.example/1/connections/" + userId, payload, 101);
    }


    /**
     * A null or empty URL loads the default avatar through AvatarDefaultTarget. Otherwise the URL
     * is loaded through AvatarUrlTarget2, with the default avatar as placeholder. Any exception is
     * logged and the view is left as it was.
     */
    void loadAvatar(ImageView imageView, String url) {
        try {
            if (url == null || url.equals("")) {
                Glide.with(context).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().centerCrop().into(new AvatarDefaultTarget(ConnectionRequestFragment.this, imageView, imageView));
                return;
            }

            Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.ic_avatar).into(new AvatarUrlTarget2(ConnectionRequestFragment.this, imageView, imageView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 0 lowers the fusion count and any other value lowers the connection count, each by
     * one and never below 0. apply updates the in-memory values at once, so the sum reads the new
     * count. For example, with fusion 2, connection 1, activities 0 and community 3, answering a
     * fusion request stores 1 and sets the badge to 5.
     */
    public void updateRequestBadge(int position) {
        if (position == 0) {
            if (requestPrefs.getInt("fusion_request_count", 0) > 0) {
                requestPrefsEditor.putInt("fusion_request_count", requestPrefs.getInt("fusion_request_count", 0) - 1).apply();
            } else {
                requestPrefsEditor.putInt("fusion_request_count", 0).apply();
            }
        } else {
            if (requestPrefs.getInt("connection_request_count", 0) > 0) {
                requestPrefsEditor.putInt("connection_request_count", requestPrefs.getInt("connection_request_count", 0) - 1).apply();
            } else {
                requestPrefsEditor.putInt("connection_request_count", 0).apply();
            }
        }
        int count = requestPrefs.getInt("connection_request_count", 0) + requestPrefs.getInt("fusion_request_count", 0) + requestPrefs.getInt("activities_count", 0) + requestPrefs.getInt("community_count", 0);
        ShortcutBadger.with(getActivity()).count(count);
        // The tabs are refreshed only while the fragment is attached, since getActivity can be
        // absent otherwise.
        if (isAdded()) {
            ((NotificationActivity) getActivity()).refreshTabs();
        }
    }

    /**
     * The receiver calls this after removing an accepted connection request; it opens the dialog
     * without a title for that user.
     */
    void showImageDialog(String userId) {
        SelectNetworkDialog selectNetworkDialog = new SelectNetworkDialog(context, userId, 0);
        selectNetworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectNetworkDialog.show();
    }
}
