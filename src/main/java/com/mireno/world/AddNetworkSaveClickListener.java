/*
 * Validates and submits the add or edit network form. After a connectivity check, it requires the
 * name and then the description to pass the activity's validators. With no networkId it creates a
 * network through the activity's request helper. Otherwise it PUTs the name, description and
 * shareable flag to that network's URL. A JSON failure hides both progress indicators again.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class AddNetworkSaveClickListener implements View.OnClickListener {
    AddNetworkSaveClickListener(AddNewNetworkActivity addNewNetworkActivity) {
        activity = addNewNetworkActivity;
    }

    final AddNewNetworkActivity activity;

    @Override
    public void onClick(View v) {
        String description = activity.descriptionInput.getText().toString().trim();
        String name = activity.nameInput.getText().toString().trim();
        // Sent as the string "1" when the box is checked and "0" otherwise.
        String isSharable = "0";
        if (activity.shareableCheckBox.isChecked()) {
            isSharable = "1";
        }
        if (!NetworkUtils.isNetworkAvailable(activity.context)) {
            NetworkUtils.showShortToast(activity.context, activity.getString(R.string.no_internet));
        } else {

            // The && means the description is only validated once the name has passed.
            if (activity.validateName(name) && activity.validateDescription(description)) {
                // When this flag is false nothing is sent, and the user only sees the no-changes
                // toast.
                if (activity.requestPending) {
                    activity.progressDialog.show();
                    activity.progressBar.setVisibility(View.VISIBLE);
                    // A null id means a new network is being created; otherwise the existing one
                    // is updated in place.
                    if (activity.networkId == null) {
                        try {
                            activity.sendNetworkRequest(name, description, isSharable);
                        } catch (JSONException e) {
                            activity.progressBar.setVisibility(View.INVISIBLE);
                            activity.progressDialog.cancel();
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject params = new JSONObject();
                            params.put("network_name", name);

                            params.put("description", description);
                            params.put("is_post_sharable", isSharable);
                            String url = "https://api.service.example/1/networks/" + activity.networkId;
                            ApiClient.putJson(activity.context, url, params, 2);
                        } catch (JSONException e) {
                            activity.progressBar.setVisibility(View.INVISIBLE);
                            activity.progressDialog.cancel();
                            e.printStackTrace();
                        }
                    }
                } else {
                    NetworkUtils.showShortToast(activity.context,
                            activity.getResources().getString(R.string.msg_no_changes));
                }

                }
        }
    }
}
