/*
 * Turns a broadcast that carries one page of recent-activity JSON into rows for the fragment's
 * list. onReceive first moves the fragment's page offset forward by 10 and hides the progress bar.
 * For an "activities_response" intent with an "activities" extra, it then parses the "result"
 * array into one TreeMap per entry, appends each map to fragment.activities and notifies the
 * adapter once. Optional JSON keys stay absent from a row's map. full_name, user_id,
 * reference_flag and reference_value are set for every entry that is processed.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActivitiesResponseReceiver extends BroadcastReceiver {
    final RecentActivitiesFragment fragment;
    ActivitiesResponseReceiver(RecentActivitiesFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The offset advances on every broadcast received, before the action is checked, in steps
        // of 10 to match the limit that loadPage requests. For example, 0 becomes 10 after the
        // first page.
        fragment.nextPageIndex = fragment.nextPageIndex+10;
        fragment.progressBar.setVisibility(View.GONE);
        if(intent.getAction() != null && intent.getAction().equals("activities_response")){
            if(intent.hasExtra("activities")){
                try {
                    JSONObject jObject = new JSONObject(intent.getStringExtra("activities"));
                    Log.v("object-recentActivity",""+jObject);

                    // getJSONArray throws if "result" is missing, and the catch below then skips
                    // the whole page, including notifyDataSetChanged.
                    JSONArray dataJson = jObject.getJSONArray("result");
                    for (int i = 0; i < dataJson.length(); ++i) {
                        TreeMap map = new TreeMap();
                        String firstName;
                        String lastName;
                        JSONObject object = new JSONObject();
                        object = dataJson.getJSONObject(i);
                        firstName = "";
                        lastName = "";
                        if (object.has("first_name")) {
                            firstName = object.getString("first_name");
                        }

                        if (object.has("last_name")) {
                            lastName = object.getString("last_name");
                        }
                        // Without a first name the full name is just the last name, with no
                        // leading space. For example, "Ana" and "Li" give "Ana Li", while a
                        // missing first name with "Li" gives "Li".
                        if (firstName.equals("")) {
                            map.put("full_name", lastName);
                        } else {
                            map.put("full_name", firstName + " " + lastName);
                        }
                        // user_id is required: getString throws JSONException when it is absent,
                        // which ends the loop at that entry. Rows already appended stay in the
                        // list, and the catch skips the adapter notification.
                        map.put("user_id", object.getString("user_id"));
                        if (object.has("notification")) {
                            map.put("notification", object.getString("notification"));
                        }
                        if (object.has("notification_type_id")) {
                            map.put("notification_type_id", object.getString("notification_type_id"));
                        }
                        if (object.has("event_cancel_note")) {
                            map.put("event_cancel_note", object.getString("event_cancel_note"));
                        }
                        if (object.has("reference_id")) {
                            map.put("reference_id", object.getString("reference_id"));
                        }
                        if (object.has("sub_reference_id")) {
                            map.put("sub_reference_id", object.getString("sub_reference_id"));
                        }
                        if (object.has("notification_date")) {
                            // The server date, after formatDateToLocal, is parsed with this
                            // pattern. The current time is formatted and parsed back with the same
                            // pattern, so getTimeAgo compares two Dates of the same precision. The
                            // single M accepts one- or two-digit months.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss", Locale.getDefault());
                            String dateStr = "";
                            // If the converted date does not match the pattern, ParseException is
                            // caught and the row simply has no notification_date key.
                            try {
                                Log.v("time ", "-" + AppUtils.formatDateToLocal(object.getString("notification_date")));
                                Date time1value = dateFormat.parse(AppUtils.formatDateToLocal(object.getString("notification_date")));
                                String date = dateFormat.format(Calendar.getInstance().getTime());
                                Date time2value = dateFormat.parse(date);
                                dateStr = EnvoyUtils.getTimeAgo(time1value, time2value, fragment.context);
                                map.put("notification_date", dateStr);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (object.has("image_url")) {
                            map.put("image_url", object.getString("image_url"));
                        }
                        if (object.has("community_type_id")) {
                            map.put("community_type_id", object.getString("community_type_id"));
                        }
                        if (object.has("origin_community_type_id")) {
                            map.put("origin_community_type_id", object.getString("origin_community_type_id"));
                        }
                        // reference_flag defaults to "0", so the adapter can compare it with "1"
                        // without a null check.
                        if (object.has("reference_flag")) {
                            map.put("reference_flag", object.getString("reference_flag"));
                        }else{
                            map.put("reference_flag", "0");
                        }
                        String referenceValue = "";
                        // reference_value becomes an empty string when it is missing, empty or the
                        // literal text "null". The adapter tests for that empty string before
                        // appending the notification title.
                        if(object.has("reference_value") && object.getString("reference_value") != null && !object.getString("reference_value").equals("") && !object.getString("reference_value").equals("null")){
                            referenceValue = object.getString("reference_value");
                        }
                        map.put("reference_value",referenceValue);
                        // Rows are appended, so each page extends the list rather than replacing
                        // it.
                        fragment.activities.add(map);
                    }
                    // A single notification after the loop redraws the list for the whole page.
                    fragment.adapter.notifyDataSetChanged();
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                Log.v("activite ", "-" + fragment.activities.toString());
            }
        }
    }
}
