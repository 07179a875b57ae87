/*
 * Shows the current user's received connection requests and lets the user accept or reject each
 * one. onResume asks the server for the list and registers RequestResponseReceiver2 for three
 * local broadcast actions. The receiver either hands a server array to populateRequests or removes
 * an answered row. requests and results are parallel, with index k being one request in both, and
 * the adapter reads both by position. The click listeners and the receiver share loading and
 * fusionId: a listener sets loading, respondToRequest records fusionId, and the receiver clears
 * loading and uses fusionId to pick the row to drop.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionRequestFragment2 extends Fragment {
    private ListView requestList;
    ConnectionRequestAdapter adapter;
    ProgressBar progressBar;
    Context context;
    /**
     * One TreeMap per shown request, keyed by server field names plus "type". This list is the
     * adapter's item source and its count.
     */
    ArrayList requests;
    /**
     * Criteria objects parallel to requests. populateRequests replaces the whole array, and the
     * receiver rebuilds it without one entry.
     */
    JSONArray results;
    /**
     * Request id of the last answer sent. The receiver removes the row whose fusion_request_id
     * equals it.
     */
    String fusionId = "";
    private String requestOffset = "0";

    /**
     * True from a sent answer until any broadcast reaches the receiver. While it is set, the
     * listeners ignore taps.
     */
    boolean loading = false;
    /**
     * A new receiver is created on each onResume that finds the network available.
     */
    private BroadcastReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.connect_request_fragment, container,
                false);
        requestList = (ListView) rootView.findViewById(R.id.lv_requests);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_progress);


        context = getActivity();
        // This list object is handed to the adapter, which keeps it as its item list.
        requests = new ArrayList();

        adapter = new ConnectionRequestAdapter(this, context,
                R.id.lv_requests, requests);
        requestList.setAdapter(adapter);

        // The fragment instance survives configuration changes. onCreateView still runs again and
        // builds a fresh list and adapter.
        setRetainInstance(true);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When offline, nothing is loaded and no receiver is registered. The toast needs
        // getResources, which requires an attached fragment, hence the isAdded check.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            if (isAdded()) {
                AppUtils.showShortToast(getActivity(), getResources()
                        .getString(R.string.toast_network_error));
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            loadRequests();

            // A single receiver serves all three actions, and each registration adds one action
            // filter for it.
            receiver = new RequestResponseReceiver2(this);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                    new IntentFilter("fusion_request_response"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                    new IntentFilter("fusion_accept_reject_response"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                    new IntentFilter("fusion_error_response"));

        }
    }

    /**
     * Nothing comes back from this call. The list fills only later, when RequestResponseReceiver2
     * passes a server array to populateRequests.
     */
    private void loadRequests() {
        String id = EnvoyUtils.getUserId(context);
        ApiRequests.getJson(context, "https://api.service.example/2/fusionrequest/"
                + id + "/notifications", 106);
    }

    /**
     * Rebuilds both lists from the server array. Only entries typed "received" are kept. A row is
     * added to requests, and its criteria object to results, only if it has user_id.
     */
    final void populateRequests(JSONArray requests) {
        final ArrayList mResultList = new ArrayList();
        Log.e("requests.length()", "=" + requests.length());

        // One pattern parses the localized created_at and also round-trips the current time, so
        // both Dates are cut to whole seconds. For example, 10:15:30.750 becomes 10:15:30.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        results = new JSONArray();
        // The list is cleared in place rather than replaced, so the adapter keeps pointing at the
        // same object.
        this.requests.clear();
        for (int i = 0; i < requests.length(); i++) {
            TreeMap request = new TreeMap();
            JSONObject reqObject = new JSONObject();
            JSONObject obj;
            // The catch wraps the whole loop body, so a JSONException anywhere drops that entry
            // and the loop moves on to the next one.
            try {
                obj = requests.getJSONObject(i);
                // Entries with any other type, or with no type, are skipped.
                if (obj.has("type") && obj.getString("type").equals("received")) {
                    if (obj.has("first_name"))
                        request.put("first_name",
                                obj.getString("first_name"));
                    if (obj.has("last_name"))
                        request.put("last_name",
                                obj.getString("last_name"));
                    if (obj.has("fusion_request_id")) {
                        request.put("fusion_request_id",
                                obj.getString("fusion_request_id"));
                        // Only rows marked "FR" can be answered, because respondToRequest acts
                        // only on that type.
                        request.put("type", "FR");
                        Log.v("fusionnn", "fsuionmfirst_name"
                                + obj.getString("fusion_request_id"));
                    }
                    if (obj.has("message"))
                        request.put("message",
                                obj.getString("message"));
                    else
                        request.put("message", "");
                    if (obj.has("image_url")) {
                        request.put("image_url", obj.getString("image_url"));
                    }
                    if (obj.has("salutation"))
                        request.put("salutation",
                                obj.getString("salutation"));
                    // The row stores relative text from EnvoyUtils.getTimeAgo, not the raw
                    // timestamp. A parse failure leaves the key out, and the row then shows an
                    // empty time.
                    if (obj.has("created_at")) {
                        try {
                            request.put("created_at", EnvoyUtils.getTimeAgo(formatter.parse(AppUtils.formatDateToLocal(obj.getString("created_at").toString())), formatter.parse(formatter.format(Calendar.getInstance().getTime())), context));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The search parameters may be absent, JSON null or the string "null". Any
                    // other value must be an object, otherwise getJSONObject throws and the entry
                    // is dropped.
                    if (obj.has(AppConstants.searchParameterKey)) {
                        if (!obj.isNull(AppConstants.searchParameterKey) &&
                                !obj.get(AppConstants.searchParameterKey).equals("null")) {
                            JSONObject searchParam = obj
                                    .getJSONObject(AppConstants.searchParameterKey);

                            // Each non-empty id array is reduced to a flat array of one name field
                            // per element. For example, two school objects become two names under
                            // schoolUniversityNameKey.
                            if (searchParam.optJSONArray("school_university_id") != null && searchParam.getJSONArray("school_university_id").length() != 0) {
                                JSONArray universities = new JSONArray();
                                for (int j = 0; j < searchParam.getJSONArray("school_university_id").length(); j++) {
                                    universities.put(searchParam.getJSONArray("school_university_id").getJSONObject(j).get(AppConstants.schoolUniversityNameKey));
                                }
                                reqObject.put(AppConstants.schoolUniversityNameKey, universities);
                            }
                            if (searchParam.optJSONArray("country_id") != null && searchParam.getJSONArray("country_id").length() != 0) {
                                JSONArray countries = new JSONArray();
                                for (int j = 0; j < searchParam.getJSONArray("country_id").length(); j++) {
                                    countries.put(searchParam.getJSONArray("country_id").getJSONObject(j).get("country_name"));
                                }
                                reqObject.put("country_name", countries);
                            }
                            if (searchParam.optJSONArray("company_id") != null && searchParam.getJSONArray("company_id").length() != 0) {
                                JSONArray companies = new JSONArray();
                                for (int j = 0; j < searchParam.getJSONArray("company_id").length(); j++) {
                                    companies.put(searchParam.getJSONArray("company_id").getJSONObject(j).get("company_name"));
                                }
                                reqObject.put("company_name", companies);
                            }
                            // Titles are copied as plain values, not looked up inside objects.
                            if (searchParam.optJSONArray("title") != null && searchParam.getJSONArray("title").length() != 0) {
                                JSONArray titles = new JSONArray();
                                for (int j = 0; j < searchParam.getJSONArray("title").length(); j++) {
                                    titles.put(searchParam.getJSONArray("title").get(j));
                                }
                                reqObject.put("title", titles);
                            }

                            if (searchParam.has("type")) {
                                String contactTypeString = searchParam.getString("type");
                                reqObject.put(AppConstants.contactTypeKey, contactTypeString);
                            }

                            // search_company is always present when search parameters exist,
                            // defaulting to "".
                            if (searchParam.has("search_company")) {
                                reqObject.put("search_company",
                                        searchParam.getString("search_company"));
                            } else {
                                reqObject.put("search_company", "");
                            }
                        }
                    }
                    // The recipients array goes to results as JSON, where the adapter reads names,
                    // and into the row map as a string.
                    if (obj.has("recipients") && obj.getJSONArray("recipients") != null &&
                            obj.getJSONArray("recipients").length() != 0) {
                        reqObject.put("recipients_name",
                                obj.getJSONArray("recipients"));
                        request.put("recipients",
                                obj.getJSONArray("recipients").toString());
                    }
                    // Because of this default, every received entry that gets this far has a
                    // non-empty criteria object.
                    if (obj.has("is_facilitator"))
                        reqObject.put("is_facilitator",
                                obj.getString("is_facilitator"));
                    else
                        reqObject.put("is_facilitator", "0");

                    // Without user_id the entry is left out of both requests and results, so index
                    // k is the same request in each.
                    if (obj.has("user_id")) {
                        request.put("user_id",
                                obj.getString("user_id"));
                        this.requests.add(request);
                        results.put(reqObject);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Called once, after the loop, so the list redraws from the rebuilt requests and results
        // together.
        adapter.notifyDataSetChanged();
        Log.e("mResultListfusion", "" + this.requests.size());
    }

    /**
     * The answer is sent as a PUT whose path ends with the requester's user id.
     */
    private void postResponse(JSONObject object, String receveirId) {
        ApiRequests.putJson(getActivity(),
                "https://api.service.example/1/fusionrequest/" + receveirId, object,
                100);
    }

    /**
     * Builds {action, fusion_request_id} and sends it only for "FR" rows. It then records fusionId
     * so a later fusion_status broadcast can drop that row. For any other type nothing is sent and
     * fusionId keeps its old value.
     */
    final void respondToRequest(String type, String requestId, String action, String userId)
            throws JSONException {
        if (type.equals("FR")) {
            JSONObject reqObj = new JSONObject();
            reqObj.put("action", action);
            reqObj.put("fusion_request_id", requestId);
            postResponse(reqObj, userId);
            fusionId = requestId;
        }
    }

    /**
     * A non-empty url loads into CircleUrlImageTarget with pic as placeholder. A null or empty url
     * loads the drawable pic itself into CircleDefaultImageTarget. Both paths crop to center and
     * draw a circle, and exceptions thrown while starting the load are printed.
     */
    final void loadAvatar(ImageView v, String url, int pic) {
        try {
            if (url != null && !url.equals("")) {
                Glide.with(context).load(url).asBitmap().centerCrop().placeholder(pic).into(new CircleUrlImageTarget(this, v, v));
            } else {
                Glide.with(context).load(Integer.valueOf(pic)).asBitmap().centerCrop().into(new CircleDefaultImageTarget(this, v, v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters before the superclass call, so no broadcast reaches the fragment while it is
     * paused. onResume registers a fresh receiver.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onPause();
    }


}
