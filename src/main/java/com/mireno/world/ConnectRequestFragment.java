/*
 * Shows a pageable list of pending community notifications, such as join requests and invitations,
 * and sends the user's answers to the server. onResume fetches the page at pageOffset and
 * registers ResponseReceiver, which passes results through populateList into the requests list
 * that NotificationAdapter renders. The adapter and listener classes reach the private methods
 * through the static access bridges. Each answer or dismissal first stores its id in referenceId
 * so that ResponseReceiver can later remove the matching row and call updateBadgeCount. Network
 * calls go through ApiRequests, and each call site passes its own request code.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectRequestFragment extends Fragment {
    ListView requestList;
    /**
     * Holds the row data shared with the adapter, which keeps this same list. Each element is a
     * TreeMap of string fields built in populateList, and changes show after notifyDataSetChanged.
     */
    ArrayList requests;
    NotificationAdapter adapter;
    Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private BroadcastReceiver responseReceiver;
    /**
     * While this is true, respondToInvite skips sending. ResponseReceiver sets it back to false on
     * every broadcast.
     */
    boolean loading = false;
    /**
     * Id of the row most recently answered or dismissed. ResponseReceiver removes rows whose
     * reference_id equals it.
     */
    String referenceId;
    /**
     * Static, so the page index is shared by all instances and kept when the fragment is
     * re-created. It moves in steps of 10, matching the page limit in loadNotifications.
     */
    static int pageOffset = 0;
    ProgressBar progressBar;


    // Static bridges used by the list's helper classes.
    static void accessLoadCommunityImage(ConnectRequestFragment fragment, ImageView imageView, String url) {
        fragment.loadCommunityImage(imageView, url);
    }

    static void accessDismissNotification(ConnectRequestFragment fragment, String referenceId) {
        fragment.dismissNotification(referenceId);
    }

    static void accessShowPopupMenu(ConnectRequestFragment fragment, String inviteId, View view, String communityId) {
        fragment.showPopupMenu(inviteId, view, communityId);
    }

    static void accessRespondToInvite(ConnectRequestFragment fragment, String inviteId, String status, String communityId) {
        fragment.respondToInvite(inviteId, status, communityId);
    }

    static void accessRespondToRequest(ConnectRequestFragment fragment, String notificationType, String communityId,
                                       String value, String referenceId) {
        fragment.respondToRequest(notificationType, communityId, value, referenceId);
    }

    /**
     * Called by ResponseReceiver with the result array of a community response.
     */
    static void accessPopulateList(ConnectRequestFragment fragment, JSONArray responseArray) {
        fragment.populateList(responseArray);
    }

    public ConnectRequestFragment() {

    }

    public static Fragment newInstance(Context context) {
        ConnectRequestFragment f = new ConnectRequestFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate layout and set up views.
        View x = inflater.inflate(R.layout.connect_request_fragment, container, false);

        requestList = (ListView) x.findViewById(R.id.lv_requests);
        progressBar = (ProgressBar) x.findViewById(R.id.pb_progress);
        // A fresh list is made each time the view is created, so rows from an earlier view are
        // dropped while pageOffset keeps its value.
        requests = new ArrayList();
        context = getActivity();
        // These preferences hold the badge counters that updateBadgeCount reads and writes.
        preferences = context.getSharedPreferences("request", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // The adapter gets this fragment so its listeners can call back through the access
        // bridges.
        adapter = new NotificationAdapter(this, context, R.id.lv_requests, requests);
        requestList.setAdapter(adapter);
        return x;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a network, only a toast is shown, and only while the fragment is attached.
        // Neither the fetch, the receiver nor the scroll listener is set up.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            if(isAdded())
            AppUtils.showShortToast(getActivity(), getResources().getString(R.string.toast_network_error));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // Reloads the page at the stored offset, not from 0, so returning to the fragment
            // fetches whatever page scrolling had reached.
            loadNotifications(pageOffset);
            // A new receiver is made on each resume and registered under all seven actions below.
            // onPause unregisters it from all of them in one call.
            responseReceiver = new ResponseReceiver(this);

            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver,
                    new IntentFilter("get_community_response"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver,
                    new IntentFilter("get_join_request_response"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver,
                    new IntentFilter("get_invite_request_response"));


            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver,
                    new IntentFilter("fusion_error_response"));

            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver,
                    new IntentFilter("delete_recommend"));


            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver,
                    new IntentFilter("get_event_response"));


            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver,
                    new IntentFilter("joinrequest_error"));


            // Set after the first fetch starts. From then on, scrolling to the end fetches further
            // pages.
            requestList.setOnScrollListener(new ScrollLoadListener(this));
        }
    }

    /**
     * Disconnect broadcast receiver.
     */
    @Override
    public void onPause() {
        // While the fragment is paused, broadcasts no longer reach it, so responses that arrive
        // then do not update the list.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(responseReceiver);
        super.onPause();
    }

    /**
     * Calls API to fetch list.
     */
    final void loadNotifications(int offset) {
        String url;
        // Pages hold 10 items, and index is the number of items to skip; for example, offset 20
        // asks for the third page.
        url = "https://api.app-host.example/1/communitynotifications?limit=10&index=" + String.valueOf(offset);
        // Request code 201 marks this fetch for ApiRequests. Nothing is returned here; the list is
        // filled later, when ResponseReceiver receives get_community_response.
        ApiRequests.getJson(context, url, 201);
    }

    /**
     * Parse the json response and add data to connector list.
     *
     * @param responseArray
     */
    private void populateList(JSONArray responseArray) {
        // An empty page means scrolling went past the end, so the offset steps back one page, for
        // example from 30 to 20, and the next scroll asks for the same index again. At 0 it stays
        // 0.
        if (responseArray.length() == 0) {
            if (pageOffset > 0) {
                pageOffset = pageOffset - 10;
            }
        }
        ArrayList mResultList = new ArrayList();

        for (int i = 0; i < responseArray.length(); i++) {

            JSONObject connector;
            try {
                connector = responseArray.getJSONObject(i);
                TreeMap itemData = new TreeMap();
                // Only notifications still pending, with approved and rejected both "0", become
                // rows. A missing field is stored as null, except community_type_id, which
                // defaults to "1" so the type checks in the click listeners get a string.
                if (connector.has("approved") && connector.has("rejected") && connector.getString("approved").equals("0") && connector.getString("rejected").equals("0")) {
                    if (connector.has("first_name"))
                        itemData.put("first_name", connector.getString("first_name"));
                    else
                        itemData.put("first_name", null);

                    if (connector.has("last_name"))
                        itemData.put("last_name", connector.getString("last_name"));
                    else
                        itemData.put("last_name", null);

                    if (connector.has("community_name"))
                        itemData.put("community_name", connector.getString("community_name"));
                    else
                        itemData.put("community_name", null);

                    if (connector.has("community_type_id"))
                        itemData.put("community_type_id", connector.getString("community_type_id"));
                    else
                        itemData.put("community_type_id", "1");

                    if (connector.has("community_image_url"))
                        itemData.put("image_url", connector.getString("community_image_url"));
                    else
                        itemData.put("image_url", null);

                    if (connector.has("notification_type_id"))
                        itemData.put("notification_type_id", connector.getString("notification_type_id"));
                    else
                        itemData.put("notification_type_id", null);

                    if (connector.has("is_admin"))
                        itemData.put("is_admin", connector.getString("is_admin"));
                    else
                        itemData.put("is_admin", null);

                    if (connector.has("is_recommend"))
                        itemData.put("is_recommend", connector.getString("is_recommend"));
                    else
                        itemData.put("is_recommend", null);

                    if (connector.has("reference_id"))
                        itemData.put("reference_id", connector.getString("reference_id"));
                    else
                        itemData.put("reference_id", null);

                    if (connector.has("note"))
                        itemData.put("note", connector.getString("note"));
                    else
                        itemData.put("note", null);

                    if (connector.has("user_id"))
                        itemData.put("user_id", connector.getString("user_id"));
                    else
                        itemData.put("user_id", null);

                    if (connector.has("community_id"))
                        itemData.put("community_id", connector.getString("community_id"));
                    else
                        itemData.put("community_id", null);

                    // TreeMap equality compares all keys and values, so refetching a page already
                    // shown, for example after onResume, adds no duplicate rows.
                    if (!requests.contains(itemData))
                        requests.add(itemData);
                }


            } catch (JSONException e) {
                // A malformed element is skipped, and the loop goes on with the next one.
                e.printStackTrace();
            }
        }
        Log.e("mResultList", "-" + requests.toString());
        // Redraws once, after the whole page is merged.
        adapter.notifyDataSetChanged();

    }


    /**
     * Shows event actions pop up menu.
     *
     * @param inviteId
     * @param view
     * @param communityId
     */
    private void showPopupMenu(String inviteId, View view, String communityId) {
        // inflate menu
        PopupMenu popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_event_actions, popup.getMenu());
        // ActionMenuListener handles the chosen item and carries the invite and community ids into
        // respondToInvite.
        popup.setOnMenuItemClickListener(new ActionMenuListener(this, inviteId, communityId));
        popup.show();

    }

    /**
     * Shows a dialog without a title bar. A communityType of "2" titles it as events and anything
     * else as messages; communityType must not be null, because equals is called on it.
     */
    public void showNoteDialog(Context context, String buttonTxt, String message, String communityType) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_request_note_dialog);

        TextView textViewMessage = (TextView) dialog.findViewById(R.id.tv_message);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);

        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setText(buttonTxt);
        if(communityType.equals("2"))
            tvTitle.setText(getResources().getString(R.string.events));
        else
            tvTitle.setText(getResources().getString(R.string.tab_title_messages));

        textViewMessage.setText(message);
        dialog.show();
        // The listener is attached after show, and the OK button only dismisses the dialog.
        btnOk.setOnClickListener(new DismissClickListener3(this, dialog));


    }

    /**
     * Respond to request.
     *
     * @param notificationType
     * @param communityId
     * @param value
     * @param referenceId
     */
    private void respondToRequest(String notificationType, String communityId, String value, String referenceId) {

        JSONObject requestParams = new JSONObject();
        // Stored before sending so that ResponseReceiver can find the row when the response
        // broadcast arrives.
        this.referenceId = referenceId;

        // The type is matched against localized string resources. A join request goes to the
        // joinrequest endpoint, and a membership or manager invitation goes to the invite
        // endpoint. Any other type sends nothing, though referenceId is still updated.
        if (notificationType.equals(context.getResources().getString(R.string.join_request))) {
            try {
                requestParams.put("community_join_request_id", referenceId);
                requestParams.put("is_approved", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postJoinRequestResponse(communityId, requestParams);

        } else if (notificationType.equals(context.getResources().getString(R.string.membership_invitation)) || notificationType.equals(context.getResources().getString(R.string.manager_invitation))) {

            try {
                requestParams.put("community_invite_id", referenceId);
                requestParams.put("is_approved", value);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            postInviteResponse(communityId, requestParams);
        }
    }

    /**
     * Dismiss notification.
     *
     * @param referenceId
     */
    private void dismissNotification(String referenceId) {
        // With no network, a toast is shown and referenceId is left unchanged.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showShortToast(getActivity(), getResources().getString(R.string.no_internet));
        } else {
            this.referenceId = referenceId;
            JSONObject deleteRequest = new JSONObject();
            try {
                deleteRequest.put("reference_id", referenceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String deleteUrl = "https://api.app-host.example" + "/1/" + "communitynotifications";
            // Posts the reference id to the notifications endpoint with request code 204. The row
            // stays in the list until ResponseReceiver removes it on a later broadcast.
            ApiRequests.postJson(getActivity(), deleteUrl, deleteRequest, 204);
        }
    }

    /**
     * Sends the chosen event action for an invite.
     */
    private void respondToInvite(String inviteId, String status, String communityId) {
        // Without a network, the progress bar is hidden and loading is cleared, so a later attempt
        // is not blocked.
        if (!AppUtils.isNetworkAvailable(context)) {
            AppUtils.showShortToast(context, getResources().getString(R.string.toast_network_error));
            progressBar.setVisibility(View.GONE);
            loading = false;

        } else {
            // While loading is true, the tap is ignored without any feedback.
            if(!loading) {
                progressBar.setVisibility(View.VISIBLE);
                this.referenceId = inviteId;
                JSONObject inviteResponse = new JSONObject();
                try {
                    inviteResponse.put("community_invite_id", inviteId);
                    inviteResponse.put("is_approved", status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sends a PUT to the community's invite endpoint with code 207. postInviteResponse
                // uses the same endpoint with code 203.
                String inviteUrl = "https://api.app-host.example/1/communities/" + communityId + "/invite";
                ApiRequests.putJson(getActivity(), inviteUrl, inviteResponse, 207);
            }
        }
    }

    /**
     * Sends the response to a join request.
     *
     * @param communityId
     */
    private void postJoinRequestResponse(String communityId, JSONObject inviteResponse) {
        // communityId is put into the path as it is; a null id produces the literal text null in
        // the URL.
        String inviteUrl = "https://api.app-host.example/1/communities/" + communityId + "/joinrequest";
        ApiRequests.putJson(getActivity(), inviteUrl, inviteResponse, 202);
    }

    /**
     * Post invite response.
     *
     * @param communityId
     */
    private void postInviteResponse(String communityId, JSONObject requestParams) {
        String inviteUrl = "https://api.app-host.example/1/communities/" + communityId + "/invite";
        ApiRequests.putJson(getActivity(), inviteUrl, requestParams, 203);
    }


    /**
     * Method to load community image.
     *
     * @param imageView
     * @param url
     */
    private void loadCommunityImage(ImageView imageView, String url) {
        try {
            // A null or empty url loads the bundled community drawable instead. Both paths round
            // the bitmap through a circular target, and remote loads also use that drawable as the
            // placeholder and error image.
            if (url != null && !url.equals("")) {
                Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.drawable.img_community).error(R.drawable.img_community).centerCrop().into(new UrlImageTarget(this, imageView, imageView));


            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.img_community)).asBitmap().centerCrop().error(R.drawable.img_community).centerCrop().into(new PlaceholderImageTarget(this, imageView, imageView));

            }
        }catch (Exception e)
        {
            // Any exception while starting a load is printed, and the view is left as it was.
            e.printStackTrace();
        }

    }

    /**
     * Decrements the community request count and updates the badge.
     */
    public void updateBadgeCount() {
        // Decrements the stored community count but never below 0; for example, 3 becomes 2 while
        // 0 stays 0.
        if (preferences.getInt("community_count", 0) > 0)
            preferencesEditor.putInt("community_count", (preferences.getInt("community_count", 0)) - 1).apply();
        else
            preferencesEditor.putInt("community_count", 0).apply();

        // The badge shows the sum of all four counters; for example, fusion 1, connection 2,
        // activities 0 and community 2 give 5.
        int totalCount = preferences.getInt("fusion_request_count", 0)
                + preferences.getInt("connection_request_count", 0)
                + preferences.getInt("activities_count", 0)
                + preferences.getInt("community_count", 0);
        // Sets the launcher badge to the total and then refreshes the tabs. The host activity must
        // be a NotificationActivity, or the cast fails.
        ShortcutBadger.with(getActivity()).count(totalCount);
        ((NotificationActivity) getActivity()).refreshTabs();
    }


}
