/*
 * Handles a tap on a selected school. The entry goes back to schoolList and leaves
 * selectedSchools, then the selected rows and the suggestions are both refreshed.
 */
package com.mireno.world;

import android.view.View;

class ItemAddListener implements View.OnClickListener {
    final CollaborationAdapter adapter;
    final int position;

    ItemAddListener(CollaborationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The entry is read before remove, because removing first would shift the next entry into
        // this position.
        adapter.collaboration.schoolList.add(adapter.collaboration.selectedSchools.get(position));
        adapter.collaboration.selectedSchools.remove(position);
        adapter.notifyDataSetChanged();
        adapter.collaboration.searchResultAdapter.notifyDataSetChanged();
    }
}
