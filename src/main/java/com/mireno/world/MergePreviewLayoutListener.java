/*
 * One-shot layout callback. After the preview layout is measured, it sizes the duplicates list to
 * fit its rows through ListHeightHelper.
 */
package com.mireno.world;

import android.view.ViewTreeObserver;

class MergePreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MergePreviewActivity activity;

    MergePreviewLayoutListener(MergePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        ListHeightHelper.setListViewHeight(activity.lvContactDuplicates, activity.adapter);
        // Unregistering stops the height from being recomputed on every later layout pass.
        activity.mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
