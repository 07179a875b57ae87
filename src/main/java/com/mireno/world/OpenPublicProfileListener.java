/*
 * Opens PublicProfileActivity for a visitor row from AboutMeAdapter, passing that row's user_id;
 * unlike the feed listeners it checks no connectivity.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class OpenPublicProfileListener implements View.OnClickListener {
    /**
     * AboutMeAdapter Object
     */
    AboutMeAdapter adapter;

    /**
     * Position of public profile view selected from list
     */
    int position;

    OpenPublicProfileListener(AboutMeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent profileIntent = new Intent(adapter.activity, PublicProfileActivity.class);
        // Each visitorItems entry is cast to TreeMap and its "user_id" value to String; another
        // type throws ClassCastException.
        profileIntent.putExtra("user_id", (String) ((TreeMap) adapter.activity.visitorItems.get(position)).get("user_id"));
        adapter.activity.startActivity(profileIntent);
        adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
