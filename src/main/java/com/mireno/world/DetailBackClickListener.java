/*
 * Handles a back button click on a CollaborationDetailView by going back, then playing a
 * left-to-right slide transition.
 */
package com.mireno.world;

import android.view.View;

class DetailBackClickListener
    implements View.OnClickListener {

  DetailBackClickListener(CollaborationDetailView view) {
    this.view = view;
  }


  @Override
  public void onClick(View view) {
    this.view.onBackPressed();
    this.view.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
  }


  final CollaborationDetailView view;

}
