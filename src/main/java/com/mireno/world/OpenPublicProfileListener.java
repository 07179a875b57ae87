package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class OpenPublicProfileListener implements View.OnClickListener {
    /**
     * AboutMeAdapter Object
     */
    AboutMeAdapter holder;

    /**
     * Position of public profile view selected from list
     */
    int position;

    OpenPublicProfileListener(AboutMeAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent profileIntent = new Intent(holder.activity, PublicProfileActivity.class);
        // position indexes the activity's visitorItems list; if that list has shrunk since the row
        // was bound, this throws IndexOutOfBoundsException.
        profileIntent.putExtra("user_id", (String) ((TreeMap) holder.activity.visitorItems.get(position)).get("user_id"));
        holder.activity.startActivity(profileIntent);
        holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
