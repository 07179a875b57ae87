/*
 * Records the tag_id of the tapped allTags row in selectedTagId; nothing is added to selectedTags
 * here.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class TagSelectListener implements AdapterView.OnItemClickListener {
    final CreateNextEventActivity activity;

    TagSelectListener(CreateNextEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips the lookup when allTags is empty.
        if(this.activity.allTags.size() != 0) {
            this.activity.selectedTagId = (String)((TreeMap)this.activity.allTags.get(position)).get("tag_id");
        }

    }
}
