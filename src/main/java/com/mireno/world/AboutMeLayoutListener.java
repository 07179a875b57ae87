/*
 * Sizes five list views on an AboutMeActivity to fit their adapters' rows once a layout pass has
 * run, then removes itself so this happens only once.
 */
package com.mireno.world;

import android.view.ViewTreeObserver;

class AboutMeLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener {

  AboutMeLayoutListener(AboutMeActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onGlobalLayout() {
    // Educations
    ListHeightUtils.setListViewHeight(activity.educationListView, activity.educationAdapter);
    // Experiences
    ListHeightUtils.setListViewHeight(activity.experienceListView, activity.experienceAdapter);
    // Interest/Activities
    ListHeightUtils.setListViewHeight(activity.clubListView, activity.clubAdapter);
    // Interest/Activities
    ListHeightUtils.setListViewHeight(activity.interestListView, activity.interestAdapter);
    // Languages Skills
    ListHeightUtils.setListViewHeight(activity.languageListView, activity.languageAdapter);

    // Unregistering after the first pass stops the lists from being resized again on every later
    // layout.
    activity.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }


  final AboutMeActivity activity;

}
