/*
 * On tap, finds the fragment for the pager's current tab (connections, networks or communities)
 * and calls its selectPage with that tab index.
 */
package com.mireno.world;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

class ShareFragmentClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareFragmentClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();

        Fragment currentFragment;
        switch (this.activity.viewPager.getCurrentItem()) {
            case 0:
                currentFragment = this.activity.connectionsFragment;
                break;
            case 1:
                currentFragment = this.activity.networksFragment;
                break;
            case 2:
                currentFragment = this.activity.communitiesFragment;
                break;
            // Any index above 2 falls back to the connections fragment, the same mapping
            // SharePagerAdapter.getItem uses.
            default:
                currentFragment = this.activity.connectionsFragment;
                break;
        }
        ((SharePageSelectable) currentFragment).selectPage(this.activity.viewPager.getCurrentItem());
        Log.v("click", "--");
    }
}
