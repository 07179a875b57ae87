/*
 * Per-row view cache for SelectedTagsAdapter, stored as the row's tag so reused rows skip
 * findViewById.
 */
package com.mireno.world;

import android.widget.RelativeLayout;
import android.widget.TextView;

class SelectedTagViewHolder {
    RelativeLayout container;
    final SelectedTagsAdapter adapter;
    TextView tagName;

    SelectedTagViewHolder(SelectedTagsAdapter adapter) {
        this.adapter = adapter;
    }
}
