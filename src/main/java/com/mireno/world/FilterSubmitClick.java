/*
 * On click it only calls resetFilters on FilterActivity; what gets cleared or applied is decided
 * in that method.
 */
package com.mireno.world;

import android.view.View;

class FilterSubmitClick implements View.OnClickListener
{
    final FilterActivity activity;
    FilterSubmitClick(final FilterActivity filteractivity)
    {
        super();
        activity = filteractivity;
    }

    public void onClick(View view)
    {
        activity.resetFilters();
    }
}
