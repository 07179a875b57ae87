/*
 * Caches the checkable label of one report reason row for SpamReasonAdapter.
 */
package com.mireno.world;

import android.widget.CheckedTextView;

public class SpamReasonViewHolder {
    CheckedTextView label;
    final SpamReasonAdapter adapter;

    public SpamReasonViewHolder(SpamReasonAdapter adapter) {
        this.adapter = adapter;
    }
}
