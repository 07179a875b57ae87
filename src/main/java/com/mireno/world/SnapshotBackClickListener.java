/*
 * Makes the back button on the snapshot screen act like the system back key by calling the
 * activity's onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class SnapshotBackClickListener implements View.OnClickListener {
	
	final SnapshotActivity activity;
	
	SnapshotBackClickListener(SnapshotActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		
		activity.onBackPressed();
		
		
	}
	
	
}
