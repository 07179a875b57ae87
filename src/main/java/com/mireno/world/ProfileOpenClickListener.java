/*
 * Starts the public profile screen for one entry of a JSON user array.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

class ProfileOpenClickListener implements View.OnClickListener {
    final InsightActivity activity;
    final JSONArray userArray;
    final int position;

    ProfileOpenClickListener(InsightActivity activity, JSONArray array, int position) {
        this.activity = activity;
        this.userArray = array;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(this.activity, PublicProfileActivity.class);
            // Looks up "user_id" on the object at the captured position and passes it as an extra.
            // If the lookup or startActivity throws, the catch blocks below discard the error and
            // nothing opens.
            intent.putExtra("user_id", this.userArray.getJSONObject(this.position).getString("user_id"));
            this.activity.startActivity(intent);
        } catch (JSONException e) {
        } catch (Exception e2) {
        }
    }
}
