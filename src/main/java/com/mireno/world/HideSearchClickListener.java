package com.mireno.world;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideSearchClickListener implements View.OnClickListener {

    final InsightCollaboration collaboration;

    HideSearchClickListener(InsightCollaboration collaboration) {
        this.collaboration = collaboration;
    }

    @Override
    public void onClick(View view) {
        // hideSoftInputFromWindow closes the keyboard if it is open. The popup is then detached so
        // the open listeners can add it again.
        InputMethodManager imm = (InputMethodManager) collaboration.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        collaboration.rootLayout.removeView(collaboration.popupView);

    }
}
