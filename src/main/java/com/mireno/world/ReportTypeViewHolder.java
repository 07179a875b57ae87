/*
 * Holds the checked text view of one report type row, kept as a view tag for reuse.
 */
package com.mireno.world;

import android.widget.CheckedTextView;

public class ReportTypeViewHolder {

	CheckedTextView checkedNameView;

	final ReportTypeAdapter adapter;

	public ReportTypeViewHolder(ReportTypeAdapter adapter) {
		this.adapter = adapter;
	}

}
