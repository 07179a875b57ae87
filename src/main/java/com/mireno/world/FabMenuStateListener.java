package com.mireno.world;

import android.view.View;

/**
 * Swaps the navigation icon between close and menu. b() also hides the actions menu and shows the
 * navigation button.
 */
class FabMenuStateListener implements com.getbase.floatingactionbutton.h {
    final InsightActivity insightActivity;

    FabMenuStateListener(InsightActivity insightActivity) {
        this.insightActivity = insightActivity;
    }

    @Override
    public void a() {
        insightActivity.navigationButton.setIcon(R.drawable.icon_close);
    }

    @Override
    public void b() {
        insightActivity.navigationButton.setIcon(R.drawable.icon_menu);
        insightActivity.actionsMenu.a();
        insightActivity.actionsMenu.setVisibility(View.GONE);
        insightActivity.navigationButton.setVisibility(View.VISIBLE);
    }
}
