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
		// A null or empty getDepartment makes the tap a no-op. Otherwise that value is handed to
		// EnvoyUtils.openWebView.
		if (owner.activity.newsFeedItems.get(position).getDepartment() != null &&
				!owner.activity.newsFeedItems.get(position).getDepartment().equals("")) {
			EnvoyUtils.openWebView(owner.context, (owner.activity.newsFeedItems.get(position).getDepartment()));
		}
	}
}
