/*
 * Wraps the header view given to VaultContactsAdapter as its position-0 row; it binds no data.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderViewHolder3 extends RecyclerView.ViewHolder {
    final VaultContactsAdapter adapter;

    public HeaderViewHolder3(VaultContactsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
