/*
 * List adapter for report type choices. Rows and the count both come from activity.reportTypes,
 * each row showing the map's report_type value in a checked text view.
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

class ReportTypeAdapter extends ArrayAdapter {

	final MyWorldActivity activity;
	Context context;

	public ReportTypeAdapter(MyWorldActivity activity, Context context, int resourceId, List<TreeMap<String, String>> messages) {
		super(context, resourceId);
		this.activity = activity;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReportTypeViewHolder viewHolder;
		// New rows inflate list_item_spam and store their holder under the tag key
		// R.integer.tag_101. Recycled rows fetch it back by the same key, so the two keys must
		// match.
		if (convertView == null) {
			viewHolder = new ReportTypeViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.list_item_spam, parent, false);

			viewHolder.checkedNameView = (CheckedTextView) convertView.findViewById(R.id.tv_report_spam_name);
			convertView.setTag(R.integer.tag_101, viewHolder);
		} else {
			viewHolder = (ReportTypeViewHolder) convertView.getTag(R.integer.tag_101);
		}

		final TreeMap<String, String> mapReportType = activity.reportTypes.get(position);

		// A null map at this position leaves any text from a recycled row in place.
		if (mapReportType != null) {
			viewHolder.checkedNameView.setText(mapReportType.get("report_type"));
		}

		return convertView;
	}

	/**
	 * The count matches the size of reportTypes, so every position passed to getView is a valid
	 * index into that list.
	 */
	@Override
	public int getCount() {
		return activity.reportTypes.size();
	}

}
