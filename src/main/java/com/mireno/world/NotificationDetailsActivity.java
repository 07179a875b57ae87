package com.mireno.world;

import android.os.Bundle;

/**
 * Who liked or sympathised with a post or a comment, opened from PostDetailsWithCommentActivity
 * with AppConstants.KEY_POST_ID, KEY_SHARE_ID, KEY_COMMENT_ID and LIKE_TYPE (LIKES_TYPE or
 * SYMPATHIES_TYPE). The list is LikeActivity's: the extras are turned into the ones it reads.
 */
public class NotificationDetailsActivity extends LikeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        translateExtras(this);
        super.onCreate(savedInstanceState);
    }

    /** post_id / post_share_id, and sympathy, comment_like or comment_sympathy by LIKE_TYPE. */
    static void translateExtras(LikeActivity activity) {
        android.content.Intent intent = activity.getIntent();
        String postId = intent.getStringExtra(AppConstants.KEY_POST_ID);
        String shareId = intent.getStringExtra(AppConstants.KEY_SHARE_ID);
        String commentId = intent.getStringExtra(AppConstants.KEY_COMMENT_ID);
        if (postId != null && !intent.hasExtra("post_id")) {
            intent.putExtra("post_id", postId);
        }
        if (shareId != null && !shareId.equals("") && !intent.hasExtra("post_share_id")) {
            intent.putExtra("post_share_id", shareId);
        }
        if (commentId == null || commentId.equals("")) {
            commentId = intent.getStringExtra("comment_id");
        }
        boolean sympathies = AppConstants.SYMPATHIES_TYPE.equals(intent.getStringExtra(AppConstants.LIKE_TYPE));
        if (commentId != null && !commentId.equals("")) {
            intent.putExtra(sympathies ? "comment_sympathy" : "comment_like", commentId);
        } else if (sympathies) {
            intent.putExtra("sympathy", "sympathy");
        }
    }
}
