package com.mireno.world;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class SaveConnectionClickListener implements View.OnClickListener {
    final ConnectionPreferenceSettingsActivity activity;

    SaveConnectionClickListener(ConnectionPreferenceSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the chosen connection method. Nothing is sent while offline, or when the choice equals
     * selectedMethodId.
     */
    public void onClick(View view) {
        try {
            if (!AppUtils.isNetworkAvailable(this.activity.context))
                AppUtils.showShortToast(this.activity.context, this.activity.getString(R.string.no_internet));
            else {
                JSONObject requestBody = new JSONObject();
                String selectedId = null;
                // Every key from "1" to methodNames.size() must exist in selections, since its value
                // is compared directly. If several rows are "1", the last one wins.
                for (int i = 0; i < this.activity.methodNames.size(); i++)
                    if (((String) this.activity.selections.get(String.valueOf(i + 1))).equals("1")) {

                        selectedId = String.valueOf(i + 1);
                        requestBody.put("connection_method_id", selectedId);

                    }
                // With no row selected, selectedId stays null. That counts as a change, and the
                // request goes out with an empty body.
                if (this.activity.selectedMethodId.equals(selectedId)) {
                    AppUtils.showShortToast(this.activity.context, this.activity.getString(R.string.msg_no_changes));
                } else {
                    // The progress dialog and bar are shown before the request and are not hidden
                    // here.
                    this.activity.progressDialog.show();
                    this.activity.pbProgress.setVisibility(View.VISIBLE);
                    String requestUrl = "https://api.service.example" + "/" + "1" + "/" + "preferences" + "/" + EnvoyUtils.getUserId(this.activity.context) + "/" + "connection";
                    Log.v("requestUrl", "=" + requestUrl);
                    Log.e("mMethodNotSelected", "=" + this.activity.hasSavedValue);
                    // POST when hasSavedValue is false, PUT otherwise, each with its own
                    // request code.
                    if (!this.activity.hasSavedValue) {
                        Log.e("postRequestToUrlJson", "=" + requestUrl);
                        ApiRequests.postJson(this.activity.context, requestUrl, requestBody, ConnectionPreferenceSettingsActivity.POST_REQUEST_CODE);
                    } else {
                        Log.e("putRequestToUrl", "=" + requestUrl);
                        ApiRequests.putJson(this.activity.context, requestUrl, requestBody, ConnectionPreferenceSettingsActivity.PUT_REQUEST_CODE);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }
}
