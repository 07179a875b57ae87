/*
 * Lists the dialog's spam report types as checked text rows. Both the row data and getCount come
 * directly from the dialog's spamReports, and each row is labelled with its map's report_type.
 * Rows are recycled through SpamReportViewHolder2.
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

class SpamReportAdapter2 extends ArrayAdapter {

    Context context;

    public SpamReportAdapter2(SelectNetworkDialog selectNetworkDialog, Context context, int layoutResourceId, List data) {
        super(context, layoutResourceId);
        owner=selectNetworkDialog;
        this.context = context;
    }

    final SelectNetworkDialog owner;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SpamReportViewHolder2 storageHolder;
        if (view == null) {
            storageHolder = new SpamReportViewHolder2(this);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.list_item_spam, parent, false);
            storageHolder.checkedText = (CheckedTextView) view.findViewById(R.id.tv_report_spam_name);
            // The holder is stored under a resource key instead of the plain tag, so it must be
            // read back with that same key.
            view.setTag(R.integer.tag_101, storageHolder);
        } else {
            storageHolder = (SpamReportViewHolder2) view.getTag(R.integer.tag_101);
        }


        TreeMap<String,String> category = owner.spamReports.get(position);

        if (category != null) {
            storageHolder.checkedText.setText(category.get("report_type"));

        }
        return view;

    }

    @Override
    public int getCount() {
        // The count follows the dialog's list, so the list changes as soon as spamReports does and
        // the adapter is refreshed.
        return owner.spamReports.size();
    }

}
