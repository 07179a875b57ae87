/*
 * Opens the about-me screen from the history adapter's activity on click, sliding the new screen
 * in from the right while the current one leaves to the left.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class AboutMeClickListener implements View.OnClickListener
{
    final HistoryAdapter adapter;

    AboutMeClickListener(HistoryAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(this.adapter.activity, AboutMeActivity.class);
        this.adapter.activity.startActivity(intent);
        this.adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
