/*
 * Handles a tap on the conversation header. With more than two members it opens LikeActivity with
 * the post id and a "message" extra. Otherwise it opens the author's profile: AboutMeActivity for
 * the signed-in user, or PublicProfileActivity with user_id for anyone else.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ChangeProfileClickListener implements View.OnClickListener {

    final MessageDetailViewActivityChange activity;

    ChangeProfileClickListener(MessageDetailViewActivityChange activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // memberCount is a numeric string. For example, "3" opens the member list, while "2" or an
        // empty string fall through to the author branch.
        if (!activity.memberCount.equals("") && Integer.parseInt(activity.memberCount) > 2) {
            Intent intent = new Intent(activity.context, LikeActivity.class);
            intent.putExtra("post_id", activity.postId);
            intent.putExtra("message", "message");
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else if (!activity.authorUserId.equals("1")) {
            Intent intent;
            // Compared with the signed-in user's id from AppUtils.
            if (activity.authorUserId.equals(AppUtils.getUserId(activity.context))) {
                intent = new Intent(activity.context, AboutMeActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else {
                intent = new Intent(activity.context, PublicProfileActivity.class);
                intent.putExtra("user_id", activity.authorUserId);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
