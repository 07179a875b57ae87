package com.mireno.world;

import android.view.View;

class CollapseFabClickListener implements View.OnClickListener {
    final VaultActivity activity;

    CollapseFabClickListener(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless d() is true. In that case the menu hides and navigationFab returns.
        if(activity.multipleActionsMenu.d()){
            activity.multipleActionsMenu.a();
            activity.multipleActionsMenu.setVisibility(View.GONE);
            activity.navigationFab.setVisibility(View.VISIBLE);
        }
    }
}
