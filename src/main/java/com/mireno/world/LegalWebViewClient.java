/*
 * Keeps link navigation inside the same WebView and drives the activity's progress bar. The bar is
 * shown when a link is followed and hidden when any page finishes loading.
 */
package com.mireno.world;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LegalWebViewClient extends WebViewClient {
    final LegalWebViewActivity activity;

    LegalWebViewClient(LegalWebViewActivity legalwebviewactivity) {
        super();
        activity = legalwebviewactivity;
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        webview.loadUrl(s);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Returning true tells the WebView the navigation was handled here, since loadUrl was
        // already called above.
        return true;
    }

    public void onPageFinished(WebView webview, String s) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
