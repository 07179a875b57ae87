/*
 * Opens the profile of a comment's author when the avatar is tapped, and does nothing without a
 * network connection. If the author's id equals the id from EnvoyUtils.getUserId, AboutMeActivity
 * opens. Otherwise PublicProfileActivity opens with the author id under "user_id". Both paths use
 * the same slide transition.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class AuthorClickListener implements View.OnClickListener {
    final CommentsAdapter adapter;
    final TreeMap commentMap;

    AuthorClickListener(CommentsAdapter commentsAdapter, TreeMap treeMap) {
        this.adapter = commentsAdapter;
        this.commentMap = treeMap;
    }

    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(this.adapter.context)) {
            Intent intent;
            // author_user_id must be present, because it is cast and compared directly. The early
            // return keeps the public-profile screen from also starting.
            if (((String) this.commentMap.get("author_user_id")).equals(EnvoyUtils.getUserId(this.adapter.context))) {
                intent = new Intent(this.adapter.context, AboutMeActivity.class);
                this.adapter.activity.startActivity(intent);
                this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                return;
            }
            intent = new Intent(this.adapter.context, PublicProfileActivity.class);
            intent.putExtra("user_id", (String) this.commentMap.get("author_user_id"));
            this.adapter.activity.startActivity(intent);
            this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
