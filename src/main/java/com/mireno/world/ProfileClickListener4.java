/*
 * Opens a person's profile from a collaborator row. The row map's user_id decides between the
 * about-me screen and the public profile, and only the public profile receives that id as an
 * extra. Both paths finish with the same slide animation.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.TreeMap;

class ProfileClickListener4 implements View.OnClickListener {
  final MutualAdapter adapter;
  final TreeMap map;

  ProfileClickListener4(MutualAdapter adapter, TreeMap user)
  {
    this.adapter = adapter;
    this.map = user;
  }

  public void onClick(View v) {
    Intent intent;
    // The own profile opens the "about me" screen, anyone else's the public profile
    if (((String)this.map.get("user_id")).equals(EnvoyUtils.getUserId(this.adapter.activity.context))) {
      intent = new Intent(this.adapter.activity.context, AboutMeActivity.class);
    }
    else {
      intent = new Intent(this.adapter.activity.context, PublicProfileActivity.class);
      intent.putExtra("user_id", (String)this.map.get("user_id"));
    }
    this.adapter.activity.startActivity(intent);
    this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
  }
}
