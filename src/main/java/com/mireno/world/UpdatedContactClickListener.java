/*
 * Click handler for a row of the updated contact info list: it reads user_id from the adapter's
 * contacts at the stored position and opens PublicProfileActivity for that user with a slide-in
 * transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;

/*package */class UpdatedContactClickListener implements View.OnClickListener {
    final UpdatedContactInfoAdapter adapter;
    final int position;

    UpdatedContactClickListener(UpdatedContactInfoAdapter updatedContactInfoAdapter, int i) {
        this.adapter = updatedContactInfoAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // A missing user_id throws JSONException, which is caught below, so nothing opens.
            String string = this.adapter.contacts.optJSONObject(this.position).getString("user_id");
            Intent intent = new Intent(this.adapter.updatedInfoActivity, PublicProfileActivity.class);
            intent.putExtra("user_id", string);
            this.adapter.updatedInfoActivity.startActivity(intent);
            // Follows startActivity so the animations apply to that transition.
            this.adapter.updatedInfoActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
