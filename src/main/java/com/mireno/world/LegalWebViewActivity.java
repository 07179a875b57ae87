/*
 * Loads a legal page inside a WebView instead of an external browser. The URL comes from the
 * "TERMS_TYPE" intent extra and the toolbar title from the "title" extra. A progress bar is made
 * visible before loading starts, page events go to a LegalWebViewClient that holds this activity,
 * and back navigation closes the screen with a slide animation.
 */
package com.mireno.world;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LegalWebViewActivity extends BaseActivity {

    private Toolbar toolbar;
    private WebView webView;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_web_view);

        progressBar = (ProgressBar) findViewById(R.id.pb_legalProgress);
        // The progress bar is shown before the page loads. Nothing in this class hides it.
        progressBar.setVisibility(View.VISIBLE);

        toolbar = (Toolbar)findViewById(R.id.tb_legal);
        webView = (WebView) findViewById(R.id.wv_legal);
        setSupportActionBar(toolbar);


        // Enable Javascript
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on so script-driven pages can run and keep local
        // storage.
        webSettings.setJavaScriptEnabled(true);

        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);

        webView.setWebViewClient(new LegalWebViewClient(this));

        // The extra is used directly as the URL. If the extra is missing, loadUrl receives null.
        webView.loadUrl(getIntent().getStringExtra("TERMS_TYPE"));

        ((TextView)toolbar.findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView)toolbar.findViewById(R.id.tv_save)).setVisibility(View.GONE);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new LegalWebBackClickListener(this));


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LegalWebViewActivity.this.finish();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }

}
