/*
 * Opens PublicProfileActivity for the user_id of the report row this listener was bound to,
 * passing it as the "user_id" extra, with the slide transition used by the other report screens.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ReportPublicProfileClickListener implements View.OnClickListener {

    final ReportRequestAdapter adapter;
    final String userId;

    ReportPublicProfileClickListener(ReportRequestAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PublicProfileActivity.class);
        intent.putExtra("user_id", userId);
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
