/*
 * Opens EditMergePreviewActivity for the duplicate group being previewed, passing
 * duplicateContactId under the "duplicateId" extra.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class EditMergePreviewClickListener implements View.OnClickListener {

    final MergePreviewActivity activity;

    EditMergePreviewClickListener(MergePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, EditMergePreviewActivity.class);
        intent.putExtra("duplicateId", activity.duplicateContactId);
        activity.startActivity(intent);
    }
}
