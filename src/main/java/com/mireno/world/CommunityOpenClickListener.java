/*
 * Opens the community behind one history row when tapped. The row's community type, read from the
 * host activity's item list, picks either the event detail screen or the own-community screen, and
 * the row's community id goes along under COMMUNITY_ID.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class CommunityOpenClickListener implements View.OnClickListener
{
    final HistoryAdapter adapter;
    /**
     * Index into adapter.activity.items, looked up again on every click rather than copied when
     * the listener is made, so the list must still hold this index when the row is tapped.
     */
    final int position;

    CommunityOpenClickListener(HistoryAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        // Community type "2" opens event details, and anything else opens the own-community
        // screen. Both pass the community id as COMMUNITY_ID.
        if (this.adapter.activity.items.get(this.position).getCommunityTypeId().equals("2"))
        {
            Intent eventIntent = new Intent(this.adapter.context, EventDetailActivity.class);
            eventIntent.putExtra("COMMUNITY_ID", this.adapter.activity.items.get(this.position).getCommunityId());
            this.adapter.activity.startActivity(eventIntent);
            this.adapter.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            return;
        }
        Intent communityIntent = new Intent(this.adapter.context, OwnCommunityActivity.class);
        communityIntent.putExtra("COMMUNITY_ID", this.adapter.activity.items.get(this.position).getCommunityId());
        this.adapter.activity.startActivity(communityIntent);
        this.adapter.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
