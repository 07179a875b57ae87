/*
 * Opens the detail screen for one community row when that row is tapped. The community id is fixed
 * when the listener is made, and the adapter's activity is used both as the Intent context and to
 * start the screen.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CommunityClickListener5 implements OnClickListener {
	
	String communityId;		
	final CommunityListAdapter2 adapter;

	CommunityClickListener5(CommunityListAdapter2 adapter1, String communityId1) {
		adapter = adapter1;
		communityId = communityId1;
		
		
	}
	
	@Override
	public void onClick(View v) {
		
				Intent intent = new Intent(adapter.activity.context,EventDetailActivity.class);
				// The receiving screen gets the user type "member" and an empty join-requested
				// flag.
				intent.putExtra("COMMUNITY_ID", this.communityId);
				intent.putExtra("USER_TYPE", "member");
				intent.putExtra("JOIN_REQUESTED", "");
				adapter.activity.startActivity(intent);
				// Slides the new screen in from the right while the list slides out to the left.
				adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				
	}

}
