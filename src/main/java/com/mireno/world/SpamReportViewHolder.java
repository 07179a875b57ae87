/*
 * Caches the reason text view of one spam-report row; SpamReportAdapter stores the holder as the
 * row's tag.
 */
package com.mireno.world;

import android.widget.CheckedTextView;

public class SpamReportViewHolder {
       
    CheckedTextView nameView;
    final SpamReportAdapter adapter;

    public SpamReportViewHolder(final SpamReportAdapter spamReportRef) {
        this.adapter = spamReportRef;
    }
}
