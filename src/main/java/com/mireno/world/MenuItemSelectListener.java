package com.mireno.world;

/**
 * A button of an open swipe menu was tapped: the list position of the row, its menu and the index
 * of the button in the menu. Returning false closes the menu.
 */
public interface MenuItemSelectListener {
    boolean onMenuItemClick(int position, SlideMenu menu, int index);
}
