package com.mireno.world;

/**
 * Swipe of a SwipeMenuListView row: onItemSelected when the swipe starts, onItemDeselected when
 * the finger is lifted, each with the list position.
 */
public interface ItemSelectionListener {
    void onItemSelected(int position);

    void onItemDeselected(int position);
}
