package com.mireno.world;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens the about-me screen from a history list.
 */
class AboutMeClickListener implements View.OnClickListener
{
    final HistoryAdapter holder;

    AboutMeClickListener(HistoryAdapter paramHistoryAdapter)
    {
        this.holder = paramHistoryAdapter;
    }

    public void onClick(View paramView)
    {
        Intent localIntent = new Intent(this.holder.activity, AboutMeActivity.class);
        this.holder.activity.startActivity(localIntent);
        // Slides the new screen in from the right.
        this.holder.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
