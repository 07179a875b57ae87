/*
 * Handles successful Volley replies for the event detail screen. The reply is cast to JSONObject
 * and its code field is read. Codes 200 and 201 pass the result array to the activity for binding,
 * and any other code toasts the server's message.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventDetailResponseListener implements Response.Listener {
    final EventDetailActivity activity;

    EventDetailResponseListener(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Any reply that is not a JSONObject fails here with a ClassCastException.
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        Log.v("get response ", "-" + response.toString());
        String code = null;
        try {
            // A reply with no code key leaves code null, so nothing below runs and the progress
            // bar stays visible.
            code = response.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code != null) {
            // A non-numeric code throws NumberFormatException. Only 200 and 201 bind results; other
            // codes hide the progress bar and show the reply's message.
            switch (Integer.parseInt(code)) {
                case 200:
                case 201:
                    activity.progressBar.setVisibility(View.GONE);
                    try {
                        JSONArray result = response.getJSONArray("result");
                        // An empty result array is skipped, which leaves the screen unbound even
                        // though the progress bar is already hidden.
                        if (result.length() != 0) {
                            activity.bindEventDetails(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    activity.progressBar.setVisibility(View.GONE);
                    String message = ApiRequests.extractMessage(response.toString(), "message");
                    // Falls back to a fixed retry text when the reply holds no message.
                    AppUtils.showShortToast(activity, message != null ? message : "please try again later");
                    break;
            }
        }
    }
}
