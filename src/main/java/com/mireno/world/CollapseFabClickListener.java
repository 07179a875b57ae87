package com.mireno.world;

import android.view.View;

class CollapseFabClickListener implements View.OnClickListener {
    final VaultActivity activity;

    CollapseFabClickListener(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless isExpanded() is true. In that case the menu hides and navigationFab returns.
        if(activity.multipleActionsMenu.isExpanded()){
            activity.multipleActionsMenu.collapse();
            activity.multipleActionsMenu.setVisibility(View.GONE);
            activity.navigationFab.setVisibility(View.VISIBLE);
        }
    }
}
