/*
 * Opens ProfileVisibilityListActivity for the attribute group tapped in the settings list, passing
 * that group's id and name, and then plays the slide-in transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AttributeGroupClickListener implements AdapterView.OnItemClickListener {

    final ProfileVisibilitySettingsAdapter adapter;

    // Constructor

    AttributeGroupClickListener(ProfileVisibilitySettingsAdapter a) {
        adapter = a;
    }

    // Methods

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(adapter.activity, ProfileVisibilityListActivity.class);
        // The position indexes the activity's groupItems directly, so that list must hold the rows
        // in the order the list view shows them.
        intent.putExtra("contact_attribute_group_id", adapter.activity.groupItems.get(position).get("contact_attribute_group_id"));
        intent.putExtra("attribute_group_name", adapter.activity.groupItems.get(position).get("attribute_group_name"));
        adapter.activity.startActivity(intent);
        adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

}
