/*
 * Lists time zones in the event screen's picker. Each row shows a zone's "utc_offset" and
 * "time_zone_description", is highlighted when it matches activity.timeZoneId, and gets a listener
 * that applies that zone. The row count and contents come from the timezones list given to the
 * constructor, not from the list given to super.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

class TimezoneAdapter extends ArrayAdapter {
    final CreateEventActivity activity;
    ArrayList timezones;

    public TimezoneAdapter(CreateEventActivity activity1, ArrayList arraylist)
    {
        // ArrayAdapter's own items are activity.timeZones, while getCount and getView read
        // timezones. Inherited methods such as getItem therefore use a different list from the one
        // drawn.
        super(activity1.context, R.layout.list_item_timezone, activity1.timeZones);
        activity = activity1;
        timezones = arraylist;
    }

    public int getCount()
    {
        return timezones.size();
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        TimezoneViewHolder timezoneviewholder;
        // A row is inflated and its holder created only when no recycled view is passed in;
        // otherwise the holder comes from the view's tag.
        if(view == null)
        {
            timezoneviewholder = new TimezoneViewHolder(this);
            LayoutInflater layoutinflater = (LayoutInflater)activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutinflater.inflate(R.layout.list_item_timezone, null);
            timezoneviewholder.zoneName = (TextView)view.findViewById(R.id.tv_zone);
            timezoneviewholder.countryName = (TextView)view.findViewById(R.id.tv_country);
            timezoneviewholder.zoneLayout = (LinearLayout)view.findViewById(R.id.ll_item_zones);
            view.setTag(timezoneviewholder);
        } else
        {
            timezoneviewholder = (TimezoneViewHolder)view.getTag();
        }
        TreeMap treemap = (TreeMap)timezones.get(i);
        // highlight the currently selected time zone
        if(treemap.containsValue(activity.timeZoneId))
        {
            timezoneviewholder.zoneName.setTextColor(activity.getResources().getColor(R.color.envoyYellow));
            timezoneviewholder.countryName.setTextColor(activity.getResources().getColor(R.color.envoyYellow));
            timezoneviewholder.zoneLayout.setBackgroundColor(activity.getResources().getColor(R.color.bg_outer_grey));
        } else
        {
        	// Rows that aren't selected get their colours and background reset, because a recycled
        	// view may still carry the highlight from another row.
        	timezoneviewholder.zoneName.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            timezoneviewholder.countryName.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            timezoneviewholder.zoneLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        timezoneviewholder.zoneName.setText((CharSequence)treemap.get("utc_offset"));
        timezoneviewholder.countryName.setText((CharSequence)treemap.get("time_zone_description"));
        // The listener captures this bind's position, which indexes timezones.
        timezoneviewholder.zoneLayout.setOnClickListener(new TimezoneClickListener(this, i));
        return view;
    }
}
