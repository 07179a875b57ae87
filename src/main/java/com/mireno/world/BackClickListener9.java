/*
 * Sends a tap on its view to the past-events screen's back action, so the screen closes as if the
 * system Back key were pressed.
 */
package com.mireno.world;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener9 implements OnClickListener {
	
	final PastEventsActivity activity;

	BackClickListener9(PastEventsActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v) {
				
		activity.onBackPressed();
		
	}

}
