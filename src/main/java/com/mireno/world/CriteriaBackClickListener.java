/*
 * Handles a back button click on a CollaborationCriteria screen by going back, then playing a
 * left-to-right slide transition.
 */
package com.mireno.world;

import android.view.View;

class CriteriaBackClickListener
    implements View.OnClickListener {

  CriteriaBackClickListener(CollaborationCriteria criteria) {
    this.criteria = criteria;
  }


  @Override
  public void onClick(View view) {
    criteria.onBackPressed();
    criteria.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
  }


  final CollaborationCriteria criteria;

}
