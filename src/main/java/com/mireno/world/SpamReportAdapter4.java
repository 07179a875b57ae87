/*
 * Lists the report reasons offered for a community post, with one CheckedTextView per row. Rows
 * are recycled through a keyed view tag holding SpamReportViewHolder4, and each row shows the
 * "report_type" entry of the matching map in the activity's reportTypes list.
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

class SpamReportAdapter4 extends ArrayAdapter {
    final CommunityPostActivity activity;
    Context context;

    public SpamReportAdapter4(CommunityPostActivity activity, Context context, int layoutResourceId, List list) {
        // The list argument is not handed to the base adapter; the row count and row contents come
        // from the activity's reportTypes instead.
        super(context, layoutResourceId);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count tracks reportTypes directly, so the list shows whatever that list holds when
        // it is next drawn.
        return this.activity.reportTypes.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SpamReportViewHolder4 holder;

        if (view == null) {
            holder = new SpamReportViewHolder4(this);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_spam, parent, false);

            holder.checkedTextView = (CheckedTextView) view.findViewById(R.id.tv_report_spam_name);

            view.setTag(R.integer.tag_101, holder);

        } else {
            holder = (SpamReportViewHolder4) view.getTag(R.integer.tag_101);
        }

        TreeMap<String, String> item = activity.reportTypes.get(position);

        if (item != null) {

            holder.checkedTextView.setText(item.get("report_type"));


        }

        return view;

    }

}
