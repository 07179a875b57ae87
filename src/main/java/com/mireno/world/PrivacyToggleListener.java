/*
 * Toggles the privacy level of one attribute when its row is tapped, marks the activity dirty and
 * redraws the list.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

class PrivacyToggleListener implements AdapterView.OnItemClickListener {

    final ProfileVisibilityListAdapter adapter;

    // Constructor

    PrivacyToggleListener(ProfileVisibilityListAdapter a) {
        adapter = a;
    }

    // Methods

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        adapter.activity.dirty = true;

        // Any level other than "3" becomes "3", and "3" or a missing level becomes "2"; for
        // example "1" goes to "3" and "3" goes to "2".
        if (adapter.activity.visibilityItems.get(position).get("privacy_level_id") != null && !adapter.activity.visibilityItems.get(position).get("privacy_level_id").equals("3"))
            adapter.activity.visibilityItems.get(position).put("privacy_level_id", "3");
        else
            adapter.activity.visibilityItems.get(position).put("privacy_level_id", "2");

        // The map is edited in place, so notifying the adapter is enough to redraw the button from
        // the new value.
        adapter.activity.adapter.notifyDataSetChanged();

    }

}
