package com.mireno.world;

/**
 * All callbacks are empty, so page changes trigger no work in the activity.
 */
class EventListPageChangeListener implements android.support.v4.view.em {

    final EventListActivity activity;

    EventListPageChangeListener(EventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int value) {

    }

    @Override
    public void a(int value) {

    }
}
