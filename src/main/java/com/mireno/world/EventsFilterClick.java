/*
 * Opens the shared category dialog for events on click, handing over the activity's event names,
 * event ids and currently selected event ids.
 */
package com.mireno.world;

import android.view.View;

class EventsFilterClick implements View.OnClickListener
{
    final FilterActivity activity;
    EventsFilterClick(final FilterActivity filteractivity)
    {
        super();
        activity = filteractivity;
    }

    public void onClick(View view)
    {
        activity.showCategoryDialog(activity.getResources().getString(R.string.title_events), activity.eventNames, activity.eventNetworkIds, activity.selectedEventIds);
    }
}
