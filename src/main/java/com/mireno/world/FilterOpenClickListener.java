/*
 * Opens the filter screen for a result with request code 306, greying the filter label and
 * clearing shouldRefresh before leaving the main activity.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class FilterOpenClickListener implements View.OnClickListener
{
	final MyWorldActivity activity;
	
	FilterOpenClickListener(MyWorldActivity myWorldActivity)
	{
		this.activity = myWorldActivity;
	}
	
	@Override
	public void onClick(View view)
    {
    	activity.filterLabel.setTextColor(activity.getResources().getColor(R.color.bg_grey));
    	activity.shouldRefresh = false;
    	Intent openFilterActivityIntent = new Intent(activity.context, FilterActivity.class);
    	activity.startActivityForResult(openFilterActivityIntent, 306);
        // Follows startActivityForResult immediately so the slide animation is used for this
        // transition.
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
