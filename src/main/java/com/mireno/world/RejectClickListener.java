/*
 * Sends a rejection for one notification item when tapped. It passes the holder's typed text, the
 * item's community and reference ids, and the action value "0".
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class RejectClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final ItemViewHolder holder;
    final TreeMap item;

    RejectClickListener(NotificationAdapter adapter, ItemViewHolder holder, TreeMap item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    /**
     * With no network it hides the owner's spinner and clears its loading flag. Otherwise a tap
     * while loading is true does nothing, so the reject cannot overlap another pending response.
     */
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(adapter.context)) {
            AppUtils.showShortToast(adapter.context, adapter.owner.getResources().getString(R.string.toast_network_error));
            adapter.owner.progressBar.setVisibility(View.GONE);
            adapter.owner.loading = false;
        } else if (!adapter.owner.loading) {
            adapter.owner.progressBar.setVisibility(View.VISIBLE);
            ConnectRequestFragment.accessRespondToRequest(adapter.owner, holder.inputView.getText().toString(), (String) item.get("community_id"), "0", (String) item.get("reference_id"));
            adapter.owner.loading = true;
        }
    }
}
