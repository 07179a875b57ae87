package com.mireno.world;

import android.os.Bundle;

/**
 * Who sympathised with a comment, opened from PostDetailsWithCommentActivity with post_id,
 * comment_id and AppConstants.LIKE_TYPE = SYMPATHIES_TYPE. The list is LikeActivity's.
 */
public class SeeWhoActivity extends LikeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NotificationDetailsActivity.translateExtras(this);
        super.onCreate(savedInstanceState);
    }
}
