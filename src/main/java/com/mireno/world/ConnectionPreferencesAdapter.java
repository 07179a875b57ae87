/*
 * Binds each connection-method row of the preference settings screen: a checkbox and a method
 * name, both read from state held on the activity. Rows are inflated once and then recycled
 * through a keyed view tag. Checkbox state comes from the activity's selections map, which
 * PreferenceItemClickListener rewrites before asking this adapter to redraw.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

public class ConnectionPreferencesAdapter extends ArrayAdapter {
    final CommunityPreferenceSettingsActivity activity;
    Context context;

    public ConnectionPreferencesAdapter(CommunityPreferenceSettingsActivity activity, Context context, int layoutResourceId, List list) {
        super(context, layoutResourceId, list);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ConnectionPreferencesViewHolder holder;

        if (view == null) {
            holder = new ConnectionPreferencesViewHolder(this.activity);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_connection_preferences, parent, false);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_methodSelector);
            holder.textViewMethodName = (TextView) view.findViewById(R.id.tv_methodName);
            // The holder is stored under this key so the recycled-view branch below can fetch it
            // back without new lookups.
            view.setTag(R.integer.tag_101, holder);

        } else {
            holder = (ConnectionPreferencesViewHolder) view.getTag(R.integer.tag_101);
        }

        // An empty selections map shows every box checked; otherwise a row is checked only when
        // its position's key, such as "2" for the third row, holds "1".
        if (this.activity.selections.size() == 0 || this.activity.selections.get(String.valueOf(position)).equals("1"))
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);

        TreeMap<String, String> items = activity.displayItems.get(position);


        if (items != null) {

            // Each map in displayItems is read under its own position string, so position 2 shows
            // the value stored at key "2" of the third map.
            holder.textViewMethodName.setText(items.get(String.valueOf(position)));

        }

        return view;

    }

}
