package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens the about-me screen from a history list.
 */
class AboutMeClickListener implements View.OnClickListener
{
    final HistoryAdapter holder;

    AboutMeClickListener(HistoryAdapter adapter)
    {
        this.holder = adapter;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(this.holder.activity, AboutMeActivity.class);
        this.holder.activity.startActivity(intent);
        // Slides the new screen in from the right.
        this.holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
