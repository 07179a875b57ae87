package com.mireno.world;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Per-row view cache for TagAdapter, kept as the row's tag so reused rows skip findViewById.
 */
class TagViewHolder {
    RelativeLayout container;
    final TagAdapter adapter;
    TextView tagName;

    TagViewHolder(TagAdapter adapter) {
        this.adapter = adapter;
    }
}
