/*
 * Submit handler: validateAndSubmit runs only when AppUtils reports a network connection;
 * otherwise a short no-internet toast is shown and nothing is sent.
 */
package com.mireno.world;

import android.view.View;

class NetworkCheckClickListener2 implements View.OnClickListener {
	final CreatePostAndCommunityActivity activity;

	NetworkCheckClickListener2(
			CreatePostAndCommunityActivity createPostAndCommunityActivity) {
		activity = createPostAndCommunityActivity;
	}

	@Override
	public void onClick(View view) {
		if (!AppUtils.isNetworkAvailable(this.activity))
			AppUtils.showShortToast(this.activity, this.activity
					.getResources().getString(R.string.no_internet));
		else {
			activity.validateAndSubmit();
		}
	}
}
