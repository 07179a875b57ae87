/*
 * Passes a click on a recent-activity row's contact area to the fragment's redirect, with the
 * adapter's list and the row position fixed when the row was bound.
 */
package com.mireno.world;

import android.view.View;


class RedirectClickListener implements View.OnClickListener {

    final int position;
    final RecentActivitiesAdapter adapter;
    RedirectClickListener(RecentActivitiesAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
        @Override
        public void onClick(View v) {
            adapter.fragment.redirect(adapter.items, position);
        }
    }
