package com.mireno.world;

import android.content.Intent;
import android.view.View;

class OpenVaultListener implements View.OnClickListener {
    /**
     * Outer Class Object
     */
    MyWorldActivity activity;

    OpenVaultListener(MyWorldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resumeRefresh = false;
        Intent vaultIntent = new Intent(activity.activityContext, VaultActivity.class);
        // Marks VaultActivity as opened from the main page.
        vaultIntent.putExtra("from_main_page", true);
        activity.startActivity(vaultIntent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        // Closes and hides the floating menu, then shows the menu button again, as ToggleMenuListener's
        // close branch does.
        activity.fabMenu.collapse();
        activity.fabMenu.setVisibility(View.GONE);
        activity.menuFab.setVisibility(View.VISIBLE);
    }
}
