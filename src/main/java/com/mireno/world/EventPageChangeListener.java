/*
 * Tracks the selected tab of the event pager and toggles the activity's add button. The selected
 * index is saved in selectedPosition, which InviteButtonClickListener reads. Page 2 or any past
 * event hides the button.
 */
package com.mireno.world;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

class EventPageChangeListener implements ViewPager.OnPageChangeListener {
    final EventManagerMemberActivity activity;

    EventPageChangeListener(EventManagerMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    // Page selected: remembers the position and shows the add button where allowed
    @Override
    public void onPageSelected(int i) {
        activity.selectedPosition = i;
        Log.e("position", "" + i);
        if (i == 2 || activity.pastEvent) {
            activity.addButton.setVisibility(View.GONE);
        } else {
            // Other pages show the button only for admins; for non-admins nothing is changed here,
            // so the button keeps its previous visibility.
            if (activity.userType.equals("admin")) {
                activity.addButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
