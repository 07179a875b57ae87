/*
 * Shows activity.reports as a list of checkable labels. Each row keeps a SpamReasonViewHolder
 * under the tag key R.integer.tag_101 and shows the report_type value of its map. The ArrayAdapter
 * gets no list of its own, so getCount and getView both read activity.reports.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;
import java.util.TreeMap;

class SpamReasonAdapter extends ArrayAdapter {
    Context context;
    final SharedPostsDetailsActivity activity;

    public SpamReasonAdapter(SharedPostsDetailsActivity owner, Context context, int resource, List objects) {
        super(context, resource);
        this.activity = owner;
        this.context = context;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpamReasonViewHolder holder=null;
        if (convertView == null) {
            holder=new SpamReasonViewHolder(this);
            // The row is inflated against parent with attachToRoot false, so the list view can
            // attach it itself.
            convertView= LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_spam, parent, false);
            holder.label=(CheckedTextView)convertView.findViewById(R.id.tv_report_spam_name);
            convertView.setTag(R.integer.tag_101,holder);
        }
        else{
            holder=(SpamReasonViewHolder)convertView.getTag(R.integer.tag_101);
        }
        TreeMap commentMap=(TreeMap)activity.reports.get(position);
        // A null entry leaves the label of a recycled row with the text from its previous
        // position.
        if(commentMap!=null)
            holder.label.setText((CharSequence) commentMap.get("report_type"));
        return convertView;
    }
    @Override
    public int getCount() {
        // The count follows activity.reports, so new report types show after notifyDataSetChanged.
        return activity.reports.size();
    }
}
