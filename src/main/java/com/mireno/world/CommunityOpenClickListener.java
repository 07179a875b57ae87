package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Opens the community or event behind a history item.
 */
class CommunityOpenClickListener implements View.OnClickListener
{
    final HistoryAdapter holder;
    final int position;

    CommunityOpenClickListener(HistoryAdapter paramHistoryAdapter, int paramInt)
    {
        this.holder = paramHistoryAdapter;
        this.position = paramInt;
    }

    public void onClick(View paramView)
    {
        // Community type "2" opens event details, and anything else opens the own-community
        // screen. Both pass the community id as COMMUNITY_ID.
        if (this.holder.activity.items.get(this.position).getCommunityTypeId().equals("2"))
        {
            Intent localIntent2 = new Intent(this.holder.context, EventDetailActivity.class);
            localIntent2.putExtra("COMMUNITY_ID", this.holder.activity.items.get(this.position).getCommunityId());
            this.holder.activity.startActivity(localIntent2);
            this.holder.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            // Returns so that the own-community start below does not run as well.
            return;
        }
        Intent localIntent1 = new Intent(this.holder.context, OwnCommunityActivity.class);
        localIntent1.putExtra("COMMUNITY_ID", this.holder.activity.items.get(this.position).getCommunityId());
        this.holder.activity.startActivity(localIntent1);
        this.holder.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
