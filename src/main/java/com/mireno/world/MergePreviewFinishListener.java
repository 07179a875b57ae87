/*
 * Finishes the edit merge preview activity on click, returning to the screen below it.
 */
package com.mireno.world;

import android.view.View;

class MergePreviewFinishListener implements View.OnClickListener {
     final EditMergePreviewActivity activity;

     MergePreviewFinishListener(EditMergePreviewActivity previewActivity) {
          activity = previewActivity;
     }

     public void onClick(View view) {
          activity.finish();

    }
     }
