/*
 * Controls the post's WebView. It sends tapped links out through EnvoyUtils.openWebView and shows
 * the progress bar while a page loads. When the page finishes, it reveals the comment area and, if
 * asked, scrolls to the newest comment.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PostWebViewClient extends WebViewClient{

	final PostDetailsWithCommentActivity activity;

	PostWebViewClient(PostDetailsWithCommentActivity activity1)
	{
		activity = activity1;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		EnvoyUtils.openWebView(activity.appContext,url);
		// Returning true stops the WebView from loading the link itself.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.v("mResultList", "-"+activity.comments.size());

		// The post container, comments list and own-comment box stay hidden until the post page
		// has loaded.
		activity.outerContainer.setVisibility(View.VISIBLE);
		activity.commentsListView.setVisibility(View.VISIBLE);
		activity.ownCommentContainer.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
		// Scrolls only when the comments_scroll extra equals AppConstants.valueOne and there is at
		// least one comment.
		if (activity.getIntent().hasExtra("comments_scroll") &&
				activity.comments.size() > 0 &&
				activity.getIntent().getStringExtra("comments_scroll").equals(AppConstants.valueOne)
				) {
			// post queues the scroll until after pending layout, so the list already holds its
			// rows.
			activity.commentsListView.post(new ScrollToBottomTask(this));													//scroll list to end
		}
	}
}
