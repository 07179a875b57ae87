/*
 * Saves the personal details form. After a connectivity check, it maps the shown gender and
 * marital status labels to ids through the activity's lookup maps. It formats the date of birth
 * and builds the profile's personal URL from the user id. With changes, it POSTs a new record when
 * no contact detail id exists and otherwise PUTs to that record's URL. Without changes it only
 * shows a toast.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoSaveClickListener implements View.OnClickListener {
    PersonalInfoSaveClickListener(AdditionalInformationActivity additionalInformationActivity) {
        activity = additionalInformationActivity;
    }

    final AdditionalInformationActivity activity;

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity.context)) {
            NetworkUtils.showShortToast(activity.context, activity.getString(R.string.no_internet));
        } else {
            String genderValue = activity.genderView.getText().toString();
            // A label missing from the map gives a null id, and that field is then left out of the
            // request.
            String genderId = activity.genderIds.get(genderValue);
            String maritalStatusValue = activity.maritalStatusView.getText().toString();
            String maritalStatusId = activity.maritalStatusIds.get(maritalStatusValue);
            String dobValue;
            if (activity.dobView.getText().toString().trim() != null &&
                    !activity.dobView.getText().toString().trim().equals("") &&
                    !activity.dobView.getText().toString().trim().equals("null")) {
                dobValue = activity.dobView.getText().toString().trim();
            } else {
                // Empty text or the literal "null" falls back to the placeholder string. If
                // formatting returns the placeholder unchanged, dob is sent as an empty string.
                dobValue = activity.getResources().getString(R.string.tv_dob);
            }
            String dateStr = activity.formatDate(dobValue);
            if (dateStr.equals(activity.getResources().getString(R.string.tv_dob))) {
                dateStr = "";
            }
            JSONObject params = new JSONObject();

            try {


                if (genderId != null && !genderId.equals("")) {
                    params.put("gender_id", genderId);
                }
                if (maritalStatusId != null && !maritalStatusId.equals("")) {
                    params.put("marital_status_id", maritalStatusId);
                }
                // Unlike the two ids, dob is added every time, even when empty.
                params.put("dob", dateStr);

            } catch (JSONException e) {

            }


            StringBuilder builder = new StringBuilder();
            builder.append("https://api.service.example");
            builder.append("/" + "1/");
            builder.append("profiles/");
            builder.append(AppUtils.getUserId(activity.context));
            builder.append("/personal");
            Log.e("dob" + dateStr, "marital" + maritalStatusValue + genderValue);
            if (activity.hasChanges) {
                activity.progressDialog.show();
                activity.progressBar.setVisibility(View.VISIBLE);
                Log.e("mContactDetailId", "" + activity.contactDetailId);
                if (activity.contactDetailId == null) {
                    ApiClient.postJson(activity.context, builder.toString(), params, AdditionalInformationActivity.maritalDialogType);
                } else {
                    Log.e("params", "" + params.toString());
                    // The existing record's id is appended only for the update, giving a path
                    // ending in personal/{id}.
                    builder.append("/" + activity.contactDetailId);
                    Log.e("url", "" + builder.toString());
                    ApiClient.putJson(activity.context, builder.toString(), params, AdditionalInformationActivity.genderDialogType);
                }
            } else {
                NetworkUtils.showShortToast(activity.context,
                        activity.getString(R.string.msg_no_changes));
            }
        }
    }
}
