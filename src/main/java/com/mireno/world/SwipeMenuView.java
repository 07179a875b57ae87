/*
 * Builds one vertical LinearLayout button for each SlideMenuItem, in the menu's order, with the
 * item's width, background, optional icon and optional title. Each button's view id is its index.
 * onClick passes that index to SwipeMenuListView.onMenuItemClick along with this view, and the
 * list reads back the row position stored here by SwipeMenuLayout.setPosition.
 */
package com.mireno.world;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The buttons of one SlideMenu side by side, shown behind a row of a SwipeMenuListView. A tap on
 * a button of an open menu goes to the list with the button's index.
 */
class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    private final SwipeMenuListView listView;
    private final SlideMenu menu;
    /**
     * Set by the SwipeMenuLayout constructor; until then clicks are ignored.
     */
    private SwipeMenuLayout layout;
    private int position;

    SwipeMenuView(SlideMenu menu, SwipeMenuListView listView) {
        super(menu.getContext());
        this.listView = listView;
        this.menu = menu;
        // Ids count from 0 in getMenuItems order, so the index a listener receives is the item's
        // place in the menu.
        int id = 0;
        for (SlideMenuItem item : menu.getMenuItems()) {
            addItem(item, id++);
        }
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    void setLayout(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    private void addItem(SlideMenuItem item, int id) {
        // Each item keeps its own width; the height follows the exact row height that
        // SwipeMenuLayout.onMeasure gives the menu.
        LayoutParams params = new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT);
        LinearLayout parent = new LinearLayout(getContext());
        parent.setId(id);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(params);
        parent.setBackgroundDrawable(item.getBackground());
        parent.setOnClickListener(this);
        addView(parent);

        // The layout is vertical, so an item with both shows its icon above its title.
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            parent.addView(icon);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(item.getTitleSize());
            title.setTextColor(item.getTitleColor());
            parent.addView(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks count only while the row's state is open, which is set as soon as the open
        // animation starts.
        if (layout != null && layout.isOpen()) {
            listView.onMenuItemClick(this, menu, v.getId());
        }
    }
}
