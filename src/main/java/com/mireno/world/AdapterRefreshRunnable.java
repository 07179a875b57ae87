/*
 * Runnable that tells the history screen's list adapter its data changed, so the visible rows
 * redraw.
 */
package com.mireno.world;

class AdapterRefreshRunnable implements Runnable {
  final ShowHistoryActivity activity;

  AdapterRefreshRunnable(ShowHistoryActivity showhistoryactivity) {
        activity = showhistoryactivity;
  }

  public void run() {
        activity.adapter.notifyDataSetChanged();
  }
}
