/*
 * Caches the eight text views of one comparison row so that a recycled row can be refilled without
 * looking them up again.
 */
package com.mireno.world;

import android.widget.TextView;

class ComparisonRowHolder {

    final ComparisonRowAdapter adapter;

    TextView countryNameView;
    TextView ownConnectionView;
    TextView connectionView;
    TextView ownContactsView;
    TextView contactsView;
    TextView ownTotalView;
    TextView otherTotalView;
    TextView totalView;

    ComparisonRowHolder(ComparisonRowAdapter adapter) {
        this.adapter = adapter;
    }
}
