/*
 * Forwards a click to the listing activity's back handling, so the button acts like the system
 * Back key.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener22 implements View.OnClickListener {
  final CollaboratorListingActivity activity;

  BackClickListener22(CollaboratorListingActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v) {
    this.activity.onBackPressed();
  }
}
