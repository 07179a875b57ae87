/*
 * Opens a profile screen when a comment author's avatar is tapped.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class ProfileClickListener2 implements View.OnClickListener {

    final CommentListAdapter adapter;
    final TreeMap commentData;

    ProfileClickListener2(CommentListAdapter adapter, TreeMap commentData) {
        this.adapter = adapter;
        this.commentData = commentData;
    }

    @Override
    public void onClick(View v) {
        // Author id "1" opens nothing. The signed-in user's own id opens AboutMeActivity, and any
        // other id opens PublicProfileActivity with that id as the user_id extra. Both slide in
        // from the right, and a missing author_user_id throws on equals.
        if (!commentData.get("author_user_id").equals("1")) {
            if (commentData.get("author_user_id").equals(
                    EnvoyUtils.getUserId(adapter.context))) {
                Intent intent = new Intent(adapter.context,
                        AboutMeActivity.class);
                adapter.activity.startActivity(intent);
                adapter.activity.overridePendingTransition(R.anim.pull_in_right,
                        R.anim.push_out_left);
            } else {
                Intent intent = new Intent(adapter.context,
                        PublicProfileActivity.class);
                intent.putExtra("user_id",
                        (String) commentData.get("author_user_id"));
                adapter.activity.startActivity(intent);
                adapter.activity.overridePendingTransition(R.anim.pull_in_right,
                        R.anim.push_out_left);
            }

        }
    }
}
