package com.mireno.world;

import android.os.Bundle;

import java.util.TreeMap;

/**
 * Sharing a post from its detail screen. PostDetailsWithCommentActivity saves the post with
 * PrefsManager.saveSharePostDetails and passes post_id, post_share_id, AppConstants.KEY_SHARE_TYPE
 * and privacy_level_id; this screen hands the post to ShareActivity's tabs under the extras that
 * ShareActivity reads.
 */
public class SharePostActivity extends ShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TreeMap postDetails = PrefsManager.getSharePostDetails();
        if (postDetails != null) {
            putDetail(postDetails, "post_body", "post_body");
            putDetail(postDetails, "post_caption", "post_caption");
            putDetail(postDetails, "user_id", "author_user_id");
            putDetail(postDetails, "post_type_id", "post_type_id");
            putDetail(postDetails, "type", "type");
            putDetail(postDetails, "post_url", "post_url");
            putDetail(postDetails, "community_network_id", "community_network_id");
        }
        super.onCreate(savedInstanceState);
    }

    private void putDetail(TreeMap postDetails, String key, String extra) {
        if (!getIntent().hasExtra(extra) && postDetails.get(key) != null) {
            getIntent().putExtra(extra, String.valueOf(postDetails.get(key)));
        }
    }
}
