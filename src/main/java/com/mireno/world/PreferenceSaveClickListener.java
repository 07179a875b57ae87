/*
 * Saves the chosen connection preference to the server; offline taps only show a toast. Otherwise
 * the selected row is turned into a privacy level id and compared with the activity's current
 * level. When the two differ, the activity's progress dialog is shown and the level is sent to the
 * user's community preferences endpoint: by POST when hasPrivacyLevel is false and by PUT when it
 * is true.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class PreferenceSaveClickListener implements View.OnClickListener {
    final CommunityPreferenceSettingsActivity activity;

    PreferenceSaveClickListener(CommunityPreferenceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (!AppUtils.isNetworkAvailable(activity.context)){
                AppUtils.showShortToast(activity.context, activity.getString(R.string.no_internet));
            }else {
                JSONObject obj = new JSONObject();

                String setPref = null;

                // Each row marked "1" overwrites setPref and the body field, so the last selected
                // row wins; with none selected, setPref stays null.
                for (int i = 0; i < activity.allItems.size(); i++) {

                    Log.e("mMethodType", "  " + activity.selections.get(String.valueOf(i)));
                    if (activity.selections.get(String.valueOf(i)).equals("1")) {

                        // Row index to privacy level id
                        int mPref;
                        // Rows 0, 1 and 2 map to levels 3, 5 and 6, and any later row maps to 0;
                        // selecting row 1, for example, sends privacy_level_id "5".
                        if (i == 0)
                            mPref = 3;
                        else if (i == 1)
                            mPref = 5;
                        else if (i == 2)
                            mPref = 6;
                        else
                            mPref = 0;

                        setPref = String.valueOf(mPref);

                        obj.put("privacy_level_id", setPref);

                    }

                }

                // A level equal to the current one skips the request and shows a no-changes toast,
                // for example a current "5" with row 1 selected.
                if (activity.currentLevel.equals(setPref)) {
                    AppUtils.showShortToast(activity.context, activity.getString(R.string.msg_no_changes));
                } else {
                    activity.dialog.show();
                    activity.progressBar.setVisibility(View.VISIBLE);
                    StringBuilder builder = new StringBuilder();
                    builder.append("https://api.app.example");
                    builder.append("/");
                    builder.append("1");
                    builder.append("/");
                    builder.append("communities/");
                    builder.append(EnvoyUtils.getUserId(activity.context));
                    builder.append("/preferences/");

                    if (!activity.hasPrivacyLevel) {

                        ApiRequests.postJson(activity.context, builder.toString(), obj, activity.selectedIndex);
                    } else {

                        ApiRequests.putJson(activity.context, builder.toString(), obj, activity.defaultIndex);
                    }
                }

            }


        } catch (JSONException e) {
        }


    }
}
