/*
 * Runs once after layout to show the newest comment and the end of the post. It then clears the
 * intent's action.
 */
package com.mireno.world;

import android.view.View;

	class ScrollToBottomTask implements Runnable {

		private final PostWebViewClient webViewClient;

		ScrollToBottomTask (PostWebViewClient webViewClient){
			this.webViewClient = webViewClient;
		}

		@Override
		public void run() {
			// Selects the last item by adapter position.
			webViewClient.activity.commentsListView.setSelection(webViewClient.activity.commentsListView.getAdapter().getCount() - 1);  //scroll to last item in listview
			webViewClient.activity.postWebView.scrollTo(0, webViewClient.activity.postWebView.getBottom());             //scroll to bottom of webview
			// getChildAt indexes only the rows now laid out, so it can return null, which the
			// check allows for.
			final View focusedView = webViewClient.activity.commentsListView.getChildAt(webViewClient.activity.commentsListView.getAdapter().getCount() - 1);
			if (focusedView != null) {
				focusedView.requestFocus();
			}
			// Clears the action on the activity's current intent.
			webViewClient.activity.getIntent().setAction(null);
		}

	}
