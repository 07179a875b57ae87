/*
 * Opens a profile from a post's author. The user's own posts open the about-me screen, and other
 * authors open a public profile with their user id.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import com.mireno.world.model.SharedPost;

class ProfileOpenListener2 implements View.OnClickListener {
  final int position;
  final SharedPostsAdapter adapter;

  ProfileOpenListener2(SharedPostsAdapter sharedpostsadapter, int i) {
        adapter = sharedpostsadapter;
        position = i;
  }

  public void onClick(View view) {
        // An author id of "1" skips both branches, so the tap does nothing.
        if (!adapter.activity.shares.get(position).getAuthorUserId().equals("1")) {
            if (adapter.activity.shares.get(position).getAuthorUserId().equals(EnvoyUtils.getUserId(adapter.context))) {
                // No user id is passed here, unlike the public profile branch below.
                Intent i = new Intent(adapter.context, AboutMeActivity.class);
                adapter.activity.startActivity(i);
                adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } else {
                Intent i2 = new Intent(adapter.context, PublicProfileActivity.class);
                i2.putExtra("user_id", adapter.activity.shares.get(position).getAuthorUserId());
                adapter.activity.startActivity(i2);
                adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
  }
}
