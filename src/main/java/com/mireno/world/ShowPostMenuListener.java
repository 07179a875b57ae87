package com.mireno.world;

import android.view.View;

class ShowPostMenuListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter holder;

    /**
     * Position of Post selected from list
     */
    int position;

    ShowPostMenuListener(MyWorldNewsFeedAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Set before the menu appears; unlike the navigation listeners, no network check is made.
        holder.activity.selectedPosition = position;
        MyWorldActivity.showPostMenu(holder.activity, holder.activity.newsFeedItems.get(position).getPostId(),
                holder.activity.newsFeedItems.get(position).isHidden(), v);
    }
}
