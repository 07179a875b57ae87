/*
 * Click listener for the collaboration detail screen's back button. It calls onBackPressed and
 * then applies the pull_in_left and push_out_right animations.
 */
package com.mireno.world;

import android.view.View;

class BackButtonClickListener2 implements View.OnClickListener
{
    final CollaborationMultipleDetailView activity;

    BackButtonClickListener2(CollaborationMultipleDetailView activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
