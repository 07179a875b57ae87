/*
 * Logs each navigation and resource load of an Html5WebView.
 */
package com.mireno.world;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class Html5WebViewClient extends WebViewClient {
	Html5WebViewClient(final Html5WebView webView) {
		this.webView = webView;
	}

	final Html5WebView webView;

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		Log.i("HTML5WebView", "shouldOverrideUrlLoading: " + url);
		return false;
	}

	@Override
	public void onLoadResource(final WebView view, final String url) {
		Log.d("HTML5WebView", "onLoadResource. url: " + url);
		super.onLoadResource(view, url);
	}
}
