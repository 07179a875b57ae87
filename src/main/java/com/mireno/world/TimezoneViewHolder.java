/*
 * Caches a time-zone row's offset text, description text and clickable layout; TimezoneAdapter
 * stores it in the row's tag.
 */
package com.mireno.world;

import android.widget.LinearLayout;
import android.widget.TextView;

class TimezoneViewHolder
{
    TextView countryName;
    LinearLayout zoneLayout;
    TextView zoneName;
    final TimezoneAdapter adapter;

    TimezoneViewHolder(TimezoneAdapter timezoneadapter)
    {
        super();
        adapter = timezoneadapter;
    }
}
