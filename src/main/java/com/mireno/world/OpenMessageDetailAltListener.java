/*
 * Opens the message detail screen for a message row in the news feed, passing either the row's
 * fields as a seven-entry list or just its post id, and records the tapped position on the
 * activity. Non-message rows and offline taps are ignored.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * Identical to OpenMessageDetailListener: message items only, with the same list layout and
 * checkbit values.
 */
class OpenMessageDetailAltListener implements View.OnClickListener {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter adapter;

    /**
     * Position of Post selected from list
     */
    int position;

    OpenMessageDetailAltListener(MyWorldNewsFeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            if (adapter.activity.newsFeedItems.get(position).isMessage()) {
                Intent msgDetailIntent = new Intent(adapter.context, MessageDetailViewActivityChange.class);
                // Author id "1" selects the list form with checkbit "myworld"; any other author id
                // sends checkbit "message" and only post_id.
                if (adapter.activity.newsFeedItems.get(position).getMessageAuthorUserId().equals("1")) {
                    // Entries are added at explicit indexes 0 to 6, so a receiver reads them by
                    // position: post id, author id, member count, author image, author name,
                    // caption, message type.
                    ArrayList<String> msgDatas = new ArrayList<>();
                    msgDatas.add(0, adapter.activity.newsFeedItems.get(position).getPostId());
                    msgDatas.add(1, adapter.activity.newsFeedItems.get(position).getMessageAuthorUserId());
                    msgDatas.add(2, adapter.activity.newsFeedItems.get(position).getMessageMemberCount());
                    msgDatas.add(3, adapter.activity.newsFeedItems.get(position).getMessageAuthorImage());
                    msgDatas.add(4, adapter.activity.newsFeedItems.get(position).getMessageAuthorName());
                    msgDatas.add(5, adapter.activity.newsFeedItems.get(position).getPostCaption());
                    msgDatas.add(6, adapter.activity.newsFeedItems.get(position).getMessageType());
                    msgDetailIntent.putStringArrayListExtra("messages", msgDatas);
                    msgDetailIntent.putExtra("checkbit", "myworld");
                } else {
                    msgDetailIntent.putExtra("checkbit", "message");
                    msgDetailIntent.putExtra("post_id", adapter.activity.newsFeedItems.get(position).getPostId());
                }
                // Stored before startActivity, so the activity keeps the index of the row that was
                // opened.
                adapter.activity.selectedPosition = position;
                adapter.activity.startActivity(msgDetailIntent);
                adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }
}
