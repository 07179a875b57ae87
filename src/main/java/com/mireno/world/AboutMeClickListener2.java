/*
 * Click handler for the row image that is loaded from EnvoyUtils.getImageUrl; it opens
 * AboutMeActivity, which is started from the adapter's fragment.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class AboutMeClickListener2 implements View.OnClickListener {
    final ConnectionRequestAdapter adapter;

    AboutMeClickListener2(ConnectionRequestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The Intent's context is the fragment's activity, so the fragment must be attached when
        // the click arrives.
        Intent criteriaIntent = new Intent(adapter.fragment.getActivity(), AboutMeActivity.class);
        adapter.fragment.startActivity(criteriaIntent);
    }
}
