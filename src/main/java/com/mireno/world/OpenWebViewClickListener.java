package com.mireno.world;

import android.view.View;

class OpenWebViewClickListener implements View.OnClickListener {

	final int position;
	final MyWorldNewsFeedAdapter owner;

	OpenWebViewClickListener(MyWorldNewsFeedAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		// A null or empty getLinkUrl makes the tap a no-op. Otherwise that value is handed to
		// EnvoyUtils.openWebView.
		if (owner.activity.newsFeedItems.get(position).getLinkUrl() != null &&
				!owner.activity.newsFeedItems.get(position).getLinkUrl().equals("")) {
			EnvoyUtils.openWebView(owner.context, (owner.activity.newsFeedItems.get(position).getLinkUrl()));
		}
	}
}
