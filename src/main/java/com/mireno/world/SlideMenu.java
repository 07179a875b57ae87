package com.mireno.world;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one row of a SwipeMenuListView, in the order they were added. A
 * SlideMenuCreator fills it for each row.
 */
public class SlideMenu {

    private final Context context;
    private final List<SlideMenuItem> menuItems = new ArrayList<SlideMenuItem>();

    public SlideMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SlideMenuItem item) {
        menuItems.add(item);
    }

    public List<SlideMenuItem> getMenuItems() {
        return menuItems;
    }
}
