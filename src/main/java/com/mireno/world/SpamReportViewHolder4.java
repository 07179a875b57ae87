/*
 * Caches the single checked text view of one report-reason row for SpamReportAdapter4.
 */
package com.mireno.world;

import android.widget.CheckedTextView;

public class SpamReportViewHolder4 {
    CheckedTextView checkedTextView;
    final SpamReportAdapter4 adapter;

    public SpamReportViewHolder4(SpamReportAdapter4 adapter) {
        this.adapter = adapter;
    }
}
