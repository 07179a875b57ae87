/*
 * Handles a tap on a selected title. A name without ";" goes back to titleList and both adapters
 * refresh. A name containing ";" is only dropped from selectedTitles, and only this section
 * refreshes. For example, "Manager" returns to the suggestions, while "Manager;" simply
 * disappears.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class ItemToggleListener implements View.OnClickListener {
    final CollaborationAdapter adapter;
    final int position;

    ItemToggleListener(CollaborationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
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
