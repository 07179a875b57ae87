/*
 * Lists attribute groups by name for ProfileVisibilitySettingsActivity, reading each row by
 * position from the activity's groupItems. Binding a non-null row also installs an
 * AttributeGroupClickListener on the activity's list view, which opens the attribute list for the
 * tapped group.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

public class ProfileVisibilitySettingsAdapter extends ArrayAdapter {
    Context context;
    final ProfileVisibilitySettingsActivity activity;

    // Constructor

    public ProfileVisibilitySettingsAdapter(ProfileVisibilitySettingsActivity a, Context context1, int textViewResourceId, List objects) {
        super(context1, textViewResourceId, objects);
        activity = a;
        context = context1;
    }

    // Methods

    public View getView(int position, View convertView, ViewGroup parent) {
        ProfileVisibilitySettingsViewHolder holder;
        if (convertView == null) {
            holder = new ProfileVisibilitySettingsViewHolder(activity);
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.list_item_profile_visibility_settings, parent, false);

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_attributeName);

            // The holder is stored under R.integer.tag_101 and read back with that key when the
            // row is recycled.
            convertView.setTag(R.integer.tag_101, holder);
        } else {
            holder = (ProfileVisibilitySettingsViewHolder) convertView.getTag(R.integer.tag_101);
        }

        TreeMap groupItem = activity.groupItems.get(position);
        if (groupItem != null) {
            holder.nameText.setText((String) (groupItem.get("attribute_group_name")));

            // This is set again on every bind, and each instance replaces the last; they are
            // interchangeable because each one reads only the tapped position.
            activity.listView.setOnItemClickListener(new AttributeGroupClickListener(this));
        }

        return convertView;
    }

}
