/*
 * Click handler that sends a new username for ChangeUsernameSettingsActivity. It checks
 * connectivity, normalizes the typed text and has the activity validate it. It then marks the
 * activity as updating, shows both progress views and posts the name as JSON under the activity's
 * defaultRequestCode. With no network it only shows a short toast.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeUsernameSubmitListener implements View.OnClickListener {
    final ChangeUsernameSettingsActivity activity;

    ChangeUsernameSubmitListener(ChangeUsernameSettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (AppUtils.isNetworkAvailable(this.activity.context)) {
                // Lowercasing and trimming happen before validation, so "  NewName " is both
                // checked and sent as "newname".
                String username = this.activity.usernameInput.getText().toString().toLowerCase().trim();
                if (this.activity.validateUsername(username)) {
                    this.activity.isUpdating = true;
                    this.activity.progressDialog.show();
                    this.activity.progressBar.setVisibility(View.VISIBLE);
                    JSONObject body = new JSONObject();
                    body.put("user_name", username);
                    ApiRequests.postJson(this.activity.context, this.activity.apiUrls.changeUsernameUrl(), body, ChangeUsernameSettingsActivity.defaultRequestCode);
                }
            } else {
                AppUtils.showShortToast(this.activity.context, this.activity.getString(R.string.no_internet));
            }
        } catch (JSONException e) {
        }
    }
}
