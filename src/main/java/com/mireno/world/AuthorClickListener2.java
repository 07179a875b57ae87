/*
 * Opens the profile of a comment's author when tapped, reading the comment from the activity's
 * comments list by the stored position at click time. Tapping the user's own comment opens the
 * about-me screen with no extras, and anyone else's comment opens the public profile with their
 * user_id.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class AuthorClickListener2 implements View.OnClickListener
{
  final int position;

  final CommentsAdapter2 adapter;
  AuthorClickListener2(CommentsAdapter2 commentsAdapter, int position)
  {
	  adapter=commentsAdapter;
    this.position = position;
  }

  public void onClick(View v) {
	  Intent intent;
if (((String)((TreeMap) adapter.activity.comments.get( this.position)).get("author_user_id")).equals(EnvoyUtils.getUserId( adapter.context))) {
intent = new Intent( adapter.activity, AboutMeActivity.class);
} else {
intent = new Intent( adapter.activity, PublicProfileActivity.class);
intent.putExtra("user_id", (String)((TreeMap) adapter.activity.comments.get( this.position)).get("author_user_id"));
}
 adapter.activity.startActivity(intent);
 adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
  }
}
