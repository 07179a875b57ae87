/*
 * Holds a collaboration row's child views, found once when the row is inflated and stored as its
 * tag, so reused rows skip lookups in getView.
 */
package com.mireno.world;

import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder3 {

  ItemViewHolder3(CollaborationListAdapter adapter) {
    this.adapter = adapter;
  }

  final CollaborationListAdapter adapter;
  TextView mutualCountView;
  TextView uniqueCountView;

  TextView ourConnectionCountView;
  TextView otherConnectionCountView;
  TextView ourContactCountView;
  TextView otherContactCountView;

  TextView titleRoleView;

  LinearLayout titleContainer;
}
