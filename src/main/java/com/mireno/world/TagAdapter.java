/*
 * Shows CreateNextEventActivity's selectedTags as rows, read from the activity's list rather than
 * ArrayAdapter's own storage. Each row shows a tag_name, and a TagDeleteListener bound to its
 * position removes that tag when the container is tapped.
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

class TagAdapter extends ArrayAdapter {
    final CreateNextEventActivity activity;

    public TagAdapter(CreateNextEventActivity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Counting also toggles selectedTagsGrid, so an empty list hides the grid without a
        // separate call.
        if(this.activity.selectedTags.size() > 0) {
            this.activity.selectedTagsGrid.setVisibility(View.VISIBLE);
        } else {
            this.activity.selectedTagsGrid.setVisibility(View.GONE);
        }

        return this.activity.selectedTags.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TagViewHolder holder;
        if(convertView == null) {
            // Rows are inflated with a null parent, so layout params from the XML root are not
            // applied.
            convertView = ((LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_dynamic_tags_view, (ViewGroup)null);
            holder = new TagViewHolder(this);
            holder.tagName = (TextView)convertView.findViewById(R.id.tv_selected_tag_name);
            holder.container = (RelativeLayout)convertView.findViewById(R.id.rl_container);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder)convertView.getTag();
        }

        try {
            JSONObject tag = (JSONObject)this.activity.selectedTags.get(position);
            holder.tagName.setText(tag.getString("tag_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Rebinding replaces the old listener, so position is refreshed after
        // notifyDataSetChanged.
        holder.container.setOnClickListener(new TagDeleteListener(this, position));
        return convertView;
    }
}
