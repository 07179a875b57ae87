/*
 * Posted by KeyboardVisibilityListener to make the activity's share layout visible again once the
 * keyboard is judged hidden.
 */
package com.mireno.world;

import android.view.View;

class ShowViewRunnable implements Runnable {
	final KeyboardVisibilityListener listener;

	ShowViewRunnable(KeyboardVisibilityListener listener) {
		this.listener = listener;
	}

	public void run() {
		this.listener.activity.twitterLayout.setVisibility(View.VISIBLE);
	}
}
