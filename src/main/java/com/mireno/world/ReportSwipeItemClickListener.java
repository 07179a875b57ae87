/*
 * Swipe menu item handler for the reports list that takes no action for any item and always
 * returns false.
 */
package com.mireno.world;

class ReportSwipeItemClickListener implements MenuItemSelectListener {

    final InsightReportsActivity activity;

    ReportSwipeItemClickListener(InsightReportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SlideMenu menu, int index) {
        return false;
    }
}
