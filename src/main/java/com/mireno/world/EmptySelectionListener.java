package com.mireno.world;

/**
 * Swipe menu of a SwipeMenuListView row: onItemSelected when it opens, onItemDeselected when it
 * closes, each with the list position.
 */
public interface EmptySelectionListener {
    void onItemSelected(int position);

    void onItemDeselected(int position);
}
