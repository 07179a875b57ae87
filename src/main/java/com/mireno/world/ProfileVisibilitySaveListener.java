/*
 * Sends every privacy setting on the visibility list in one request, once the network is up and
 * the dirty flag shows an edit. Each item becomes an attribute_id and privacy_level_id pair inside
 * an attributes array, posted with 1 as the final argument.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//save all visibility changes
class ProfileVisibilitySaveListener implements View.OnClickListener {
    final ProfileVisibilityListActivity activity;

    ProfileVisibilitySaveListener(ProfileVisibilityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(activity.context)) {

            if (!activity.dirty) {
                AppUtils.showShortToast(activity.context, activity.getString(R.string.msg_no_changes));
            } else {
                // Progress is shown before the body is built and is not hidden here.
                activity.loadingDialog.show();
                activity.progressBar.setVisibility(View.VISIBLE);
                JSONArray array = new JSONArray();
                JSONObject jBody = new JSONObject();

                try {
                    // Every item is sent, not only the edited ones.
                    for (int i = 0; i < activity.visibilityItems.size(); i++) {
                        JSONObject jBodyArray = new JSONObject();
                        jBodyArray.put("attribute_id", ((TreeMap) activity.visibilityItems.get(i)).get("attribute_id"));
                        // A missing level falls back to "3": an item holding only attribute_id "7"
                        // is sent as attribute_id "7" with privacy_level_id "3".
                        if (((TreeMap) activity.visibilityItems.get(i)).get("privacy_level_id") == null) {
                            jBodyArray.put("privacy_level_id", "3");
                        } else {
                            jBodyArray.put("privacy_level_id", ((TreeMap) activity.visibilityItems.get(i)).get("privacy_level_id"));
                        }
                        array.put(jBodyArray);
                    }
                    jBody.put("attributes", array);
                } catch (JSONException e) {
                }

                // The URL comes from apiUrls.userAttributesUrl().
                ApiRequests.postJson(activity.context, activity.apiUrls.userAttributesUrl().toString(), jBody,1);

            }
        } else {
            AppUtils.showShortToast(activity.context, activity.getString(R.string.no_internet));
        }

    }
}
