/*
 * Caches the views of a name row in the collaboration list. CollaborationAdapter.onBindViewHolder
 * writes the entry name into nameView and sets the per-row click listener on rootLayout.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConnectionViewHolder extends RecyclerView.ViewHolder {
    LinearLayout rootLayout;
    private ImageView removeIcon;
    TextView nameView;
    final CollaborationAdapter adapter;

    public ConnectionViewHolder(CollaborationAdapter instance, View rowView) {
        super(rowView);
        this.adapter = instance;
        nameView = (TextView) rowView.findViewById(R.id.tv_connection);
        rootLayout = (LinearLayout) rowView.findViewById(R.id.rl_main);
        removeIcon = (ImageView) rowView.findViewById(R.id.iv_remove_tag);
    }
}
