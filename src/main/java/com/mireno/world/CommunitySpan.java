/*
 * A clickable text span for one history row that opens that row's community, drawn bold and
 * without an underline. It reads the row's type and id from the host activity's item list at click
 * time and starts the chosen screen with a left-to-right slide.
 */
package com.mireno.world;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class CommunitySpan extends ClickableSpan
{
    final HistoryAdapter adapter;
    final int position;

    CommunitySpan(HistoryAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        Intent intent;
        // Community type "1" opens the own-community screen. Every other value, including "2", opens
        // event details.
        if (this.adapter.activity.items.get(this.position).getCommunityTypeId().equals("1"))
            intent = new Intent(this.adapter.context, OwnCommunityActivity.class);
        else
            intent = new Intent(this.adapter.context, EventDetailActivity.class);
        // The id key is the same for both targets, so one putExtra serves either screen. Unlike
        // CommunityOpenClickListener, which tests for "2", this test is on "1", so a type such as
        // "3" opens event details here.
        intent.putExtra("COMMUNITY_ID", this.adapter.activity.items.get(this.position).getCommunityId());
        this.adapter.activity.startActivity(intent);
        this.adapter.activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    public void updateDrawState(TextPaint textPaint)
    {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
