/*
 * Watches pages loading in the activity's WebView for the OAuth redirect. A finished URL with an
 * authorization code hides the WebView and starts GoogleTokenTask with that code. An access_denied
 * URL only hides the WebView.
 */
package com.mireno.world;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OAuthWebViewClient extends WebViewClient {
    final ImportContactsActivity activity;
    /**
     * Set once a code or denial is seen, so a redirect page that finishes loading again does not
     * start a second token exchange.
     */
    boolean handled = false;

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap favicon) {

        super.onPageStarted(webview, url, favicon);

    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);

        // Only "?code=" matches, so the code must be the first query parameter. getQueryParameter
        // returns it decoded; for example, ?code=a%2Fb gives a/b.
        if(url.contains("?code=") && !handled){
            Uri uri = Uri.parse(url);
            String authCode = uri.getQueryParameter("code");
            handled = true;
            activity.webView.setVisibility(View.GONE);
            new GoogleTokenTask(activity,activity.context).execute(new String[]{authCode});
        }
        else if(url.contains("error=access_denied")){
            Log.i("", "ACCESS_DENIED_HERE");
            handled = true;
            activity.webView.setVisibility(View.GONE);

        }
    }

    OAuthWebViewClient(ImportContactsActivity importcontactsactivity) {
        super();
        activity = importcontactsactivity;
    }
}
