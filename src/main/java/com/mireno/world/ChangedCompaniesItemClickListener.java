/*
 * Opens the public profile of the user behind one company-change row. It reads user_id from the
 * adapter's array at the position captured when the row was bound, passes it as the "user_id"
 * extra and slides the new screen in from the right.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;

class ChangedCompaniesItemClickListener implements View.OnClickListener {
    final ChangedCompaniesAdapter adapter;
    final int position;

    ChangedCompaniesItemClickListener(ChangedCompaniesAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // A missing user_id throws JSONException; it is logged and no screen opens.
            String userId = this.adapter.data.optJSONObject(this.position).getString("user_id");
            Intent intent = new Intent(this.adapter.activity, PublicProfileActivity.class);
            intent.putExtra("user_id", userId);
            this.adapter.activity.startActivity(intent);
            this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
