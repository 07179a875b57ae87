/*
 * Deletes the tapped address at the same index from both addressList and addressFullList. It then
 * refreshes the adapter and recomputes the list view height.
 */
package com.mireno.world;

import android.view.View;

class RemoveAddressClickListener implements View.OnClickListener {
    final AddressListAdapter2 adapter;
    final int position;

    RemoveAddressClickListener(AddressListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Both removals use one index; removing from only one list would make later rows show
        // another entry's text.
        adapter.activity.addressList.remove(position);
        adapter.activity.addressFullList.remove(position);
        adapter.activity.addressAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeight(adapter.activity.addressListView, adapter.activity.addressAdapter);
    }
}
