/*
 * Holds a name, subtitle, avatar and container view for one row, plus the CompareAdapter it
 * belongs to.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ReportViewHolder {

    final CompareAdapter adapter;

    TextView nameView;
    RelativeLayout containerView;
    ImageView avatarView;
    TextView subtitleView;

    ReportViewHolder(CompareAdapter adapter) {
        this.adapter = adapter;
    }
}
