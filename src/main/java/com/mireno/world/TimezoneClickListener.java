/*
 * Applies a tapped time zone: it copies the row's "time_zone_id" and "time_zone" onto the event
 * activity, shows the zone in its field and closes the time-zone dialog.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class TimezoneClickListener
    implements android.view.View.OnClickListener
{

    final TimezoneAdapter adapter;
    final int position;

    TimezoneClickListener(TimezoneAdapter timezoneadapter, int i)
    {
        super();
        adapter = timezoneadapter;
        position = i;
    }

    public void onClick(View view)
    {
        // The position indexes adapter.timezones, the same list getView draws from.
        adapter.activity.timeZoneId = (String)((TreeMap)adapter.timezones.get(position)).get("time_zone_id");
        adapter.activity.timeZone = (String)((TreeMap)adapter.timezones.get(position)).get("time_zone");
        adapter.activity.timeZoneValue.setText((CharSequence)((TreeMap)adapter.timezones.get(position)).get("time_zone"));
        adapter.activity.timeZoneDialog.dismiss();
    }
}
