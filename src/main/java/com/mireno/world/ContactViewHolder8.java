/*
 * Holds the child views of one search result row so that a recycled row can be rebound without
 * looking them up again; the adapter fills every field when it inflates the row.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ContactViewHolder8 {
    final AdvancedSearchListAdapter adapter;
    ImageView imageView;
    ImageView connectionIndicator;
    ImageView connectionIndicatorTop;
    TextView nameView;
    TextView titleView;
    TextView requestSentView;
    Button connectButton;
    ImageView networkView;
    TextView degreeView;

    public ContactViewHolder8(AdvancedSearchListAdapter adapterIn) {
     this.adapter = adapterIn;
    }
}
