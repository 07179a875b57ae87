/*
 * Sends an approval for one notification item when its button is tapped, passing the text typed in
 * the holder's input view, the item's community and reference ids, and the action value "1".
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class ApproveClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final ItemViewHolder holder;
    final TreeMap item;

    ApproveClickListener(NotificationAdapter adapter, ItemViewHolder holder, TreeMap item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    /**
     * With no network it hides the owner's spinner and clears its loading flag. Otherwise a tap
     * while loading is true does nothing, so only one response is sent until something clears the
     * flag.
     */
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(adapter.context)) {
            AppUtils.showShortToast(adapter.context, adapter.owner.getResources().getString(R.string.toast_network_error));
            adapter.owner.progressBar.setVisibility(View.GONE);
            adapter.owner.loading = false;
        } else if (!adapter.owner.loading) {
            adapter.owner.progressBar.setVisibility(View.VISIBLE);
            ConnectRequestFragment.accessRespondToRequest(adapter.owner, holder.inputView.getText().toString(), (String) item.get("community_id"), "1", (String) item.get("reference_id"));
            adapter.owner.loading = true;
        }
    }
}
