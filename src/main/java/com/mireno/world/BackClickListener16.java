/*
 * Click handler that makes its view act like the system back key by calling the history activity's
 * onBackPressed.
 */
package com.mireno.world;

import android.view.View;

class BackClickListener16 implements View.OnClickListener {
  final ShowHistoryActivity activity;

  BackClickListener16(ShowHistoryActivity showhistoryactivity) {
        activity = showhistoryactivity;
  }

  public void onClick(View view) {
        activity.onBackPressed();
  }
}
