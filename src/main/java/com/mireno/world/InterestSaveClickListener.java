/*
 * Saves the interests and description typed on the interests screen by sending them as a JSON body
 * to the profile's interests path. A new entry is sent with POST. An existing entry, identified by
 * the activity's contactDetailId, is sent with PUT to that entry's own path. Each call passes its
 * mode constant, modeNew or modeEdit.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class InterestSaveClickListener implements View.OnClickListener {

    final InterestAndCausesActivity activity;

    InterestSaveClickListener(InterestAndCausesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both inputs are trimmed, so text made only of spaces is validated and sent as empty.
        String description = activity.descriptionInput.getText().toString().trim();
        String interests = activity.interestsInput.getText().toString().trim();

        // Checks run in order, and the first failure stops the save. No network shows a toast.
        // Invalid interests or description end silently in this method. A false isLoading shows
        // the no-changes toast.
        if (!NetworkUtils.isNetworkAvailable(activity.context)) {
            NetworkUtils.showShortToast(activity.context, activity.getString(R.string.no_internet));
        } else if (!activity.isInterestValid(interests) || (!activity.isDescriptionValid(description))) {
        } else if (!activity.isLoading) {
            NetworkUtils.showShortToast(activity.context, activity.getResources().getString(R.string.msg_no_changes));
        } else {
            // isSaving is set and the progress views are shown before the request starts.
            activity.isSaving = true;

            activity.progressDialog.show();
            activity.progressBar.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("interest", interests);
                jsonObject.put("description", description);
            } catch (JSONException e) {
            }

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("https://api.app.example");
            stringBuilder.append("/1/");
            stringBuilder.append("profiles/");
            stringBuilder.append(AppUtils.getUserId(activity.context));
            stringBuilder.append("/interests");

            // With no contactDetailId, the body is POSTed to .../profiles/<user id>/interests.
            // Otherwise the id is appended and the same body is PUT to .../interests/<id>.
            if (activity.contactDetailId == null) {
                ApiClient.postJson(activity.context, stringBuilder.toString(), jsonObject, InterestAndCausesActivity.modeNew);
            } else {
                stringBuilder.append("/" + activity.contactDetailId);
                ApiClient.putJson(activity.context, stringBuilder.toString(), jsonObject, InterestAndCausesActivity.modeEdit);
            }
        }
    }
}
