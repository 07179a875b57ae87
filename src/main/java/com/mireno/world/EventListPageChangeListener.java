/*
 * Page change listener for the event list pager whose three callbacks are all empty, so scrolling
 * or selecting a tab does nothing extra.
 */
package com.mireno.world;

class EventListPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final EventListActivity activity;

    EventListPageChangeListener(EventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int value) {

    }

    @Override
    public void onPageScrollStateChanged(int value) {

    }
}
