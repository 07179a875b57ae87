/*
 * Builds the two swipe actions for a contact row: message in orange at index 0 and call in blue at
 * index 1. ContactMenuItemListener depends on this order.
 */
package com.mireno.world;

import android.graphics.Color;

class SlideMenuBuilder implements SlideMenuCreator {

    final RelationShipActivity activity;

    SlideMenuBuilder(RelationShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SlideMenu menu) {

        SlideMenuItem item = new SlideMenuItem(this.activity.getApplicationContext());
        item.setBackground(R.color.envoyOrange);
        // dpToPx turns the 90 dp width into pixels for this screen's density, so the buttons keep
        // their physical width across densities.
        item.setWidth(this.activity.dpToPx(90));
        item.setTitle(this.activity.getResources().getString(R.string.slide_menu_message_title));
        item.setTitleSize(14);
        item.setTitleColor(Color.WHITE);
        item.setIcon(R.drawable.ic_message);
        menu.addMenuItem(item);

        item = new SlideMenuItem(this.activity.getApplicationContext());
        item.setBackground(R.color.envoyBlue);
        item.setWidth(this.activity.dpToPx(90));
        item.setTitle(this.activity.getResources().getString(R.string.slide_menu_call_title));
        item.setTitleSize(14);
        item.setTitleColor(Color.WHITE);
        item.setIcon(R.drawable.ic_call);
        menu.addMenuItem(item);

    }
}
