/*
 * Renders each category string as a list row and reuses recycled rows through a CategoryViewHolder
 * kept as the view's tag. The row whose position equals the activity's selectedFilterIndex gets
 * highlight colours, and every other row gets the default pair, so a change to that index shows
 * once the list redraws.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class CategoryAdapter extends ArrayAdapter {
    private ArrayList categories;
    final RelationShipActivity activity;

    public CategoryAdapter(RelationShipActivity activity, Context context, int layout, int textViewResourceId, ArrayList categories) {
        super(context, textViewResourceId, categories);
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = convertView;
        CategoryViewHolder holder;
        // A row is inflated only when no recycled view is offered; on reuse the holder in the tag
        // saves the findViewById lookup.
        if (view == null) {
            LayoutInflater vi= (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.list_items_contact_category, null);

            holder = new CategoryViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.tv_list_category);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }
        // Each element must be a CharSequence, or this cast throws.
        holder.titleView.setText((CharSequence) categories.get(pos));

        // Both branches set text and background colour, because a recycled row may still carry the
        // highlight from the position it showed before.
        if (pos == activity.selectedFilterIndex) { // Highlight the selected category
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.envoyOrange));
            holder.titleView.setBackgroundColor(activity.getResources().getColor(R.color.bg_outer_grey));
        }else{
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.tv_primary_color));
            holder.titleView.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        }
        return view;
    }
}
