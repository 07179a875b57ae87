/*
 * Click listener that forwards a view's tap to CommunityPostActivity.onBackPressed, so the view
 * acts like the back button.
 */
package com.mireno.world;

import android.view.View;

class NavigationBackListener2 implements View.OnClickListener {
	final CommunityPostActivity activity;

	NavigationBackListener2(CommunityPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.onBackPressed();
	}
}
