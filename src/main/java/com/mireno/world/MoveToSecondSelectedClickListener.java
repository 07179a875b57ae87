/*
 * Deselects a company tag. The entry goes back to the end of companyList without sorting and
 * leaves selectedCompanies, and then the tag strip and the search results are refreshed.
 */
package com.mireno.world;

import android.view.View;

class MoveToSecondSelectedClickListener implements View.OnClickListener {

    final ConnectionListAdapter adapter;
    final int position;

    MoveToSecondSelectedClickListener(ConnectionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The entry is read before removal because removal shifts the later tags down one index.
        adapter.collaboration.companyList.add(adapter.collaboration.selectedCompanies.get(position));
        adapter.collaboration.selectedCompanies.remove(position);
        adapter.notifyDataSetChanged();
        adapter.collaboration.searchResultAdapter.notifyDataSetChanged();
    }
}
