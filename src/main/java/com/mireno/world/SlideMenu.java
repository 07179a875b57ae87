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
    private int viewType;

    public SlideMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SlideMenuItem item) {
        menuItems.add(item);
    }

    public void removeMenuItem(SlideMenuItem item) {
        menuItems.remove(item);
    }

    public List<SlideMenuItem> getMenuItems() {
        return menuItems;
    }

    public SlideMenuItem getMenuItem(int index) {
        return menuItems.get(index);
    }

    /** The adapter view type of the row the menu belongs to. */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
