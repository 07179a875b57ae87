/*
 * Caches the views of one report request row, found once when the row is inflated, so a recycled
 * row can be refilled directly.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ReportRequestRowHolder {

    final ReportRequestAdapter adapter;

    TextView nameView;
    TextView ownNameView;
    ImageView contactImageView;
    TextView viewDetailsView;
    TextView timeView;
    ImageView ownImageView;
    ImageView criteriaMenuView;
    RelativeLayout contactAreaView;
    RelativeLayout ownContactAreaView;

    ReportRequestRowHolder(ReportRequestAdapter adapter) {
        this.adapter = adapter;
    }
}
