package com.mireno.world;

import android.view.View;

class ToggleFabClickListener implements View.OnClickListener {
    final VaultActivity activity;

    ToggleFabClickListener(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When isExpanded() is true, the menu closes and the seven buttons play the close animation.
        // Otherwise the opposite happens.
        if(activity.multipleActionsMenu.isExpanded()){
            activity.multipleActionsMenu.collapse();
            // INVISIBLE keeps the menu's layout space. CollapseFabClickListener and
            // FabMenuListener2 use GONE instead.
            activity.multipleActionsMenu.setVisibility(View.INVISIBLE);
            activity.navigationFab.setVisibility(View.VISIBLE);
            activity.aboutMeFab.startAnimation(activity.fabCloseAnimation);
            activity.communityFab.startAnimation(activity.fabCloseAnimation);
            activity.eventFab.startAnimation(activity.fabCloseAnimation);
            activity.insightFab.startAnimation(activity.fabCloseAnimation);
            activity.myWorldFab.startAnimation(activity.fabCloseAnimation);
            activity.settingsFab.startAnimation(activity.fabCloseAnimation);
            activity.relationFab.startAnimation(activity.fabCloseAnimation);
        }
        else {

            // On opening, the menu is made visible before expand() is called. On closing, collapse() is called
            // before it is hidden.
            activity.multipleActionsMenu.setVisibility(View.VISIBLE);
            activity.navigationFab.setVisibility(View.GONE);
            activity.multipleActionsMenu.expand();
            activity.aboutMeFab.startAnimation(activity.fabOpenAnimation);
            activity.communityFab.startAnimation(activity.fabOpenAnimation);
            activity.eventFab.startAnimation(activity.fabOpenAnimation);
            activity.insightFab.startAnimation(activity.fabOpenAnimation);
            activity.myWorldFab.startAnimation(activity.fabOpenAnimation);
            activity.settingsFab.startAnimation(activity.fabOpenAnimation);
            activity.relationFab.startAnimation(activity.fabOpenAnimation);
        }
    }
}
