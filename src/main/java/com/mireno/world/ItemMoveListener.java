/*
 * Returns a tapped company from selectedCompanies to companyList, then refreshes this section and
 * the suggestion adapter. companyList is not re-sorted, so add puts the entry at its end.
 */
package com.mireno.world;

import android.view.View;

class ItemMoveListener implements View.OnClickListener {
    final CollaborationAdapter adapter;
    final int position;

    ItemMoveListener(CollaborationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.collaboration.companyList.add(adapter.collaboration.selectedCompanies.get(position));
        adapter.collaboration.selectedCompanies.remove(position);
        adapter.notifyDataSetChanged();
        adapter.collaboration.searchResultAdapter.notifyDataSetChanged();
    }
}
