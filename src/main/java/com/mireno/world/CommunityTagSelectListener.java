/*
 * Stores the tag_id of the tapped row of the activity's allTags list in pendingTagId; it adds
 * nothing to any selection.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class CommunityTagSelectListener implements AdapterView.OnItemClickListener {
    final CreateNewCommunityActivity activity;

    CommunityTagSelectListener(CreateNewCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check keeps a tap from reading an empty list.
        if(this.activity.allTags.size() != 0) {
            this.activity.pendingTagId = (String)((TreeMap)this.activity.allTags.get(position)).get("tag_id");
        }

    }
}
