package com.mireno.world;

import android.view.View;

class FabToggleClickListener2 implements View.OnClickListener {
    final CommunitiesActivity activity;

    FabToggleClickListener2(CommunitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Acts only when actionsMenu.isExpanded() is true: hides actionsMenu and shows navigationFab again.
        if (activity.actionsMenu.isExpanded()) {
            activity.actionsMenu.collapse();
            activity.actionsMenu.setVisibility(View.GONE);
            activity.navigationFab.setVisibility(View.VISIBLE);
        }
    }
}
