/*
 * Opens PublicProfileActivity for the profile at a fixed position in a JSON array, passing that
 * profile's user_id as the "user_id" extra, with a slide transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

class ProfileOpenListener implements View.OnClickListener {
    final JSONArray profiles;
    final int position;
    final InsightActivity insightActivity;

    ProfileOpenListener(InsightActivity activity, JSONArray profiles, int clickPosition) {
        this.insightActivity = activity;
        this.profiles = profiles;
        this.position = clickPosition;
    }

    @Override
    public void onClick(View view) {
        // A missing key, an out-of-range position or any other exception is swallowed, so the
        // click then has no effect.
        try {
            Intent profileIntent = new Intent(insightActivity, PublicProfileActivity.class);
            profileIntent.putExtra("user_id", profiles.getJSONObject(position).getString("user_id"));
            insightActivity.startActivity(profileIntent);
            insightActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } catch (JSONException e) {
        } catch (Exception e) {
        }
    }
}
