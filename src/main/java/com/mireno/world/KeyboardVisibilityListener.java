/*
 * Runs on every global layout of the activity's root view. While showsMyConnections is set, it
 * hides the share layout when the visible window is much shorter than the root view, and shows it
 * again otherwise.
 */
package com.mireno.world;

import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CreatePostAndCommunityActivity activity;
	final View rootView;

	KeyboardVisibilityListener(CreatePostAndCommunityActivity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}

	public void onGlobalLayout() {
		Rect visibleFrame = new Rect();
		this.rootView.getWindowVisibleDisplayFrame(visibleFrame);
		int i = this.rootView.getRootView().getHeight();
		// j is the part of the root view's height that the visible frame does not cover; e.g. a
		// 1920-pixel root with a frame from 50 to 1100 gives 1920 - 1050 = 870.
		int j = i - (visibleFrame.bottom - visibleFrame.top);
		Log.v("height" + visibleFrame.bottom, j + "");
		if (this.activity.showsMyConnections) {
			// A large height difference means the soft keyboard is shown
			if (j > 300) {
				this.activity.twitterLayout.setVisibility(View.GONE);
			} else {
				// Showing the layout is posted to this thread's looper, so it runs after the
				// layout callback returns.
				new Handler().post(new ShowViewRunnable(this));
			}
		}
	}
}
