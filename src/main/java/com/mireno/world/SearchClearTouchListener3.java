/*
 * Clears the community search when a touch is released over the search field's right-hand
 * drawable, then restores the home layout that matches the activity's state. Other touches are not
 * consumed, so the field behaves normally. When nothing has been typed yet (loaded is false),
 * every section is hidden.
 */
package com.mireno.world;

import android.view.MotionEvent;
import android.view.View;

class SearchClearTouchListener3 implements View.OnTouchListener {
    final CommunitiesActivity activity;

    SearchClearTouchListener3(CommunitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP is checked. The hit zone is the field's width minus the right drawable's
        // width: with a 400 px field and a 48 px icon, any x of 352 or more clears.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touch released on the right-hand drawable clears the search
            if (event.getX() >= (activity.searchInput.getWidth() - activity.searchInput.getCompoundDrawables()[2].getBounds().width())) {

                activity.searchInput.setText(null);
                activity.communitiesList.setVisibility(View.GONE);
                // loaded is set once any text has been typed. After that, clearing goes back to
                // the home sections instead of hiding everything.
                if (activity.loaded) {

                    // If both the managed and subscribed counts read "0", the join-events prompt
                    // replaces the managed/subscribed section. Otherwise that section shows, with
                    // past events hidden only for community type "1".
                    if (activity.managedCountText.getText().equals("0") && activity.subscribedCommunitiesText.getText().equals("0")) {
                        activity.managedSubscribedLayout.setVisibility(View.GONE);
                        activity.joinEventsLayout.setVisibility(View.VISIBLE);
                        activity.communitiesFoundText.setVisibility(View.GONE);
                        activity.activeRecentLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.joinEventsLayout.setVisibility(View.GONE);
                        activity.managedSubscribedLayout.setVisibility(View.VISIBLE);
                        activity.communitiesFoundText.setVisibility(View.GONE);
                        activity.activeRecentLayout.setVisibility(View.VISIBLE);
                        if (AppUtils.getCommunityTypeId(activity.context).equals("1"))
                            activity.pastEventsLayout.setVisibility(View.GONE);
                        else
                            activity.pastEventsLayout.setVisibility(View.VISIBLE);

                    }
                } else {
                    activity.managedSubscribedLayout.setVisibility(View.GONE);
                    activity.activeRecentLayout.setVisibility(View.GONE);
                    activity.joinEventsLayout.setVisibility(View.GONE);
                    activity.communitiesFoundText.setVisibility(View.GONE);
                }
                // Returns true to consume the touch, so the EditText does not also move the cursor
                // for it.
                return true;
            }
        }
        // Returning false lets the EditText handle every other touch as usual.
        return false;
    }
}
