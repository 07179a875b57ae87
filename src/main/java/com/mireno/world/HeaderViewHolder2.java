/*
 * Caches the date TextView of a recycled sticky section header.
 */
package com.mireno.world;

import android.widget.TextView;

class HeaderViewHolder2 {

    final CommentListAdapter adapter;

    HeaderViewHolder2(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView dateText;
}
