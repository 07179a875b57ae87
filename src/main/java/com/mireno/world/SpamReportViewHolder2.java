/*
 * Holds a spam row's checked text view so recycled rows skip findViewById.
 */
package com.mireno.world;

import android.widget.CheckedTextView;

public class SpamReportViewHolder2 {
    public SpamReportViewHolder2(SpamReportAdapter2 spamReportAdapter2) {
        adapter = spamReportAdapter2;
    }

    final SpamReportAdapter2 adapter;
    CheckedTextView checkedText;
}
