/*
 * Holds one report row's looked-up views, so ReportMarkerAdapter can rebind a recycled row without
 * calling findViewById again.
 */
package com.mireno.world;

import android.widget.ImageView;
import android.widget.TextView;

class ReportViewHolder2 {
    final ReportMarkerAdapter adapter;
    TextView nameText;
    TextView contactText;
    TextView connectionText;
    ImageView imageView;

    ReportViewHolder2(ReportMarkerAdapter adapter) {
        this.adapter = adapter;
    }
}
