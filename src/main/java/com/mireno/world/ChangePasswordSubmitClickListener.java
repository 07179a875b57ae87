/*
 * Submits a password change. After a network check and the activity's validation of the trimmed
 * fields, it shows progress and posts the stored email, the old password and the new password as
 * JSON to the change-password endpoint.
 */
package com.mireno.world;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordSubmitClickListener implements View.OnClickListener {
    final ChangePasswordSettingsActivity activity;

    ChangePasswordSubmitClickListener(ChangePasswordSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        try {
            // Offline, a toast appears and nothing is validated or sent.
            if (!AppUtils.isNetworkAvailable(activity.context)) {
                AppUtils.showShortToast(activity.context, activity.getString(R.string.no_internet));
                return;
            }
            String oldPassword = activity.oldPasswordField.getText().toString().trim();
            String newPassword = activity.newPasswordField.getText().toString().trim();
            String confirmPassword = activity.confirmPasswordField.getText().toString().trim();

            if (activity.validatePasswords(oldPassword, newPassword, confirmPassword)) {
                activity.loadingDialog.show();
                activity.progressBar.setVisibility(View.VISIBLE);

                String email = EnvoyUtils.getEmailAddress(activity.context);
                JSONObject jsonInput = new JSONObject();
                jsonInput.put("user_name", email);
                jsonInput.put("password", oldPassword);
                // The confirm field's value is sent as new_password, which relies on
                // validatePasswords having passed.
                jsonInput.put("new_password", confirmPassword);
                SharedPreferences sharedPref = activity.context.getSharedPreferences("envoy_shared_pref", Context.MODE_PRIVATE);
                // The email is written back to envoy_shared_pref before posting; commit writes
                // synchronously.
                sharedPref.edit().putString("email_address", email).commit();
                // activeCount is passed to postJson along with the URL and the body.
                ApiRequests.postJson(activity.context, activity.apiUrls.getChangePasswordUrl(), jsonInput, ChangePasswordSettingsActivity.activeCount);
            }
        } catch (JSONException e) {

        }
    }
}
