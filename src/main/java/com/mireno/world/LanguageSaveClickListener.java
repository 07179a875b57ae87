/*
 * Saves one language entry of the profile. It checks that a language is chosen, the network is up
 * and a rating has changed, then shows progress. It builds a JSON body holding the language id and
 * three rounded proficiency ratings and sends it through ApiRequests. A new entry is POSTed to the
 * user's languages collection, while an entry with a contactDetailId is PUT to its own path under
 * it.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class LanguageSaveClickListener implements View.OnClickListener {
    final ProfileLanguageActivity activity;

    LanguageSaveClickListener(ProfileLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String language = activity.selectedLanguage.getText().toString().trim();
        if (language.equals("")) {
            AppUtils.showShortToast(activity.context, activity.getString(R.string.msg_language_not_selected));
        } else {
            if (AppUtils.isNetworkAvailable(activity.context)) {
                if (!activity.isLoading) {
                    AppUtils.showShortToast(activity.context, activity.getString(R.string.msg_no_changes));
                } else {

                    activity.isSaving = true;
                    activity.progressDialog.show();
                    activity.progressBar.setVisibility(View.VISIBLE);
                    // Known display names are swapped for their id; text with no mapping is sent
                    // as typed.
                    if (activity.languageToId.containsKey(language)) {
                        language = (String) activity.languageToId.get(language);
                    }
                    JSONObject params = new JSONObject();

                    try {
                        params.put("language_id", language);
                        // Ratings are floats; Math.round sends 3.5 as "4" and 2.4 as "2".
                        String read = "" + Math.round(activity.readRating.getRating());
                        String write = "" + Math.round(activity.writeRating.getRating());
                        String speak = "" + Math.round(activity.speakRating.getRating());
                        params.put("read_proficiency_id", read);
                        params.put("write_proficiency_id", write);
                        params.put("speak_proficiency_id", speak);
                    } catch (JSONException e) {
                    }

                    StringBuilder builder = new StringBuilder();
                    builder.append("https://api.acme.example").append("/1/").append("profiles/").append(
                            EnvoyUtils.getUserId(activity.context)).append("/languages");

                    // The last argument also differs: SECONDARY_STATE goes with a new entry and
                    // PRIMARY_STATE with an update.
                    if (activity.contactDetailId == null) {

                        ApiRequests.postJson(activity.context, builder.toString(), params, ProfileLanguageActivity.SECONDARY_STATE);
                    } else {
                        builder.append("/" + activity.contactDetailId);
                        ApiRequests.putJson(activity.context, builder.toString(), params, ProfileLanguageActivity.PRIMARY_STATE);
                    }
                }
            } else {
                AppUtils.showShortToast(activity.context, activity.getString(R.string.no_internet));
            }
        }
    }
}
