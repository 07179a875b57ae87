/*
 * When a row in the given dialog is tapped, shows that entry's post_type text in selectTopicText,
 * records the row position in selectedPostTypeIndex and closes the dialog.
 */
package com.mireno.world;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.TreeMap;

class PostTypeSelectListener implements AdapterView.OnItemClickListener {
    final Dialog dialog;
    final CreatePostAndCommunityActivity activity;

    PostTypeSelectListener(CreatePostAndCommunityActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.selectTopicText.setText((CharSequence)((TreeMap)this.activity.postTypes.get(position)).get("post_type"));
        // Stored as an index into postTypes, not as the text.
        this.activity.selectedPostTypeIndex = position;
        this.dialog.dismiss();
    }
}
