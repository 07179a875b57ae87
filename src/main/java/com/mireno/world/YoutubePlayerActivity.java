package com.mireno.world;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays a YouTube video in its embedded web player. Started by the video click listeners with the
 * extra video_id.
 */
public class YoutubePlayerActivity extends BaseActivity {

    WebView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_video_player);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onBackPressed();
            }
        });
        playerView = (WebView) findViewById(R.id.wv_video_player);
        WebSettings settings = playerView.getSettings();
        settings.setJavaScriptEnabled(true);
        playerView.setWebViewClient(new WebViewClient());
        String videoId = getIntent().getStringExtra("video_id");
        playerView.loadUrl(embedUrl() + videoId);
    }

    /**
     * The embedded player's address, to which the video id is added. VimeoPlayerActivity gives
     * Vimeo's.
     */
    String embedUrl() {
        return "https://www.youtube.com/embed/";
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.onPause();
    }

    @Override
    protected void onDestroy() {
        playerView.destroy();
        super.onDestroy();
    }
}
