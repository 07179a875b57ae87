/*
 * Screen that lists recent activity notifications page by page. onCreateView builds the list, the
 * adapter and the shared activities list, then posts the current UTC time to the notifications
 * endpoint. onResume requests the page at nextPageIndex, registers ActivitiesResponseReceiver for
 * "activities_response" local broadcasts and installs the scroll listener that asks for later
 * pages. onPause unregisters the receiver. The receiver turns each broadcast into rows and
 * advances nextPageIndex by 10, while redirect maps a tapped row's notification type to the screen
 * that shows it.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;


public class RecentActivitiesFragment extends Fragment{
    /**
     * A new receiver is created in each onResume and unregistered in onPause, so every
     * registration is paired with one unregistration.
     */
    private BroadcastReceiver activitiesReceiver;
    ProgressBar progressBar;
    ListView listView;
    /**
     * Owned by the fragment and handed to the adapter as its items; ActivitiesResponseReceiver
     * appends to it.
     */
    ArrayList activities;
    RecentActivitiesAdapter adapter;
    Context context;
    private SharedPreferences requestPrefs;
    private SharedPreferences.Editor requestPrefsEditor;
    /**
     * Request code sent with the date post from loadNotifications, distinct from the 104 used for
     * page requests.
     */
    private int notificationsRequestCode = 103;
    /**
     * Offset sent as index with each page request. It starts at 0 and grows by 10 for each
     * broadcast the receiver gets.
     */
    int nextPageIndex = 0;
    private final String firstTypeCode = "1";
    private final String secondTypeCode = "13";
    private final String thirdTypeCode = "6";
    private final String fourthTypeCode = "16";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragmen_recent_activitiest, container, false);
        listView = (ListView) root.findViewById(R.id.lv_recent_activities);
        progressBar = (ProgressBar) root.findViewById(R.id.pb_activities_progress);
        context = getActivity();
        activities = new ArrayList();
        adapter = new RecentActivitiesAdapter(this, getActivity(), R.id.lv_recent_activities, activities);
        listView.setAdapter(adapter);
        requestPrefs = context.getSharedPreferences("request", Context.MODE_PRIVATE);
        requestPrefsEditor = requestPrefs.edit();
        // Without a network only a toast is shown, and only while the fragment is attached,
        // because getResources needs a host activity.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            if(isAdded()) {
                AppUtils.showShortToast(getActivity(), getResources().getString(R.string.toast_network_error));
            }
        }else{
            try {
                loadNotifications();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return root;
    }
    @Override
    public void onResume(){
        super.onResume();
        progressBar.setVisibility(View.VISIBLE);
        // Each resume requests the page at the current offset, which is 0 on the first resume. The
        // receiver hides the progress bar when the broadcast arrives.
        loadPage(nextPageIndex);
        activitiesReceiver = new ActivitiesResponseReceiver(this);
        // The filter admits only the "activities_response" action, which is the one the receiver
        // checks.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(activitiesReceiver,new IntentFilter("activities_response"));
        listView.setOnScrollListener(new ActivitiesScrollListener(this));
    }

    @Override
    public void onPause(){
        // Unregistering here stops broadcasts from reaching the fragment while it is paused;
        // onResume then registers a fresh receiver.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(activitiesReceiver);
        super.onPause();
    }

    /**
     * Asks for up to 10 notifications starting at pageIndex, using request code 104. For example,
     * pageIndex 20 sends index=20 with limit=10.
     */
    final void loadPage(int pageIndex){
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            if(isAdded()) {
                AppUtils.showShortToast(getActivity(), getResources().getString(R.string.toast_network_error));
            }
        }else{
            String index = String.valueOf(pageIndex);
            ApiRequests.getJson(getActivity(),"https://api.notifyhub.example/1/notifications?limit=10&index=" + index,104);
        }
    }

    // Posts the current UTC time to the notifications endpoint.
    private void loadNotifications() throws JSONException {

        String dateFormatString = "yyyy-MM-dd HH:mm:ss";
        Calendar myCal = Calendar.getInstance();
        // Locale.US keeps the digits ASCII whatever the device language, and UTC makes the string
        // independent of the device time zone. For example, 14:05 on a UTC+2 device is sent as
        // 12:05.
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = dateFormat.format(myCal.getTime());
        JSONObject jsObject = new JSONObject();
        jsObject.put("date", date);
        String url = new StringBuilder().append("https://api.notifyhub.example").append("/1/").
                append("notifications").toString();

        ApiRequests.postJson(context,url, jsObject,notificationsRequestCode);


    }


    /**
     * Opens the screen for the row at position in items, but only when its reference_id is present
     * and not the text "null". The slide transition is set after the switch for every row that
     * passes this check.
     */
    final void redirect(ArrayList items, int position){
        if(((TreeMap)items.get(position)).get("reference_id") != null && !((String) ((TreeMap) items.get(position)).get("reference_id")).equals("null")){
            Intent intent;
            // Types 1 to 4, 7, 8, 10 and 12 are matched but open nothing.
            switch((String)((TreeMap)items.get(position)).get("notification_type_id")){
                case "1":
                    break;
                case "2":

                    break;
                case "3":

                    break;
                case "4":

                    break;
                // Types 5 and 14 open the post. A sub_reference_id that is neither null nor "null"
                // is also passed as post_share_id, together with the comments flag.
                case "5":
                case "14":
                    intent = new Intent(context, PostDetailsWithCommentActivity.class);
                    intent.putExtra("post_id", (String)((TreeMap)items.get(position)).get("reference_id"));
                    if(((TreeMap)items.get(position)).get("sub_reference_id") != null && !((String)((TreeMap)items.get(position)).get("sub_reference_id")).equals("null")){
                        intent.putExtra("post_share_id",(String)((TreeMap)items.get(position)).get("sub_reference_id"));
                        intent.putExtra("comments", "comments");
                    }
                    startActivity(intent);
                    break;
                // Type 6 does the same and also passes comments_scroll, for a share, to the post
                // screen.
                case "6":
                    intent = new Intent(context, PostDetailsWithCommentActivity.class);
                    intent.putExtra("post_id", (String)((TreeMap)items.get(position)).get("reference_id"));
                    if(((TreeMap)items.get(position)).get("sub_reference_id") != null && !((String)((TreeMap)items.get(position)).get("sub_reference_id")).equals("null")){
                        intent.putExtra("comments", "comments");
                        intent.putExtra("post_share_id",(String)((TreeMap)items.get(position)).get("sub_reference_id"));
                        intent.putExtra("comments_scroll", AppConstants.valueOne);
                    }
                    startActivity(intent);
                    break;
                case "7":

                    break;
                case "8":

                    break;
                case "9":
                case "11":
                case "18":
                    Log.e("cancel eve","-");
                    // falls through: these also open the event or community screen
                case "19":
                    // For 9, 11, 18 and 19, the event screen opens when community_type_id, or
                    // failing that origin_community_type_id, is "2"; otherwise the community
                    // screen opens. For example, community_type_id "1" with origin "2" opens
                    // EventDetailActivity. In both cases reference_id is sent as COMMUNITY_ID.
                    if(((TreeMap)items.get(position)).get("community_type_id")!=null && !((String)((TreeMap)items.get(position)).get("community_type_id")).equals("null") && ((String)((TreeMap)items.get(position)).get("community_type_id")).equals("2")){
                        intent = new Intent(context, EventDetailActivity.class);
                    } else if(((TreeMap)items.get(position)).get("origin_community_type_id")!=null && !((String)((TreeMap)items.get(position)).get("origin_community_type_id")).equals("null") && ((String)((TreeMap)items.get(position)).get("origin_community_type_id")).equals("2")){
                        intent = new Intent(context, EventDetailActivity.class);
                    } else {
                        intent = new Intent(context, OwnCommunityActivity.class);
                    }
                    intent.putExtra("COMMUNITY_ID",(String)((TreeMap)items.get(position)).get("reference_id"));
                    startActivity(intent);
                    break;
                case "10":

                    break;
                case "12":

                    break;
                case "13":
                case "15":
                case "16":
                case "17":
                    // Types 13, 15, 16 and 17 open the message detail screen with the reference as
                    // post_id and checkbit set to "notification".
                    intent = new Intent(context, MessageDetailViewActivityChange.class);
                    intent.putExtra("post_id", (String)((TreeMap)items.get(position)).get("reference_id"));
                    intent.putExtra("checkbit", "notification");
                    startActivity(intent);
                    break;
                case "25":

                    // Type 25 opens the insight reports screen without extras. Execution then
                    // reaches default, which only breaks.
                    intent = new Intent (context, InsightReportsActivity.class);
                    startActivity(intent);

                default:
                    break;
            }
            getActivity().overridePendingTransition(
                    R.anim.pull_in_right, R.anim.push_out_left);
        }

    }
}
