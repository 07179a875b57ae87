/*
 * Lists the JSON objects in CreateNewCommunityActivity's selectedTags as removable rows. The super
 * constructor gets no items, so the overridden getCount and getView read the activity's list
 * directly. Each row's container gets a SelectedTagDeleteListener for its position, which takes
 * the entry out of selectedTags.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class SelectedTagsAdapter extends ArrayAdapter {
    final CreateNewCommunityActivity activity;

    public SelectedTagsAdapter(CreateNewCommunityActivity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // getCount runs whenever the list asks for its size, so the grid is hidden as soon as the
        // last tag is removed.
        if(this.activity.selectedTags.size() > 0) {
            this.activity.selectedTagsGrid.setVisibility(View.VISIBLE);
        } else {
            this.activity.selectedTagsGrid.setVisibility(View.GONE);
        }

        return this.activity.selectedTags.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectedTagViewHolder holder;
        if(convertView == null) {
            convertView = ((LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_dynamic_tags_view, (ViewGroup)null);
            holder = new SelectedTagViewHolder(this);
            holder.tagName = (TextView)convertView.findViewById(R.id.tv_selected_tag_name);
            holder.container = (RelativeLayout)convertView.findViewById(R.id.rl_container);
            convertView.setTag(holder);
        } else {
            holder = (SelectedTagViewHolder)convertView.getTag();
        }

        try {
            JSONObject tag = (JSONObject)this.activity.selectedTags.get(position);
            // If tag_name is missing, getString throws and a reused row keeps its old text.
            holder.tagName.setText(tag.getString("tag_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new listener is set on each bind, so its position matches the current list after any
        // removal.
        holder.container.setOnClickListener(new SelectedTagDeleteListener(this, position));
        return convertView;
    }
}
