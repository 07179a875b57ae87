package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text span that opens the community behind the history item at a fixed position.
 */
class CommunitySpan extends ClickableSpan
{
    final HistoryAdapter holder;
    final int position;

    CommunitySpan(HistoryAdapter paramHistoryAdapter, int paramInt)
    {
        this.holder = paramHistoryAdapter;
        this.position = paramInt;
    }

    public void onClick(View paramView)
    {
        Intent localIntent;
        // Community type "1" opens the own-community screen. Every other value, including "2", opens
        // event details.
        if (this.holder.activity.items.get(this.position).getCommunityTypeId().equals("1"))
            localIntent = new Intent(this.holder.context, OwnCommunityActivity.class);
        else
            localIntent = new Intent(this.holder.context, EventDetailActivity.class);
        // For both targets the item's url field carries the community id.
        localIntent.putExtra("COMMUNITY_ID", this.holder.activity.items.get(this.position).getCommunityId());
        this.holder.activity.startActivity(localIntent);
        // Slides in from the left, the opposite direction to the about-me links.
        this.holder.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void updateDrawState(TextPaint paramTextPaint)
    {
        super.updateDrawState(paramTextPaint);
        paramTextPaint.setUnderlineText(false);
        paramTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
