/*
 * Deselects a school tag. The entry goes back to the end of schoolList without sorting and leaves
 * selectedSchools, and then the tag strip and the search results are refreshed.
 */
package com.mireno.world;

import android.view.View;

class MoveToFourthSelectedClickListener implements View.OnClickListener {

    final ConnectionListAdapter adapter;
    final int position;

    MoveToFourthSelectedClickListener(ConnectionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The entry is read before removal because removal shifts the later tags down one index.
        adapter.collaboration.schoolList.add(adapter.collaboration.selectedSchools.get(position));
        adapter.collaboration.selectedSchools.remove(position);
        adapter.notifyDataSetChanged();
        adapter.collaboration.searchResultAdapter.notifyDataSetChanged();
    }
}
