/*
 * Closes the PopupWindow passed to the constructor when the view it is attached to is clicked.
 */
package com.mireno.world;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final InsightActivity insightActivity;

    DismissPopupListener(InsightActivity activity, PopupWindow window) {
        this.insightActivity = activity;
        this.popupWindow = window;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
    }
}
