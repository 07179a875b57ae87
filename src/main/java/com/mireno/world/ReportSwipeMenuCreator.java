/*
 * Gives each swipe menu in the reports list a single delete item with a coloured background, a
 * white title and an icon.
 */
package com.mireno.world;

import android.graphics.Color;

class ReportSwipeMenuCreator implements SlideMenuCreator {

    final InsightReportsActivity activity;

    ReportSwipeMenuCreator(InsightReportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SlideMenu menu) {
        SlideMenuItem item = new SlideMenuItem(activity.getApplicationContext());
        item.setBackground(R.color.envoyBlue);
        // The width is 90 dp converted to pixels by the activity, so it scales with screen
        // density, and the title size is passed as 14.
        item.setWidth(activity.dpToPx(90));
        item.setTitle(activity.getResources().getString(R.string.tv_delete));
        item.setTitleSize(14);
        item.setTitleColor(Color.WHITE);
        item.setIcon(R.drawable.ic_delete);

        menu.addMenuItem(item);
    }
}
