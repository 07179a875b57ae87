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
        // toggleSoftInput flips the keyboard's current state. The popup is then detached so the
        // open listeners can add it again.
        InputMethodManager imm = (InputMethodManager) collaboration.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        collaboration.rootLayout.removeView(collaboration.popupView);

    }
}
