/*
 * Handles the reply to a spam-report list request. It hides the report progress bar and, when the
 * code is 200 or 201, passes the result array to the dialog's parseSpamReports. Other codes are
 * ignored, and a JSON error is printed.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SpamListResponseListener implements Response.Listener {
    SpamListResponseListener(SelectNetworkDialog selectNetworkDialog) {
        owner = selectNetworkDialog;
    }

    final SelectNetworkDialog owner;

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        handleResponse(result);
    }

    public void handleResponse(JSONObject response) {
        owner.reportProgressBar.setVisibility(View.GONE);
        Log.e("response", "" + response.toString());
        try {
            // The code arrives as a string field, so it is parsed to an int before the switch.
            String code = response.getString("code");
            JSONArray jsonResult;
            if (code != null) {
                switch (Integer.parseInt(code)) {
                    case 200:
                    case 201:
                        // The result must be a JSON array. A missing field or another type throws
                        // JSONException, which ends in the catch below without updating the list.
                        jsonResult = response.getJSONArray("result");
                        owner.reportProgressBar.setVisibility(View.GONE);
                        owner.parseSpamReports(jsonResult);
                        break;
                    default:
                        break;
                }


            }

        } catch (JSONException e) {

            owner.reportProgressBar.setVisibility(View.GONE);
            e.printStackTrace();

        }
    }
}
