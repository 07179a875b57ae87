/*
 * Caches the name text and the clickable row of one search-result row. The holder is stored as the
 * row's view tag.
 */
package com.mireno.world;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ResultHolder {


    TextView nameView;
    RelativeLayout rowLayout;
    final CollaborationSearchAdapter owner;

    ResultHolder(CollaborationSearchAdapter owner) {

        this.owner = owner;
    }
}
