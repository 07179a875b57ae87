package com.mireno.world;

import android.view.View;

class ShowViewRunnable implements Runnable {
	final KeyboardVisibilityListener listener;

	ShowViewRunnable(KeyboardVisibilityListener paramKeyboardVisibilityListener) {
		this.listener = paramKeyboardVisibilityListener;
	}

	public void run() {
		// 0 is View.VISIBLE, which brings the Twitter row back once the keyboard closes.
		this.listener.activity.twitterLayout.setVisibility(View.VISIBLE);
	}
}
