/*
 * Caches the title TextView of a sticky header view so a reused header skips the lookup.
 */
package com.mireno.world;

import android.widget.TextView;

class HeaderViewHolder4 {

  HeaderViewHolder4(CollaborationListAdapter adapter) {
    this.adapter = adapter;
  }

  final CollaborationListAdapter adapter;

  TextView titleView;
}
