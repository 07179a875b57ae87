/*
 * Handles each successful network response for PublicProfileActivity. It counts responses in the
 * activity's bannerHeight field, which triggers the one-time loading cleanup below. It then reads
 * the response code and, for 200 or 201, passes the JSON and the position given at construction to
 * the static callbackHolder.
 */
package com.mireno.world;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings(value = {"unchecked", "deprecation"})
class PublicProfileResponseListener implements Response.Listener {

    final PublicProfileActivity activity;
    final int position;

    // Constructor

    PublicProfileResponseListener(PublicProfileActivity a, int i) {
        activity = a;
        position = i;
    }

    // Methods

    public void onResponse(Object response) {
        // The untyped response is cast to JSONObject, so this listener only fits requests that
        // deliver JSON objects.
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        String code = null;

        try {

            // The count rises before the code is read, so a response with a missing or bad code
            // still counts; PublicProfileErrorListener never raises it.
            activity.bannerHeight++;
            // On the 11th response, dismiss the loading state and resize the section lists
            if (activity.bannerHeight == 11) {
                activity.loadingDialog.cancel();
                activity.progressBar.setVisibility(View.GONE);
                // Each list's height is set through ListHeightHelper before its adapter is
                // notified.
                ListHeightHelper.setListViewHeight(activity.educationListView, activity.educationAdapter);
                activity.educationAdapter.notifyDataSetChanged();
                ListHeightHelper.setListViewHeight(activity.experienceListView, activity.experienceAdapter);
                activity.experienceAdapter.notifyDataSetChanged();
                ListHeightHelper.setListViewHeight(activity.clubListView, activity.clubAdapter);
                activity.clubAdapter.notifyDataSetChanged();
                ListHeightHelper.setListViewHeight(activity.interestListView, activity.interestAdapter);
                activity.interestAdapter.notifyDataSetChanged();
                ListHeightHelper.setListViewHeight(activity.languageListView, activity.languageAdapter);
                activity.languageAdapter.notifyDataSetChanged();
            }
            code = response.getString("code");

        } catch (JSONException e) {
            code = null;
            e.printStackTrace();
        }

        // A response without a readable code, or one for a screen that is gone, is dropped
        // without reaching the callback.
        if (code == null || PublicProfileActivity.callbackHolder == null) {
            return;
        }

        // Only codes 200 and 201 reach the callback; other numeric codes are ignored, and a code
        // that isn't numeric throws NumberFormatException.
        switch (Integer.parseInt(code)) {
            case 200:
            case 201:

                try {
                    PublicProfileActivity.callbackHolder.onSuccessWithCode(response, position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

}
