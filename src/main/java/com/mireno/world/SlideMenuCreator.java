package com.mireno.world;

/**
 * Fills the swipe menu of a SwipeMenuListView row.
 */
public interface SlideMenuCreator {
    void create(SlideMenu menu);
}
