/*
 * Routes each click to the clubs activity's onBackPressed, so the button acts like the system back
 * key.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener21 implements View.OnClickListener{

	final ClubsAndMembershipsActivity activity;

	BackClickListener21(ClubsAndMembershipsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.onBackPressed();
	}
}
