/*
 * Shows, in a list, the notification entries whose type equals AppConstants.sentKey. On each
 * resume with a network connection it shows a spinner, requests the notifications JSON for the
 * stored user id and registers ResponseReceiver2. The receiver passes the parsed "result" array to
 * populateRequests. That method rebuilds two parallel structures, items (one TreeMap of display
 * fields per row) and details (one filter JSONObject per row), and then refreshes
 * RequestListAdapter2. The adapter and its click listeners read both by row position, so the two
 * must keep the same length and order. loadAvatar draws row images as circles through Glide.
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

public class ConnectRequestFragment2 extends Fragment {
    private ListView requestList;
    private RequestListAdapter2 adapter;
    private BroadcastReceiver receiver;
    Context context;
    /**
     * Row data as TreeMap<String, String> maps. The same instance is handed to the adapter in
     * onCreateView, so populateRequests clears and refills it in place rather than replacing it.
     */
    ArrayList items;
    /**
     * Shown in onResume before the fetch and hidden by ResponseReceiver2 on any broadcast it
     * receives.
     */
    ProgressBar progressBar;
    /**
     * Filter objects built alongside items, where entry i describes row i. The adapter reads
     * recipients_name from it, and CriteriaPopupClickListener sends the whole entry as the
     * criteria extra.
     */
    JSONArray details;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.connect_request_fragment, container, false);
        requestList = (ListView) rootView.findViewById(R.id.lv_requests);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_progress);
        // Captured once per view creation and later used by fetchNotifications, loadAvatar and the
        // image targets for resources.
        context = getActivity();
        items = new ArrayList();
        adapter = new RequestListAdapter2(this, context, R.id.lv_requests, items);
        requestList.setAdapter(adapter);
        // Keeps this fragment instance across activity recreation, but onCreateView still builds a
        // fresh items list and adapter each time its view is created.
        setRetainInstance(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a network only a toast is shown, and only while the fragment is attached,
        // because getResources needs an attached fragment. No fetch starts and no receiver is
        // registered in that case.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            if (isAdded())
                AppUtils.showShortToast(getActivity(), getResources().getString(R.string.toast_network_error));
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            fetchNotifications();
            // A new receiver is created on every resume with a network, and onPause unregisters
            // it.
            receiver = new ResponseReceiver2(this);
            // One receiver is registered under two filters. A broadcast without the
            // "fusionrequest/" extra, on either action, only hides the spinner.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("fusion_request_sent_response"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("fusion_error_response"));
        }
    }

    /**
     * Builds the notifications URL from the stored user id and hands it to ApiRequests.getJson,
     * whose return value is not used. For example, user id 42 gives
     * .../fusionrequest/42/notifications.
     */
    private void fetchNotifications() {
        String usrId = EnvoyUtils.getUserId(context);
        String url = "https://api.service.example/2/fusionrequest/" + usrId + "/notifications";
        ApiRequests.getJson(context, url, 107);

    }

    /**
     * Rebuilds items and details from scratch and is called by ResponseReceiver2 on the main
     * thread. Only entries whose type equals AppConstants.sentKey and that have a user_id become
     * rows. For example, three entries (a sent one with user_id, one of another type, and a sent
     * one without user_id) give one row in items and one filter object in details.
     */
    final void populateRequests(JSONArray requests) {
        ArrayList<TreeMap<String, String>> items1 = new ArrayList<>();
        JSONObject filterObject;
        // The same pattern parses created_at and is also used to format and reparse the current
        // time, so both dates share one precision.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // details is replaced rather than cleared. The adapter reads fragment.details on every
        // getView, so it picks up the new array.
        details = new JSONArray();
        items.clear();

        for (int i = 0; i < requests.length(); i++) {
            // Starts a new filter object for every entry. It is added to details only when the
            // entry also became a row in items, so it adds one element per row; other entries add
            // none.
            filterObject = new JSONObject();
            boolean rowAdded = false;

            try {
                JSONObject currentRequest = requests.getJSONObject(i);

                TreeMap<String, String> item = new TreeMap<>();

                // Entries of any other type, or with no type, add neither a row nor a filter
                // object.
                if (currentRequest.has("type") && currentRequest.getString("type").equals(AppConstants.sentKey))
                {

                    if (currentRequest.has("first_name")) {
                        item.put("first_name", currentRequest.getString("first_name"));
                    }
                    if (currentRequest.has("last_name")) {
                        item.put("last_name", currentRequest.getString("last_name"));
                    }
                    // "type" is stored in the row only when fusion_request_id is present.
                    if (currentRequest.has("fusion_request_id")) {
                        item.put("fusion_request_id", currentRequest.getString("fusion_request_id"));
                        item.put("type", AppConstants.sentKey);
                        Log.v("fusionnn", "fsuionmfirst_name" + (currentRequest.getString("fusion_request_id")));
                    }
                    if (currentRequest.has("message")) {
                        item.put("message", currentRequest.getString("message"));
                    } else {
                        item.put("message", "");
                    }
                    if (currentRequest.has("is_rejected")) {
                        item.put("is_rejected", currentRequest.getString("is_rejected"));
                    }
                    if (currentRequest.has("is_approved")) {
                        item.put("is_approved", currentRequest.getString("is_approved"));
                    }
                    if (currentRequest.has("image_url")) {
                        item.put("image_url", currentRequest.getString("image_url"));
                    }
                    if (currentRequest.has("salutation")) {
                        item.put("salutation", currentRequest.getString("salutation"));
                    }
                    if (currentRequest.has("created_at")) {
                        // created_at is converted by AppUtils.formatDateToLocal, parsed, and
                        // passed together with the current time to EnvoyUtils.getTimeAgo, whose
                        // text is stored. The current time is formatted and reparsed so its
                        // milliseconds drop, e.g. 10:15:30.750 becomes 10:15:30. A ParseException
                        // leaves created_at unset, and the row still appears with an empty time.
                        try {
                            item.put("created_at", EnvoyUtils.getTimeAgo(dateFormat.parse(AppUtils.formatDateToLocal(currentRequest.getString("created_at").toString())), dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())), context));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }


                    // A JSON null search parameter is skipped, so the entry still becomes a row.
                    if (currentRequest.has(AppConstants.searchParameterKey) && !currentRequest.isNull(AppConstants.searchParameterKey) && !currentRequest.get(AppConstants.searchParameterKey).equals("null")) {
                        JSONObject searchObject = currentRequest.getJSONObject(AppConstants.searchParameterKey);


                        // A missing or null school_university_id, country_id, company_id or title
                        // is skipped. Each non-empty list is reduced to names, e.g. country_id
                        // [{"country_name":"A"},{"country_name":"B"}] becomes country_name
                        // ["A","B"].
                        if (searchObject.optJSONArray("school_university_id") != null && searchObject.getJSONArray("school_university_id").length() != 0) {
                            JSONArray collegeArray = new JSONArray();
                            for (int j = 0; j < searchObject.getJSONArray("school_university_id").length(); j++) {
                                collegeArray.put(searchObject.getJSONArray("school_university_id").getJSONObject(j).get(AppConstants.schoolUniversityNameKey));
                            }

                            filterObject.put(AppConstants.schoolUniversityNameKey, collegeArray);
                        }

                        if (searchObject.optJSONArray("country_id") != null && searchObject.getJSONArray("country_id").length() != 0) {
                            JSONArray countryArray = new JSONArray();
                            for (int j = 0; j < searchObject.getJSONArray("country_id").length(); j++) {
                                countryArray.put(searchObject.getJSONArray("country_id").getJSONObject(j).get("country_name"));
                            }

                            filterObject.put("country_name", countryArray);
                        }

                        if (searchObject.optJSONArray("company_id") != null && searchObject.getJSONArray("company_id").length() != 0) {
                            JSONArray companyArray = new JSONArray();
                            for (int j = 0; j < searchObject.getJSONArray("company_id").length(); j++) {
                                companyArray.put(searchObject.getJSONArray("company_id").getJSONObject(j).get("company_name"));
                            }

                            filterObject.put("company_name", companyArray);
                        }

                        if (searchObject.optJSONArray("title") != null && searchObject.getJSONArray("title").length() != 0) {
                            JSONArray titleArray = new JSONArray();
                            for (int j = 0; j < searchObject.getJSONArray("title").length(); j++) {
                                titleArray.put(searchObject.getJSONArray("title").get(j));
                            }

                            filterObject.put("title", titleArray);
                        }
                        // The search type is copied under AppConstants.contactTypeKey. When it is
                        // absent nothing is stored, and only a log line is written.
                        if (searchObject.has("type")) {
                            filterObject.put(AppConstants.contactTypeKey, searchObject.getString("type"));
                        } else {
                            Log.e("name " + currentRequest.getString("first_name"), "json  " + filterObject);
                        }
                        // search_company defaults to an empty string, so the criteria object
                        // always carries the key once search parameters exist.
                        if (searchObject.has("search_company")) {
                            filterObject.put("search_company", searchObject.getString("search_company"));
                        } else {
                            filterObject.put("search_company", "");
                        }


                    }
                    // getJSONArray throws when recipients holds JSON null or a non-array, and that
                    // drops the whole entry. A non-empty array is kept twice: as JSON under
                    // recipients_name in the filter, read by the adapter, and as text under
                    // recipients in the row, read by OwnRecipientsClickListener.
                    if (currentRequest.has("recipients") && currentRequest.getJSONArray("recipients") != null && currentRequest.getJSONArray("recipients").length() != 0) {
                        filterObject.put("recipients_name", currentRequest.getJSONArray("recipients"));
                        item.put("recipients", currentRequest.getJSONArray("recipients").toString());
                    }
                    // is_facilitator defaults to "0" when the entry lacks it.
                    if (currentRequest.has("is_facilitator")) {
                        filterObject.put("is_facilitator", currentRequest.getString("is_facilitator"));
                    } else {
                        filterObject.put("is_facilitator", "0");
                    }

                    // Adding the row is the last step inside try, so once items grows nothing else
                    // in the entry can throw. rowAdded therefore keeps details in step with items.
                    if (currentRequest.has("user_id")) {
                        item.put("user_id", currentRequest.getString("user_id"));
                        items.add(item);
                        rowAdded = true;

                    }
                }
            } catch (JSONException e) {
                // A JSONException abandons the rest of this entry, and its filterObject is not
                // added below.
                e.printStackTrace();
            }



            if (rowAdded)
            {
                details.put(filterObject);
            }

        }

        // The adapter's getCount reads items.size(), so this refresh shows the rebuilt row count.
        adapter.notifyDataSetChanged();
        Log.e("mResultListfusion", "" + items.size());

    }
    final void loadAvatar(ImageView mAvatar,String url,int placeHolder)
    {
        try
        {
            // A null or empty url loads the placeholder drawable itself through
            // FallbackImageTarget. Otherwise the url loads through FragmentImageTarget with the
            // placeholder shown meanwhile. Both targets render the bitmap as a circle, and the
            // view is passed as both target view and drawing view.
            if (url != null && !url.equals(""))
                Glide.with(context).load(url).asBitmap().centerCrop().placeholder(placeHolder).into(new FragmentImageTarget(this, mAvatar, mAvatar));
            else
                Glide.with(context).load(Integer.valueOf(placeHolder)).asBitmap().centerCrop().into(new FallbackImageTarget(this, mAvatar, mAvatar));
        }
        catch(Exception e)
        {
            // Any exception from starting the load is logged, and the view keeps whatever it
            // showed before.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Unregistering removes the receiver from both actions it was registered for in onResume.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onPause();
    }
}
