/*
 * Renders each profile attribute row with its name and a button whose background shows the privacy
 * level. Rows are read from the activity's visibilityItems rather than from the list given to the
 * superclass. Each bind also installs a PrivacyToggleListener on the activity's list view, which
 * changes the level and asks this adapter to redraw.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

public class ProfileVisibilityListAdapter extends ArrayAdapter {
    Context context;
    final ProfileVisibilityListActivity activity;

    // Constructor

    public ProfileVisibilityListAdapter(ProfileVisibilityListActivity a, Context context1, int textViewResourceId, List objects) {
        super(context1, textViewResourceId, objects);
        activity = a;
        context = context1;
    }

    // Methods

    public View getView(int position, View convertView, ViewGroup parent) {
        ProfileVisibilityListViewHolder holder;
        if (convertView == null) {
            holder = new ProfileVisibilityListViewHolder(activity);
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.list_item_profile_visibility, parent, false);

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_attributeName);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_attribute);

            // The holder is stored under the R.integer.tag_101 key, so it has to be read back with
            // that same key.
            convertView.setTag(R.integer.tag_101, holder);
        } else {
            holder = (ProfileVisibilityListViewHolder) convertView.getTag(R.integer.tag_101);
        }

        TreeMap visibilityItem = activity.visibilityItems.get(position);
        if (visibilityItem != null) {
            String type = (String) visibilityItem.get("privacy_level_id");
            // This matches PrivacyToggleListener: a non-null level other than "3" gets
            // btn_connection, and "3" or null gets btn_all.
            if (type != null && !type.equals("3"))
                holder.actionButton.setBackground(activity.getResources().getDrawable(R.drawable.btn_connection));
            else
                holder.actionButton.setBackground(activity.getResources().getDrawable(R.drawable.btn_all));

            holder.nameText.setText((String) (visibilityItem.get("name")));

            // Each bind replaces the list's single item-click listener; the instances behave alike
            // because they only use the tapped position.
            activity.listView.setOnItemClickListener(new PrivacyToggleListener(this));
        }


        return convertView;
    }
}
