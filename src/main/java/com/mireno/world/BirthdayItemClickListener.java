/*
 * Click handler for one row of the upcoming birthdays list: it reads user_id from the adapter's
 * contacts array at the stored position and opens PublicProfileActivity for that user with a
 * slide-in transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;

/*package */class BirthdayItemClickListener implements View.OnClickListener {
    final UpcomingBirthdaysAdapter adapter;
    final int position;

    BirthdayItemClickListener(UpcomingBirthdaysAdapter upcomingBirthdaysAdapter, int i) {
        this.adapter = upcomingBirthdaysAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // getString throws JSONException when user_id is absent; that is caught below, so no
            // screen opens.
            String string = this.adapter.contacts.optJSONObject(this.position).getString("user_id");
            Intent intent = new Intent(this.adapter.birthdaysActivity, PublicProfileActivity.class);
            intent.putExtra("user_id", string);
            this.adapter.birthdaysActivity.startActivity(intent);
            // Called right after startActivity so the animations apply to this transition.
            this.adapter.birthdaysActivity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
