/*
 * Binds each connection method row from two structures read live from the activity on every
 * getView call: the checkbox state comes from the selections map and the label from the
 * displayItems list. Selections use 1-based string keys, while displayItems entries are keyed by
 * the 0-based position, so row 2 reads selections "3" and name key "2". New rows inflate
 * list_item_connection_preferences and keep a ConnectionMethodViewHolder in a keyed tag, and
 * recycled rows reuse that holder.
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

public class ConnectionMethodAdapter extends ArrayAdapter {
    final ConnectionPreferenceSettingsActivity activity;
    Context context;

    public ConnectionMethodAdapter(ConnectionPreferenceSettingsActivity activity, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.activity = activity;
        this.context = context;
    }

    public View getView(int position, View convertView, final ViewGroup parent) {
        final ConnectionMethodViewHolder holder;
        if (convertView == null) {
            holder = new ConnectionMethodViewHolder(this.activity);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_connection_preferences, parent, false);
            holder.checkBox = ((CheckBox) view.findViewById(R.id.cb_methodSelector));
            holder.nameView = ((TextView) view.findViewById(R.id.tv_methodName));
            // The holder is stored under the tag_101 resource key, so getTag must use the same key
            // when the row is reused.
            view.setTag(R.integer.tag_101, holder);
            convertView = view;
        } else {
            holder = (ConnectionMethodViewHolder) convertView.getTag(R.integer.tag_101);
        }

        // Everything is checked until selections have been loaded
        if ((this.activity.selections.size() == 0) || (((String) this.activity.selections.get(String.valueOf(position + 1))).equals("1"))) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A null entry leaves the name view showing whatever text the recycled row already had.
        TreeMap treeMap = (TreeMap) this.activity.displayItems.get(position);
        if (treeMap != null) {
            holder.nameView.setText((CharSequence) treeMap.get(String.valueOf(position)));
        }
        return convertView;
    }
}
