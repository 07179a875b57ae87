package com.mireno.world;

import android.view.View;

import org.json.JSONObject;

class ClearSelectionClickListener implements View.OnClickListener {
    final CreatePostAndCommunityActivity activity;

    ClearSelectionClickListener(CreatePostAndCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // null is passed into postDraft before the preview is hidden; this runs even when no
        // preview is showing.
        this.activity.postDraft.setPreviewData((JSONObject)null);
        this.activity.urlPreview.setVisibility(View.GONE);
    }
}
