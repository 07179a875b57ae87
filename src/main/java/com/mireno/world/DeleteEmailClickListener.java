/*
 * When a company row's delete area is tapped, removes that entry from companyList and re-enables
 * company entry. It then refreshes the adapter and recomputes the list view height.
 */
package com.mireno.world;

import android.view.View;

class DeleteEmailClickListener implements View.OnClickListener {
    final int position;
    final EmailListAdapter adapter;

    DeleteEmailClickListener(EmailListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.companyEnabled = true;
        // Later entries shift down one index; the rebind after notifyDataSetChanged gives their
        // rows listeners with the new positions.
        adapter.activity.companyList.remove(position);
        adapter.activity.companyAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeight(adapter.activity.companyListView, adapter.activity.companyAdapter);
    }
}
