/*
 * Removes the title tag at one position from selectedTitles and refreshes the tag strip.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class RemoveTagClickListener implements View.OnClickListener {

    final ConnectionListAdapter adapter;
    final int position;

    RemoveTagClickListener(ConnectionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A name without ';' is returned to titleList, and the search results are refreshed. A
        // name with ';', the form SearchTextWatcher3 gives typed tags, is simply dropped.
        if (!((String) ((TreeMap) adapter.collaboration.selectedTitles.get(position)).get("name")).contains(";")) {
            adapter.collaboration.titleList.add(adapter.collaboration.selectedTitles.get(position));
            adapter.collaboration.selectedTitles.remove(position);
            adapter.notifyDataSetChanged();
            adapter.collaboration.searchResultAdapter.notifyDataSetChanged();
        } else {
            adapter.collaboration.selectedTitles.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
