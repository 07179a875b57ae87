/*
 * Lists report reasons in the spam dialog, one checkable row per entry of the activity's
 * reportTypes. The constructor passes no list to ArrayAdapter and does not use its objects
 * argument. getCount and getView therefore read reportTypes directly. Each row reuses a tagged
 * SpamReportViewHolder and shows the entry's report_type text.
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

class SpamReportAdapter extends ArrayAdapter {

    Context context;
    final PostDetailsWithCommentActivity activity;

    public SpamReportAdapter(PostDetailsWithCommentActivity postDetailsWithCommentActivity, Context context, int resource, List objects) {
        super(context, resource);
        this.activity = postDetailsWithCommentActivity;
        this.context = context;
    }
    @Override
    public int getCount() {
      // The row count comes from reportTypes because the base adapter was given no items.
      return activity.reportTypes.size();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final SpamReportViewHolder holder;

        if (convertView == null) {
            // inflate the layout
            holder = new SpamReportViewHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_spam, parent, false);
            holder.nameView = (CheckedTextView) convertView.findViewById(R.id.tv_report_spam_name);
            // store the holder with the view.
            convertView.setTag(R.integer.tag_101, holder);
        } else {
            holder = (SpamReportViewHolder) convertView.getTag(R.integer.tag_101);
        }

        final TreeMap<String, String> resultmap = (TreeMap<String, String>) activity.reportTypes.get(position);

        // A null entry leaves whatever text a recycled row already showed.
        if (resultmap != null) {
            holder.nameView.setText(resultmap.get("report_type"));
            
        }

        return convertView;


    }


}
