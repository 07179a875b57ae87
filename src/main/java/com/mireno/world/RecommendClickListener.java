/*
 * Handles the recommend button on a notification row by either dismissing the notification or
 * opening a popup menu for it.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class RecommendClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final TreeMap item;

    RecommendClickListener(NotificationAdapter adapter, TreeMap item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * The notification is dismissed when a type "1" item is shown under the recommendation label,
     * or when is_recommend is "1". Otherwise a popup opens, anchored to the tapped view. A missing
     * type or is_recommend value throws.
     */
    public void onClick(View v) {
        if (((String) item.get("community_type_id")).equals("1") && adapter.label.equals(adapter.context.getResources().getString(R.string.recommendation))) {
            ConnectRequestFragment.accessDismissNotification(adapter.owner, (String) item.get("reference_id"));
        } else if (((String) item.get("is_recommend")).equals("1")) {
            ConnectRequestFragment.accessDismissNotification(adapter.owner, (String) item.get("reference_id"));
        } else {
            ConnectRequestFragment.accessShowPopupMenu(adapter.owner, (String) item.get("reference_id"), v, (String) item.get("community_id"));
        }
    }
}
